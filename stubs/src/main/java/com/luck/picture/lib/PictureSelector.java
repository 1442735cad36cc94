/* Stand-in for PictureSelector 2.x (not served for the support library): a small picker over the system's
 * ACTION_GET_CONTENT screen; picked items are copied to the cache folder so that callers get file paths. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
	private static Context appContext;
	/** The selection handed to the last request, which its result extends, and that request's limit. */
	static List<LocalMedia> selection = new ArrayList<>();
	static int maxSelectNum = Integer.MAX_VALUE;

	private final Activity activity;

	private PictureSelector(Activity activity) {
		this.activity = activity;
		appContext = activity.getApplicationContext();
	}

	public static PictureSelector create(Activity activity) {
		return new PictureSelector(activity);
	}

	public PictureSelectionModel openGallery(int mimeType) {
		return new PictureSelectionModel(activity, mimeType);
	}

	public PictureSelector themeStyle(int themeStyleId) {
		return this;
	}

	public void openExternalPreview(int position, List<LocalMedia> medias) {
		view(medias.get(position).getPath(), "image/*");
	}

	public void externalPictureVideo(String path) {
		view(path, "video/*");
	}

	public void externalPictureAudio(String path) {
		view(path, "audio/*");
	}

	private void view(String path, String type) {
		Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
		} catch (RuntimeException e) { // no viewer, or the system refuses a file uri
			Log.w("PictureSelector", "cannot show " + path, e);
		}
	}

	/** The items of a picker result, after the selection that the request was given. */
	public static List<LocalMedia> obtainMultipleResult(Intent data) {
		List<LocalMedia> result = new ArrayList<>(selection);
		if (data == null) return result;
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount() && result.size() < maxSelectNum; i++) add(result, clip.getItemAt(i).getUri());
		} else if (data.getData() != null && result.size() < maxSelectNum) {
			add(result, data.getData());
		}
		return result;
	}

	private static void add(List<LocalMedia> result, Uri uri) {
		ContentResolver resolver = appContext.getContentResolver();
		String type = resolver.getType(uri);
		if (type == null) type = URLConnection.guessContentTypeFromName(String.valueOf(uri.getPath()));
		if (type == null) type = "";
		File file;
		if ("file".equals(uri.getScheme())) {
			file = new File(uri.getPath());
		} else {
			File dir = new File(appContext.getCacheDir(), "picture");
			dir.mkdirs();
			String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
			file = new File(dir, System.currentTimeMillis() + "_" + result.size() + (ext == null ? "" : "." + ext));
			try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			} catch (IOException | RuntimeException e) {
				Log.w("PictureSelector", "cannot read " + uri, e);
				return;
			}
		}
		result.add(new LocalMedia(file.getAbsolutePath(), type, type.startsWith("image") ? 0 : duration(file)));
	}

	private static long duration(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}
}

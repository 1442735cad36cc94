/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): video capture, handed on to the
   device's camera app (MediaStore.ACTION_VIDEO_CAPTURE); answers mCallBack with the copied video,
   its first frame as a JPEG snapshot, the frame's size and the duration in ms. */
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static IUIKitCallBack mCallBack;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                fail("no camera app");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null && mCallBack != null) {
            try {
                mCallBack.onSuccess(describe(data.getData()));
            } catch (IOException e) {
                fail(e.toString());
            }
        }
        finish();
    }

    private Intent describe(Uri captured) throws IOException {
        long now = System.currentTimeMillis();
        File video = new File(getCacheDir(), "video_" + now + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(captured); OutputStream out = new FileOutputStream(video)) {
            if (in == null) {
                throw new IOException("cannot read " + captured);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        Intent result = new Intent();
        result.putExtra("camera_video_path", video.getPath());
        result.putExtra("yuanshiping", video.getPath());
        result.putExtra("isdelete", true);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            result.putExtra("video_time", duration == null ? 0L : Long.parseLong(duration));
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File image = new File(getCacheDir(), "snapshot_" + now + ".jpg");
                try (OutputStream out = new FileOutputStream(image)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.putExtra("camera_image_path", image.getPath());
                result.putExtra("image_width", frame.getWidth());
                result.putExtra("image_height", frame.getHeight());
            }
        } catch (RuntimeException e) {
            // not a readable video: sent without snapshot and duration
        } finally {
            retriever.release();
        }
        return result;
    }

    private void fail(String message) {
        if (mCallBack != null) {
            mCallBack.onError("CameraActivity", -1, message);
        }
    }
}

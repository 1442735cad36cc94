/* Stand-in for PictureSelector's PictureSelectionModel (not served for the support library): the options of one
 * request; forResult opens the system picker. Options of the library's own picker screen are taken and unused. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
	private final Activity activity;
	private final int mimeType;
	private int maxSelectNum = 9;
	private int selectionMode = PictureConfig.MULTIPLE;
	private List<LocalMedia> selection = new ArrayList<>();

	PictureSelectionModel(Activity activity, int mimeType) {
		this.activity = activity;
		this.mimeType = mimeType;
	}

	public PictureSelectionModel maxSelectNum(int maxSelectNum) {
		this.maxSelectNum = maxSelectNum;
		return this;
	}

	public PictureSelectionModel selectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		return this;
	}

	public PictureSelectionModel selectionMedia(List<LocalMedia> selection) {
		this.selection = selection == null ? new ArrayList<LocalMedia>() : selection;
		return this;
	}

	public void forResult(int requestCode) {
		int max = selectionMode == PictureConfig.MULTIPLE ? maxSelectNum : 1;
		// a new pick replaces a full selection
		PictureSelector.selection = selection.size() < max ? new ArrayList<>(selection) : new ArrayList<LocalMedia>();
		PictureSelector.maxSelectNum = max;
		String type = mimeType == 1 ? "image/*" : mimeType == 2 ? "video/*" : mimeType == 3 ? "audio/*" : "*/*";
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
		if (max - PictureSelector.selection.size() > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		activity.startActivityForResult(intent, requestCode);
	}

	public PictureSelectionModel theme(int themeStyleId) { return this; }
	public PictureSelectionModel minSelectNum(int num) { return this; }
	public PictureSelectionModel imageSpanCount(int count) { return this; }
	public PictureSelectionModel previewImage(boolean enable) { return this; }
	public PictureSelectionModel previewVideo(boolean enable) { return this; }
	public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }
	public PictureSelectionModel isCamera(boolean enable) { return this; }
	public PictureSelectionModel isZoomAnim(boolean enable) { return this; }
	public PictureSelectionModel enableCrop(boolean enable) { return this; }
	public PictureSelectionModel compress(boolean enable) { return this; }
	public PictureSelectionModel synOrAsy(boolean async) { return this; }
	public PictureSelectionModel glideOverride(int width, int height) { return this; }
	public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
	public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
	public PictureSelectionModel isGif(boolean enable) { return this; }
	public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
	public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
	public PictureSelectionModel showCropFrame(boolean show) { return this; }
	public PictureSelectionModel showCropGrid(boolean show) { return this; }
	public PictureSelectionModel openClickSound(boolean enable) { return this; }
	public PictureSelectionModel isDragFrame(boolean enable) { return this; }
	public PictureSelectionModel minimumCompressSize(int kb) { return this; }
}

/* Stand-in for PictureSelector's PictureMimeType (not served for the support library): the media kinds to pick
 * and the kind of a picked item's mime type. */
package com.luck.picture.lib.config;

public final class PictureMimeType {
	public static int ofImage() {
		return 1;
	}

	public static int ofVideo() {
		return 2;
	}

	/** 1 for an image, 2 for a video, 3 for an audio mime type. */
	public static int pictureToVideo(String pictureType) {
		if (pictureType != null && pictureType.startsWith("video")) return 2;
		if (pictureType != null && pictureType.startsWith("audio")) return 3;
		return 1;
	}
}

/* Stand-in for PictureSelector's LocalMedia (not served for the support library): one picked file. The stand-in
 * neither crops nor compresses, so the cut and compressed paths are the picked file's path. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
	private String path;
	private String compressPath;
	private String cutPath;
	private String pictureType = "";
	private long duration;

	public LocalMedia() {
	}

	public LocalMedia(String path, String pictureType, long duration) {
		this.path = path;
		this.compressPath = path;
		this.cutPath = path;
		this.pictureType = pictureType;
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCompressPath() {
		return compressPath;
	}

	public String getCutPath() {
		return cutPath;
	}

	public String getPictureType() {
		return pictureType;
	}

	public long getDuration() {
		return duration;
	}
}

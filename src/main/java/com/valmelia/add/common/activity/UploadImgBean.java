/*
 * Data part of a cover upload response: the server image name.
 */
package com.valmelia.add.common.activity;

public class UploadImgBean {

	private String imgName;

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
}

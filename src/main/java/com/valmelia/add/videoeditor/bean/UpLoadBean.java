package com.valmelia.add.videoeditor.bean;

/**
 * 视频上传应答的数据：转码后的视频地址和服务器取的封面图
 */
public class UpLoadBean {
	private String convertVideoPath;
	private String image;

	public String getConvertVideoPath() {
		return convertVideoPath;
	}

	public void setConvertVideoPath(String convertVideoPath) {
		this.convertVideoPath = convertVideoPath;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}

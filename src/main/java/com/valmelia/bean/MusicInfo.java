package com.valmelia.bean;

import java.io.Serializable;

/**
 * 音频节目
 */
public class MusicInfo implements Serializable {
	private String musicID;
	private String musicTitle;
	private String musicImg;
	private String musicUrl;

	public String getMusicID() { return musicID; }
	public String getMusicTitle() { return musicTitle; }
	public String getMusicImg() { return musicImg; }
	public String getMusicUrl() { return musicUrl; }
}

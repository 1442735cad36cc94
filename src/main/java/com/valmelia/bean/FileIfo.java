package com.valmelia.bean;

import java.io.Serializable;

/**
 * 下载文件：编号、文件名、地址、总长度、已下载长度
 */
public class FileIfo implements Serializable {
	private int id;
	private String fileName;
	private String url;
	private int length;
	private int finished;

	public FileIfo(int id, String fileName, String url, int length, int finished) {
		this.id = id;
		this.fileName = fileName;
		this.url = url;
		this.length = length;
		this.finished = finished;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}
}

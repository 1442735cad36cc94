/* Stand-in for xUtils 2 (com.lidroid.xutils, not served): a file part of a multipart body; hands on to httpmime 4.5. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
	public FileBody(File file) {
		super(file);
	}
}

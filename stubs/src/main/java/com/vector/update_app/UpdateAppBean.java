/* Stand-in for update_app's UpdateAppBean (not served): where the APK is fetched from and saved to. */
package com.vector.update_app;

public class UpdateAppBean {
	private String apkFileUrl;
	private String targetPath;
	private HttpManager httpManager;

	public String getApkFileUrl() {
		return apkFileUrl;
	}

	public void setApkFileUrl(String apkFileUrl) {
		this.apkFileUrl = apkFileUrl;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public void setHttpManager(HttpManager httpManager) {
		this.httpManager = httpManager;
	}
}

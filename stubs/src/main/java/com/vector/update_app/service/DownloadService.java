/* Stand-in for update_app's DownloadService (not served): only its callback, which UpdateAppManager drives. */
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {
	public interface DownloadCallback {
		void onStart();

		/** progress is the part done, 0 to 1, of totalSize bytes. */
		void onProgress(float progress, long totalSize);

		void setMax(long totalSize);

		/** true to go on and install the file. */
		boolean onFinish(File file);

		void onError(String msg);

		/** true if the caller installs the file itself. */
		boolean onInstallAppAndAppOnForeground(File file);
	}
}

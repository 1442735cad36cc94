/* Stand-in for the wdit traffic tracker SDK (vendor analytics service, not served): what identifies a download. */
package com.wdit.traffic.sdk.extra;

import android.content.Context;

public class DownloadTracker {
	public interface Extra {
		String build();

		class ApkChecksum implements Extra {
			private final Context context;

			public ApkChecksum(Context context) {
				this.context = context;
			}

			@Override
			public String build() {
				return context.getPackageName() + ":" + context.getApplicationInfo().sourceDir;
			}
		}
	}
}

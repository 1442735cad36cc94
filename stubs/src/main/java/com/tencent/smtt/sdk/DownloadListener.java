/* Stand-in for the X5 DownloadListener (not served: X5 core downloaded from Tencent): the android one. */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}

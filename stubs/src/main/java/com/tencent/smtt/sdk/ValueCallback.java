/* Stand-in for the X5 ValueCallback (not served: X5 core downloaded from Tencent): the android one. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

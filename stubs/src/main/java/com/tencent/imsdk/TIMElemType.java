/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): kind of message element. */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom, Image, File, Video, Sound
}

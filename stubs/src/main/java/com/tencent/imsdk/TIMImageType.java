/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): size class of a picture of an image element. */
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb
}

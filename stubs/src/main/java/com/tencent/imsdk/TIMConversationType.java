/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): kind of conversation. */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}

/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): the logged-in user's own member
   fields in a group. */
package com.tencent.imsdk.ext.group;

import java.util.Map;

public class TIMGroupSelfInfo {
    private final Map<String, byte[]> customInfo;

    public TIMGroupSelfInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}

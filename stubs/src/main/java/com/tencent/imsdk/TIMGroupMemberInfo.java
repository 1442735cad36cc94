/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): a member of a group: name card and
   custom fields. */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupMemberInfo {
    final String user;
    String nameCard = "";
    final Map<String, byte[]> customInfo = new HashMap<>();

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getNameCard() {
        return nameCard;
    }
}

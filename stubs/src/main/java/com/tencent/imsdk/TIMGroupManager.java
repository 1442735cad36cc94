/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): groups and their members, in memory
   (Tencent's service would hold the school's class groups; this one holds none). */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Map<String, TIMGroupBaseInfo> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, TIMGroupMemberInfo>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** The groups the logged-in user is in. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (TIMGroupBaseInfo group : groups.values()) {
            if (members.get(group.getGroupId()).containsKey(self)) {
                list.add(group);
            }
        }
        TIMManager.reply(callBack, 0, null, list);
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        Map<String, TIMGroupMemberInfo> memberMap = members.get(groupId);
        TIMGroupMemberInfo self = memberMap == null ? null : memberMap.get(TIMManager.getInstance().getLoginUser());
        if (self == null) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "not a member of group " + groupId, null);
        } else {
            TIMManager.reply(callBack, 0, null, new TIMGroupSelfInfo(new HashMap<>(self.customInfo)));
        }
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        getGroupMembersInfo(groupId, null, callBack);
    }

    /** The members of the group among users (all members when users is null). */
    public void getGroupMembersInfo(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        Map<String, TIMGroupMemberInfo> memberMap = members.get(groupId);
        if (memberMap == null || !memberMap.containsKey(TIMManager.getInstance().getLoginUser())) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "not a member of group " + groupId, null);
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (TIMGroupMemberInfo member : memberMap.values()) {
            if (users == null || users.contains(member.user)) {
                list.add(member);
            }
        }
        TIMManager.reply(callBack, 0, null, list);
    }
}

/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): groups and their members, in memory
   (Tencent's service holds the school's class groups; here createGroup puts them in). */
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

    /**
     * Creates group groupId named name with its members, each with its custom member fields (as the school's backend
     * does through Tencent's service, e.g. "gutype" = "ChatEnabled" for the teachers of a class).
     */
    public void createGroup(String groupId, String name, Map<String, Map<String, byte[]>> memberFields) {
        groups.put(groupId, new TIMGroupBaseInfo(groupId, name));
        Map<String, TIMGroupMemberInfo> memberMap = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, byte[]>> entry : memberFields.entrySet()) {
            TIMFriendshipManager.getInstance().register(entry.getKey());
            TIMGroupMemberInfo member = new TIMGroupMemberInfo(entry.getKey());
            member.customInfo.putAll(entry.getValue());
            memberMap.put(entry.getKey(), member);
        }
        members.put(groupId, memberMap);
    }

    List<String> groupsOf(String user) {
        List<String> list = new ArrayList<>();
        for (String groupId : groups.keySet()) {
            if (members.get(groupId).containsKey(user)) {
                list.add(groupId);
            }
        }
        return list;
    }

    String groupName(String groupId) {
        TIMGroupBaseInfo group = groups.get(groupId);
        return group == null ? "" : group.getGroupName();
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

/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): the users known to the stand-in
   (everyone who logged in or was put in a group) and their profiles, in memory. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> users = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    void register(String identifier) {
        if (!users.containsKey(identifier)) {
            users.put(identifier, new TIMUserProfile());
        }
    }

    /** The logged-in user's profile, or null when nobody is logged in. */
    public TIMUserProfile querySelfProfile() {
        return users.get(TIMManager.getInstance().getLoginUser());
    }

    /** The known profile of identifier, or null. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return users.get(identifier);
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMUserProfile profile = users.get(identifier);
            if (profile == null) {
                TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "no user " + identifier, null);
                return;
            }
            profiles.add(profile);
        }
        TIMManager.reply(callBack, 0, null, profiles);
    }
}

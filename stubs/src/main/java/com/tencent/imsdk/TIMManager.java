/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): login and conversations; every
   message sent is kept in memory here, and callbacks come on the main thread as the SDK's do. */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    static final int ERR_NOT_FOUND = 404;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, List<TIMMessage>> messages = new HashMap<>();
    private String loginUser = "";
    private TIMOfflinePushSettings offlinePushSettings;

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            reply(callBack, ERR_INVALID_PARAMETERS, "identifier and userSig are required");
            return;
        }
        TIMFriendshipManager.getInstance().register(identifier);
        loginUser = identifier;
        reply(callBack, 0, null);
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser.isEmpty()) {
            reply(callBack, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = "";
        reply(callBack, 0, null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in user's conversations: each group they are in, and each C2C chat with messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser.isEmpty()) {
            return list;
        }
        for (String groupId : TIMGroupManager.getInstance().groupsOf(loginUser)) {
            list.add(new TIMConversation(TIMConversationType.Group, groupId));
        }
        for (Map.Entry<String, List<TIMMessage>> entry : messages.entrySet()) {
            if (entry.getKey().startsWith("c2c:") && !entry.getValue().isEmpty()) {
                String[] users = entry.getKey().substring(4).split("\\|");
                if (users[0].equals(loginUser) || users[1].equals(loginUser)) {
                    list.add(new TIMConversation(TIMConversationType.C2C, users[0].equals(loginUser) ? users[1] : users[0]));
                }
            }
        }
        return list;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    List<TIMMessage> messages(String conversationKey) {
        List<TIMMessage> list = messages.get(conversationKey);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(conversationKey, list);
        }
        return list;
    }

    /** Answers on the main thread: success when code is 0, else the error. */
    static <T> void reply(final TIMValueCallBack<T> callBack, final int code, final String desc, final T value) {
        mainHandler.post(() -> {
            if (code == 0) {
                callBack.onSuccess(value);
            } else {
                callBack.onError(code, desc);
            }
        });
    }

    static void reply(final TIMCallBack callBack, final int code, final String desc) {
        mainHandler.post(() -> {
            if (code == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(code, desc);
            }
        });
    }
}

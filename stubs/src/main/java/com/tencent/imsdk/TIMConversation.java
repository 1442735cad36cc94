/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): a C2C or group conversation; sent
   messages are stored in TIMManager's memory. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The group's name; empty for a C2C conversation. */
    public String getGroupName() {
        return type == TIMConversationType.Group ? TIMGroupManager.getInstance().groupName(peer) : "";
    }

    /** Up to count messages before lastMsg (from the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        List<TIMMessage> stored = TIMManager.getInstance().messages(key(self));
        int end = lastMsg == null ? stored.size() : stored.indexOf(lastMsg);
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(stored.get(i));
        }
        TIMManager.reply(callBack, 0, null, list);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (!msg.getElement(i).upload()) {
                TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "file of element " + i + " not found", null);
                return;
            }
        }
        List<TIMMessage> stored = TIMManager.getInstance().messages(key(self));
        msg.sent(this, self, stored.size() + 1);
        stored.add(msg);
        TIMManager.reply(callBack, 0, null, msg);
    }

    private String key(String self) {
        if (type == TIMConversationType.Group) {
            return "group:" + peer;
        }
        return self.compareTo(peer) < 0 ? "c2c:" + self + "|" + peer : "c2c:" + peer + "|" + self;
    }
}

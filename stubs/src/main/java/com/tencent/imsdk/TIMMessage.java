/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): a message: its elements, and the
   sender, sequence, id and time that TIMConversation.sendMessage gives it; every member of the conversation reads one
   stored message, and each keeps their own custom string (the app's read mark). */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private long seq;
    private String msgId = "";
    private long timestamp;
    /** each member's custom string, by user */
    private final Map<String, String> customStr = new HashMap<>();

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    void sent(TIMConversation conversation, String sender, long seq) {
        this.conversation = conversation;
        this.sender = sender;
        this.seq = seq;
        msgId = UUID.randomUUID().toString();
        timestamp = System.currentTimeMillis() / 1000;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public long getSeq() {
        return seq;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    /** The logged-in member's own custom string. */
    public String getCustomStr() {
        return customStr.getOrDefault(TIMManager.getInstance().getLoginUser(), "");
    }

    public void setCustomStr(String customStr) {
        this.customStr.put(TIMManager.getInstance().getLoginUser(), customStr);
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(sender);
        if (profile == null) {
            TIMManager.reply(callBack, TIMManager.ERR_NOT_FOUND, "no profile of " + sender, null);
        } else {
            TIMManager.reply(callBack, 0, null, profile);
        }
    }
}

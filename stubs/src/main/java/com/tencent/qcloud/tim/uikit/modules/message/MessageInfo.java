/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): a message as the chat list shows it,
   read from its TIMMessage, with the list's own download path and status. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private final TIMMessage timMessage;
    private String dataPath;
    private int status;

    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** The stand-in keeps no read receipts: a message counts as read by its own sender only. */
    public boolean isRead() {
        return timMessage.isSelf();
    }

    public boolean isGroup() {
        return timMessage.getConversation() != null && timMessage.getConversation().getType() == TIMConversationType.Group;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return timMessage.timestamp();
    }

    public String getId() {
        return timMessage.getMsgId();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

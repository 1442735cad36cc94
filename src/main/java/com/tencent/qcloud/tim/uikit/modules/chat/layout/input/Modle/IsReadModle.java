package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

import java.io.Serializable;
import java.util.List;

/** Answer of msgSend/listAllByseq.do: who of the class has read a notice and who has not. */
public class IsReadModle implements Serializable {
    public int returnCode;
    public List<ReadListBean> readList;
    public List<UnReadListBean> unReadList;

    public static class ReadListBean implements Serializable {
        private String userCode;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }

    public static class UnReadListBean implements Serializable {
        private String userCode;
        private String isRead;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}

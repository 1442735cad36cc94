package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

import java.io.Serializable;

/** The school's classes: each class a notice can be sent to (its IM group). */
public class Data implements Serializable {

    public static class ChildBean implements Serializable {
        private String class_id;
        private String class_name;
        /** face URL of the class */
        private String content;
        private String class_num;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setClass_num(String class_num) {
            this.class_num = class_num;
        }
    }
}

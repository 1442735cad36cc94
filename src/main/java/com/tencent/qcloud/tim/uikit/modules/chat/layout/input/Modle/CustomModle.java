package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

import java.io.Serializable;

/** The JSON of a notice's custom element: {"weburl":{"title","img","url"}}. */
public class CustomModle {
    private WeburlBean weburl;

    public WeburlBean getWeburl() {
        return weburl;
    }

    public void setWeburl(WeburlBean weburl) {
        this.weburl = weburl;
    }

    public static class WeburlBean implements Serializable {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

import java.io.Serializable;

/** The web link of a notice: its page title, first image and address. */
public class WebUrlModle implements Serializable {
    String title;
    String img;
    String url;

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

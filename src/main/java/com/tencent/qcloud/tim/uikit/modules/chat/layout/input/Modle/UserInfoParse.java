package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

/** A user's display name and face URL, filled in by GetPersonInfo's callbacks. */
public class UserInfoParse {
    private String name;
    private String img;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

/** Answer of the SMS reminder requests: returnCode 1 when sent. */
public class MsgModle {
    public int returnCode;
}

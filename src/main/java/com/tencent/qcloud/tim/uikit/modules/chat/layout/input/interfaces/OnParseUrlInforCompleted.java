/*
 * Callback receiving a parsed link's title, first image (or empty string) and URL.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces;

public interface OnParseUrlInforCompleted {
    void ParseUrlInforCompleted(String title, String img, String url);
}

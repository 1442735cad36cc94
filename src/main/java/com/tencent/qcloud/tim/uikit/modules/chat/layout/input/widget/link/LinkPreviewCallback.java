package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link;

/** Told when TextCrawler starts fetching a page (onPre) and when it has read it (onPos). */
public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}

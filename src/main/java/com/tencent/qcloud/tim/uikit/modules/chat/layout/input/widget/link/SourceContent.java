package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link;

import java.util.ArrayList;
import java.util.List;

/** What TextCrawler read from a page: its title and its images. */
public class SourceContent {
    String title = "";
    final List<String> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }
}

package com.valmelia.qnvideo.model;

/**
 * 七牛直播列表的一项（列表字段的类型）
 */
public class VideoItem {
}

package com.valmelia.activity;

/**
 * 点播播放：与直播同一播放界面（extras url、title、isLive=false 及分享用数据）
 */
public class JZPlayerActivity extends DKPlayerActivity {
}

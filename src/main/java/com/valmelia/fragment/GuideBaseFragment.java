package com.valmelia.fragment;

import android.support.v4.app.Fragment;

/**
 * 引导页 Fragment 基类：翻到该页时开始动画，离开时停止
 */
public abstract class GuideBaseFragment extends Fragment {

    public abstract void startAnimation();

    public abstract void stopAnimation();
}

package com.valmelia.interfaces;

import com.valmelia.view.ObservableScrollView;

/**
 * ObservableScrollView 滚动监听
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}

/*
 * Supplies only the fragment_unread layout to BaseFragment; its view setup and data loading hooks
 * do nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.fragment;

import android.view.View;

import com.tencent.qcloud.tim.uikit.R;

public class UnReadFragment extends BaseFragment {

    private static final String TAG = "zxt";

    @Override
    public void initView(View rootView) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_unread;
    }

    @Override
    protected void loadData() {

    }

}

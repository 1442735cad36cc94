/*
 * Supplies only the fragment_read layout to BaseFragment; its view setup and data loading hooks do
 * nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.fragment;

import android.view.View;

import com.tencent.qcloud.tim.uikit.R;

public class ReadFragment extends BaseFragment {

    private static final String TAG = "zxt";

    @Override
    public void initView(View rootView) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_read;
    }

    @Override
    protected void loadData() {

    }

}

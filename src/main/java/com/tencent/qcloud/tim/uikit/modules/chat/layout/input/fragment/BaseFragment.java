package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment that shows the layout of provideContentViewId, then sets up its views and loads its data. */
public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        initView(rootView);
        loadData();
        return rootView;
    }

    public abstract void initView(View rootView);

    protected abstract int provideContentViewId();

    protected abstract void loadData();
}

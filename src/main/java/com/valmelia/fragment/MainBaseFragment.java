package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面各模块 Fragment 基类：布局只创建一次（initView），第一次可见时 loadData，
 * 每次可见性变化时 onFragmentVisibleChange
 */
public abstract class MainBaseFragment extends Fragment {

    protected View rootView;
    private boolean isDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            initView(rootView);
            if (getUserVisibleHint()) {
                onVisibleChange(true);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            onVisibleChange(isVisibleToUser);
        }
    }

    private void onVisibleChange(boolean isVisible) {
        if (isVisible && !isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
        onFragmentVisibleChange(isVisible);
    }

    /** 布局资源 id */
    protected abstract int provideContentViewId();

    /** 布局创建后查找控件 */
    public void initView(View rootView) {
    }

    /** 第一次可见时加载数据 */
    protected abstract void loadData();

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}

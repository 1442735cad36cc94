package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager 中的懒加载 Fragment 基类：创建视图时依次调用 initView、initFindViewById、initData，
 * 可见性变化时调用 lazyLoad / noSeeNow
 */
public abstract class BaseFragment extends Fragment {

    /** 当前是否对用户可见 */
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisible = getUserVisibleHint();
        View view = initView(inflater);
        initFindViewById(view);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            noSeeNow();
        }
    }

    public abstract View initView(LayoutInflater inflater);

    protected abstract void initFindViewById(View view);

    public abstract void initData();

    /** 可见时调用，子类在视图准备好后加载数据 */
    protected abstract void lazyLoad();

    /** 不可见时调用 */
    protected abstract void noSeeNow();
}

package com.valmelia.fragment;

/**
 * 由宿主界面转发给 Fragment 的生命周期和返回键事件
 */
public interface FragmentLifecycle {

    void onFragmentPause();

    void onFragmentResume();

    void onActivityPause();

    void onActivityResume();

    void onActivityDestroy();

    void onBackPressed();
}

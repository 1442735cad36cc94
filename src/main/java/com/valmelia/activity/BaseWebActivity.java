package com.valmelia.activity;

/**
 * 网页界面基类（WebActivity、WebActivity_SF），用 BaseActivity 的权限申请
 */
public class BaseWebActivity extends BaseActivity {
}

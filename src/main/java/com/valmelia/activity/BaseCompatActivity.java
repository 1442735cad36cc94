package com.valmelia.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat 界面基类（LoginActivity、MoreNearShop_Activity）
 */
public class BaseCompatActivity extends AppCompatActivity {
}

package com.valmelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.fragment.ShouyeFragment;

/**
 * 底页：单独打开一个由服务器描述的页面（"callapp;BasePage;标题;接口地址;栏目" 给出的 pageData）
 */
public class BasePagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);
        String[] pageData = getIntent().getStringArrayExtra("pageData");
        ((TextView) findViewById(R.id.title)).setText(pageData[0]);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_pager_container, ShouyeFragment.newInstance(pageData[0], pageData[1], pageData[2])).commit();
        }
    }
}

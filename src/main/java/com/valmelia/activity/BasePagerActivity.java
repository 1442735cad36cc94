package com.valmelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.fragment.New_Mine_Fragment;
import com.valmelia.fragment.ShouyeFragment;

/**
 * 底页：单独打开一个由服务器描述的页面（"callapp;BasePage;标题;接口地址;栏目" 分出的 pageData：BasePage、标题、接口地址、栏目）
 */
public class BasePagerActivity extends FragmentActivity implements New_Mine_Fragment.CallBackValue {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);
        String[] pageData = getIntent().getStringArrayExtra("pageData");
        ((TextView) findViewById(R.id.title)).setText(pageData[1]);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_pager_container, ShouyeFragment.newInstance(pageData[1], pageData[2], pageData.length > 3 ? pageData[3] : "")).commit();
        }
    }

    /** ShouyeFragment 要求宿主接收回传 */
    @Override
    public void SendMessageValue(String strValue) {
    }
}

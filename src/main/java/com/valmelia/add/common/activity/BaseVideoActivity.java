/*
 * Base activity for the video screens: on creation, each instance registers itself with the shared
 * ActivityManage registry so the screens can later be handled as a group; on destruction it leaves it.
 */
package com.valmelia.add.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.valmelia.add.common.utils.ActivityManage;

public class BaseVideoActivity  extends FragmentActivity{
	private ActivityManage activityManage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManage = ActivityManage.getInstance();
		ActivityManage.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}
}

package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Feedback_ActivityTest {

	@Test
	public void sendsTheFeedbackOnceItIsLongEnough() throws Exception {
		AccountTesting.start();
		// SetActivity's 意见反馈 starts it with a plain intent
		Feedback_Activity activity = Robolectric.buildActivity(Feedback_Activity.class, new Intent()).setup().get();
		AccountTesting.type(activity, R.id.edit_num, "13800000001");
		AccountTesting.type(activity, R.id.edit_content, "太短了");
		activity.findViewById(R.id.ok).performClick();
		assertEquals("反馈内容不能少于10个字", AccountTesting.dialogMessage());

		AccountTesting.type(activity, R.id.edit_content, "新闻页面的视频有时候加载不出来，请修复");
		activity.findViewById(R.id.ok).performClick();
		AccountTesting.waitFor(() -> AccountTesting.dialogMessage().equals("感谢您的反馈"));
		assertEquals("感谢您的反馈", AccountTesting.dialogMessage());
	}
}

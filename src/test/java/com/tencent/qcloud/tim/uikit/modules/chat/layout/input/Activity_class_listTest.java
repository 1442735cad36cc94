package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;
import com.valmelia.school.SchoolTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_class_listTest {

	@SuppressWarnings("unchecked")
	@Test
	public void listsTheClassesTheTeacherMaySendToAndReturnsTheChosen() throws Exception {
		SchoolTesting.start();
		SchoolTesting.login(SchoolTesting.TEACHER);
		// SendCustomActivity opened without classes starts it with no extra: the IM groups are read
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_class_list.class);
		Activity_class_list activity = Robolectric.buildActivity(Activity_class_list.class, intent).setup().get();
		RecyclerView classes = activity.findViewById(R.id.myRecycle);
		SchoolTesting.waitFor(() -> classes.getChildCount() > 0);
		// class2 is left out: the teacher's member field gutype is not "ChatEnabled" there
		assertEquals(1, classes.getChildCount());
		assertEquals("一年级一班", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());

		classes.getChildAt(0).performClick();
		activity.findViewById(R.id.tv_send).performClick();
		assertEquals(10086, shadowOf(activity).getResultCode());
		List<Data.ChildBean> chosen = (List<Data.ChildBean>) shadowOf(activity).getResultIntent().getSerializableExtra("choose_item");
		assertEquals(SchoolTesting.CLASS1, chosen.get(0).getClass_id());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aUserInNoClassConfirmsAnEmptyChoice() throws Exception {
		SchoolTesting.start();
		SchoolTesting.login("13800000009");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_class_list.class);
		Activity_class_list activity = Robolectric.buildActivity(Activity_class_list.class, intent).setup().get();
		activity.findViewById(R.id.tv_send).performClick();
		assertEquals(10086, shadowOf(activity).getResultCode());
		assertEquals(0, ((List<Data.ChildBean>) shadowOf(activity).getResultIntent().getSerializableExtra("choose_item")).size());
	}
}

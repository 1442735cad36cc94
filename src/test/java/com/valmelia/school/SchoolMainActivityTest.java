package com.valmelia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.SendCustomActivity;
import com.valmelia.chiping.R;
import com.valmelia.schools.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.valmelia.schools.tencent.qcloud.tim.demo.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolMainActivityTest {

	private static SchoolMainActivity open(String phone, String userImg) {
		// JumpInterfaceUtil (callapp:School) starts it with the user's phone and face
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolMainActivity.class)
				.putExtra("phone", phone).putExtra("userImg", userImg);
		return Robolectric.buildActivity(SchoolMainActivity.class, intent).setup().get();
	}

	@Test
	public void logsInThenListsTheClassesAndOpensAClassChat() throws Exception {
		SchoolTesting.start();
		SchoolMainActivity activity = open("", "");
		assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		activity = open(SchoolTesting.TEACHER, "face.png");
		SchoolMainActivity started = activity;
		SchoolTesting.waitFor(started::isFinishing);
		assertEquals(SchoolTesting.TEACHER, TIMManager.getInstance().getLoginUser());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("face.png", next.getStringExtra("userImg"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView conversations = main.findViewById(R.id.conversation_list);
		assertEquals(2, conversations.getAdapter().getCount());
		assertEquals("一年级一班", conversations.getAdapter().getItem(0));
		shadowOf(conversations).performItemClick(0);

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("一年级一班", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		chat.findViewById(R.id.tv_send).performClick();
		assertEquals(SendCustomActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}
}

package com.valmelia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Activity_class_list;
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	@Test
	public void theHomeSendsOneNoticeToSeveralClasses() throws Exception {
		String server = SchoolTesting.start();
		// the teacher may send to class2 too (its other member, 13800000004, as in school-classes.json)
		Map<String, Map<String, byte[]>> class2 = new HashMap<>();
		class2.put(SchoolTesting.TEACHER, SchoolTesting.gutype("ChatEnabled"));
		class2.put("13800000004", SchoolTesting.gutype("Muted"));
		TIMGroupManager.getInstance().createGroup("@TGS#class2", "一年级二班", class2);
		SchoolTesting.login(SchoolTesting.TEACHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView send = main.findViewById(R.id.tv_send);
		assertEquals("发通知", send.getText().toString());
		send.performClick();
		Intent compose = shadowOf(main).getNextStartedActivity();
		assertFalse(compose.hasExtra("class"));

		SendCustomActivity activity = Robolectric.buildActivity(SendCustomActivity.class, compose).setup().get();
		((EditText) activity.findViewById(R.id.edit_content_et)).setText("家长会");
		activity.findViewById(R.id.Rela_class).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity_class_list classList = Robolectric.buildActivity(Activity_class_list.class, chooser).setup().get();
		RecyclerView classes = classList.findViewById(R.id.myRecycle);
		SchoolTesting.waitFor(() -> classes.getChildCount() == 2);
		classes.getChildAt(0).performClick();
		classes.getChildAt(1).performClick();
		classList.findViewById(R.id.tv_send).performClick();
		shadowOf(activity).receiveResult(chooser, shadowOf(classList).getResultCode(), shadowOf(classList).getResultIntent());
		assertEquals("一年级一班,一年级二班", ((TextView) activity.findViewById(R.id.tv_class_title)).getText().toString());
		activity.findViewById(R.id.tv_send).performClick();
		SchoolTesting.waitFor(activity::isFinishing);

		// each class group got the notice, and the school server recorded it for each class's other members
		String[][] expected = {{SchoolTesting.CLASS1, "2"}, {"@TGS#class2", "1"}};
		for (String[] schoolClass : expected) {
			TIMMessage[] newest = {null};
			TIMManager.getInstance().getConversation(TIMConversationType.Group, schoolClass[0]).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
				@Override
				public void onError(int code, String desc) {
				}

				@Override
				public void onSuccess(List<TIMMessage> messages) {
					newest[0] = messages.get(0);
				}
			});
			SchoolTesting.waitFor(() -> newest[0] != null);
			assertEquals("家长会", ((TIMTextElem) newest[0].getElement(1)).getText());
			try (InputStream in = new URL(server + "/wise-server/back/msgSend/listAllByseq.do?msgSeq=" + newest[0].getSeq()
					+ "&classId=" + schoolClass[0].replace("#", "%23")).openStream()) {
				JSONObject state = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				assertEquals(Integer.parseInt(schoolClass[1]), state.getJSONArray("unReadList").size());
			}
		}
	}
}

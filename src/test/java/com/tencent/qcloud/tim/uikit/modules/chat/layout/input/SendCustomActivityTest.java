package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;
import com.valmelia.school.SchoolTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendCustomActivityTest {

	@Test
	public void sendsTheNoticeToTheChosenClassAndRecordsIt() throws Exception {
		String server = SchoolTesting.start();
		SchoolTesting.login(SchoolTesting.TEACHER);
		Data.ChildBean class1 = new Data.ChildBean();
		class1.setClass_id(SchoolTesting.CLASS1);
		class1.setClass_name("一年级一班");
		// ChatActivity's "发通知" passes the chat's class
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCustomActivity.class)
				.putExtra("class", (Serializable) new ArrayList<>(Collections.singletonList(class1)));
		SendCustomActivity activity = Robolectric.buildActivity(SendCustomActivity.class, intent).setup().get();

		activity.findViewById(R.id.tv_send).performClick();
		assertEquals("文字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edit_content_et)).setText("明天停课");
		activity.findViewById(R.id.tv_send).performClick();
		assertEquals("请选择发送的班级", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.Rela_class).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity_class_list classList = Robolectric.buildActivity(Activity_class_list.class, chooser).setup().get();
		RecyclerView classes = classList.findViewById(R.id.myRecycle);
		SchoolTesting.waitFor(() -> classes.getChildCount() == 1);
		classes.getChildAt(0).performClick();
		classList.findViewById(R.id.tv_send).performClick();
		shadowOf(activity).receiveResult(chooser, shadowOf(classList).getResultCode(), shadowOf(classList).getResultIntent());
		assertEquals("一年级一班", ((TextView) activity.findViewById(R.id.tv_class_title)).getText().toString());

		activity.findViewById(R.id.tv_send).performClick();
		SchoolTesting.waitFor(activity::isFinishing);

		List<TIMMessage> sent = new ArrayList<>();
		TIMManager.getInstance().getConversation(TIMConversationType.Group, SchoolTesting.CLASS1).getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess(List<TIMMessage> messages) {
				sent.addAll(messages);
			}
		});
		SchoolTesting.waitFor(() -> !sent.isEmpty());
		TIMMessage notice = sent.get(0);
		assertEquals("明天停课", ((TIMTextElem) notice.getElement(1)).getText());
		// the school server recorded it: the two students of the class have not read it yet
		try (InputStream in = new URL(server + "/wise-server/back/msgSend/listAllByseq.do?msgSeq=" + notice.getSeq() + "&classId=%40TGS%23class1").openStream()) {
			JSONObject state = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals(1, state.getIntValue("returnCode"));
			assertEquals(2, state.getJSONArray("unReadList").size());
			assertTrue(state.getJSONArray("readList").isEmpty());
		}
	}
}

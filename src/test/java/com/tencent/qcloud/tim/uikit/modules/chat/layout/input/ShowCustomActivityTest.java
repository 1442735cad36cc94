package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.FileModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.VoiceModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.WebUrlModle;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.valmelia.school.SchoolTesting;
import com.valmelia.schools.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowCustomActivityTest {

	/** Opens the class chat as user and scrolls down until its newest notice shows, as the last row. */
	private static RecyclerView openChat(String user) {
		SchoolTesting.login(user);
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setType(TIMConversationType.Group);
		chatInfo.setId(SchoolTesting.CLASS1);
		chatInfo.setChatName("一年级一班");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup().get();
		RecyclerView messages = chat.findViewById(R.id.chat_message_list);
		SchoolTesting.waitFor(() -> messages.getChildCount() > 0);
		messages.scrollToPosition(messages.getAdapter().getItemCount() - 1); // the user scrolls down to the newest notice
		SchoolTesting.waitFor(() -> messages.getChildAdapterPosition(messages.getChildAt(messages.getChildCount() - 1)) == messages.getAdapter().getItemCount() - 1);
		return messages;
	}

	/** Opens the class chat as user, taps the newest notice's card and opens the ShowCustomActivity it starts. */
	private static ShowCustomActivity openNotice(String user) {
		RecyclerView messages = openChat(user);
		messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.custom_content_ll).performClick();
		Application app = RuntimeEnvironment.getApplication();
		SchoolTesting.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ShowCustomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** The teacher sends a text notice to class1 through the IM, as SendCustomActivity does. */
	private static TIMMessage sendNotice(String text, FileModle file) {
		SchoolTesting.login(SchoolTesting.TEACHER);
		TIMMessage[] sent = {null};
		TIMMessage notice = MessageInfoUtil.buildCustomMessages(text, new ArrayList<LocalMedia>(), null, null, null, 0, 0, 0, 0,
				file, new WebUrlModle(), new VoiceModle());
		TIMManager.getInstance().getConversation(TIMConversationType.Group, SchoolTesting.CLASS1).sendMessage(notice, new TIMValueCallBack<TIMMessage>() {
			@Override
			public void onError(int code, String desc) {
			}

			@Override
			public void onSuccess(TIMMessage message) {
				sent[0] = message;
			}
		});
		SchoolTesting.waitFor(() -> sent[0] != null);
		return notice;
	}

	@Test
	public void showsTheNoticeAndWhoHasReadIt() throws Exception {
		String server = SchoolTesting.start();
		TIMMessage notice = sendNotice("明天停课", new FileModle());
		// what SendCustomActivity tells the school server after sending
		try (InputStream in = new URL(server + "/wise-server/back/message/insertByseq.do?msgSeq=" + notice.getSeq()
				+ "&messageId=" + notice.getMsgId() + "&classId=%40TGS%23class1&createUserCode=" + SchoolTesting.TEACHER).openStream()) {
			in.readAllBytes();
		}

		ShowCustomActivity read = openNotice(SchoolTesting.STUDENT);
		assertEquals("明天停课", ((TextView) read.findViewById(R.id.tv_content)).getText().toString());

		String state = server + "/wise-server/back/msgSend/listAllByseq.do?msgSeq=" + notice.getSeq() + "&classId=%40TGS%23class1";
		SchoolTesting.waitFor(() -> {
			try (InputStream in = new URL(state).openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"readList\":[{");
			} catch (IOException e) {
				return false;
			}
		});

		ShowCustomActivity own = openNotice(SchoolTesting.TEACHER);
		TextView views = own.findViewById(R.id.tv_views);
		SchoolTesting.waitFor(() -> views.getText().toString().equals("1/2(查看阅读情况)"));

		views.performClick();
		ReadDetailActivity detail = Robolectric.buildActivity(ReadDetailActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
		RecyclerView rows = detail.findViewById(R.id.myRecycle);
		SchoolTesting.waitFor(() -> rows.getChildCount() == 4);
		assertEquals("未读成员", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("已读成员", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());

		// remind the one who has not read it by SMS
		rows.getChildAt(0).findViewById(R.id.mTips).performClick();
		AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(popup).clickOnItem(0);
		SchoolTesting.waitFor(() -> "短信提醒成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNoticeReadByOneMemberStaysUnreadForAnother() throws Exception {
		SchoolTesting.start();
		sendNotice("周五春游", new FileModle());
		openNotice(SchoolTesting.STUDENT);

		RecyclerView other = openChat("13800000003");
		ImageView mark = other.getChildAt(other.getChildCount() - 1).findViewById(R.id.iv_isread);
		assertEquals(R.drawable.icon_unread, shadowOf(mark.getDrawable()).getCreatedFromResId());
		RecyclerView reader = openChat(SchoolTesting.STUDENT);
		mark = reader.getChildAt(reader.getChildCount() - 1).findViewById(R.id.iv_isread);
		assertEquals(R.drawable.icon_read, shadowOf(mark.getDrawable()).getCreatedFromResId());
	}

	/** a second received file of the same name opens its own content, not the first one's */
	@Test
	public void aSecondFileOfTheSameNameOpensItsOwnContent() throws Exception {
		SchoolTesting.start();
		for (String version : new String[]{"第一版", "第二版"}) {
			File sent = new File(Files.createTempDirectory("plan").toFile(), "plan.txt");
			Files.write(sent.toPath(), version.getBytes(StandardCharsets.UTF_8));
			FileModle attached = new FileModle();
			attached.setFileName("plan.txt");
			attached.setFilePath(sent.getPath());
			sendNotice(version, attached);
			File opened = new File(openNotice(SchoolTesting.STUDENT).getIntent().getStringExtra("file"));
			SchoolTesting.waitFor(opened::exists);
			assertEquals(version, new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8));
		}
	}
}

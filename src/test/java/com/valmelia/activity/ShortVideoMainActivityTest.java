package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmelia.chiping.R;
import com.valmelia.fragment.ShortVideoLocalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoMainActivityTest {

	@Test
	public void likesPlaysAndCommentsALocalVideo() throws Exception {
		String server = VideoTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "1001").commit();
		// as JumpInterfaceUtil starts it for "callapp:smallVideo"; no stored type: 同城 then 推荐
		ShortVideoMainActivity activity = Robolectric.buildActivity(ShortVideoMainActivity.class, new Intent()).setup().get();
		assertEquals("同城", ((TextView) activity.findViewById(R.id.tab_local)).getText().toString());
		Fragment local = activity.getSupportFragmentManager().getFragments().get(0);
		assertEquals(ShortVideoLocalFragment.class, local.getClass());
		RecyclerView videos = local.getView().findViewById(R.id.short_video_list);
		VideoTesting.waitFor(() -> videos.getAdapter().getItemCount() > 0);
		List<?> shown = ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData();
		int at = shown.indexOf(shown.stream().filter(v -> "老街的早晨".equals(((JSONObject) v).getString("title"))).findFirst().get());
		assertTrue(shown.stream().allMatch(v -> "3".equals(((JSONObject) v).getString("areaId")))); // the videos of this area
		videos.scrollToPosition(at);
		VideoTesting.waitFor(() -> videos.findViewHolderForAdapterPosition(at) != null);

		row(videos, at, R.id.tv_like).performClick();
		VideoTesting.waitFor(() -> ((TextView) row(videos, at, R.id.tv_like)).getText().toString().startsWith("已赞"));
		assertEquals("已赞 3", ((TextView) row(videos, at, R.id.tv_like)).getText().toString());

		row(videos, at, R.id.iv_cover).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(JZPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(server + "/valmelia/media/1.mp4", play.getStringExtra("url"));

		row(videos, at, R.id.tv_comment).performClick();
		VideoTesting.waitFor(() -> local.getView().findViewById(R.id.btn_send) != null);
		EditText input = local.getView().findViewById(R.id.et_comment);
		local.getView().findViewById(R.id.btn_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		input.setText("拍得真好");
		Thread.sleep(1500); // typing: the comment list's GET is answered from xUtils' cache for a second
		local.getView().findViewById(R.id.btn_send).performClick();
		RecyclerView comments = local.getView().findViewById(R.id.comment_list);
		VideoTesting.waitFor(() -> comments.getAdapter().getItemCount() == 1 && comments.findViewHolderForAdapterPosition(0) != null);
		comments.findViewHolderForAdapterPosition(0).itemView.performClick(); // reply to it
		assertEquals("回复张三", input.getHint().toString());
		input.setText("谢谢");
		Thread.sleep(1500);
		local.getView().findViewById(R.id.btn_send).performClick();
		VideoTesting.waitFor(() -> comments.getAdapter().getItemCount() == 2);
		assertEquals(2, comments.getAdapter().getItemCount()); // the comment with its reply shown under it
	}

	private static View row(RecyclerView list, int position, int id) {
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}
}

package com.valmelia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelia.adapter.AttentionMoreAdapter;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AttentionMoreActivityTest {

	@Test
	public void followsAnOrganisationAndKeepsItOnTheServer() throws Exception {
		AccountTesting.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("ip", System.getProperty(StandInServer.PROPERTY)).putString("id", "1004").commit();
		AttentionMoreActivity activity = Robolectric.buildActivity(AttentionMoreActivity.class, new Intent()).setup().visible().get();
		AttentionMoreAdapter unfollowed = (AttentionMoreAdapter) AccountTesting.field(activity, "attentionMoreAdapter");
		AttentionMoreAdapter followed = (AttentionMoreAdapter) AccountTesting.field(activity, "attentionMoreAdapter1");
		AccountTesting.waitFor(() -> unfollowed.getData().size() == 4);
		assertEquals(0, followed.getData().size());

		RecyclerView list = activity.findViewById(R.id.rlv_attentionmore);
		ShadowLooper.idleMainLooper();
		TextView name = list.getChildAt(1).findViewById(R.id.tv_attention_name); // row 0 holds the two headers
		assertEquals("市融媒体中心", name.getText().toString());
		list.getChildAt(1).findViewById(R.id.ll_attentionmore_attment).performClick();
		assertEquals(3, unfollowed.getData().size());
		assertEquals("c1", followed.getData().get(0).getCompanyId());

		// the follow is kept by the server: its list for this user now puts c1 among the followed
		String url = System.getProperty(StandInServer.PROPERTY) + "/Interface/company/listMore?mobileId=m&customerId=1004&pageNum=1&getSize=20";
		AccountTesting.waitFor(() -> followedOnServer(url).equals("c1"));
		assertEquals("c1", followedOnServer(url));
	}

	private static String followedOnServer(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			JSONArray custs = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("custs");
			StringBuilder ids = new StringBuilder();
			for (Object company : custs) {
				ids.append(((JSONObject) company).getString("companyId")).append(' ');
			}
			return ids.toString().trim();
		}
	}
}

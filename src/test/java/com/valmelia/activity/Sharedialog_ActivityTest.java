package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Sharedialog_ActivityTest {

	@Test
	public void savesAndSharesTheShownPage() throws Exception {
		AccountTesting.start(); // nobody logged in: SharedUtils forgets an earlier test's preferences
		String url = System.getProperty(StandInServer.PROPERTY) + "/news/detail.html?uniqueID=n1002&onapp=yes";
		Context app = RuntimeEnvironment.getApplication();
		// as the news list opens a page: no share_img extra
		WebActivity page = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", url).putExtra("type", "新闻")).setup().get();
		page.findViewById(R.id.share_btn).performClick();
		Sharedialog_Activity activity = Robolectric.buildActivity(Sharedialog_Activity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		shadowOf(activity).getNextStartedActivity(); // its storage permission request

		activity.findViewById(R.id.save).performClick();
		assertEquals("已收藏", ((TextView) activity.findViewById(R.id.save_text)).getText().toString());
		assertEquals(url, new DBManager(activity).query().get(0).url);

		// Weibo is not installed
		activity.findViewById(R.id.share_wb).performClick();
		assertEquals("您还未安装新浪微博客户端", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.share_qq).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(1002, shadow.getResultCode());
		assertEquals("2", shadow.getResultIntent().getStringExtra("shareType"));
		String shared = shadow.getResultIntent().getStringExtra("shareURL");
		assertTrue(shared, shared.startsWith(url.replace("&onapp=yes", "&uuid=")));
		assertTrue(shared.endsWith("&fxbs=1"));
	}

	@Test
	public void savingAgainAndUnsavingRemovesTheShownPageOnly() {
		WebActivity.url = "http://127.0.0.1/news/detail.html?uniqueID=n1002";
		WebActivity.share_id = "n1002";
		WebActivity.share_img = "";
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		// the shown page, then another page saved after it
		db.add(Arrays.asList(new Person("供暖", "", WebActivity.url, "n1002", ""),
				new Person("图书馆", "", "http://127.0.0.1/news/detail.html?uniqueID=n1001", "n1001", "")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sharedialog_Activity.class)
				.putExtra("is_video", 0).putExtra("userID", "");
		Sharedialog_Activity activity = Robolectric.buildActivity(Sharedialog_Activity.class, intent).setup().get();
		activity.findViewById(R.id.save).performClick(); // unsave
		activity.findViewById(R.id.save).performClick(); // save again
		activity.findViewById(R.id.save).performClick(); // unsave again
		List<Person> left = db.query();
		assertEquals(1, left.size());
		assertEquals("n1001", left.get(0).myid);
	}
}

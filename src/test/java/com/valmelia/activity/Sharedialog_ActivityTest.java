package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valmelia.chiping.R;
import com.valmelia.mysql.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Sharedialog_ActivityTest {

	@Test
	public void savesAndSharesTheShownPage() throws Exception {
		AccountTesting.start(); // nobody logged in: SharedUtils forgets an earlier test's preferences
		WebActivity.url = "http://127.0.0.1/news/detail.html?uniqueID=n1002&onapp=yes";
		WebActivity.share_title = "冬季供暖全面启动";
		WebActivity.share_img = "";
		WebActivity.share_id = "n1002";
		// as WebActivity opens it on the page's share broadcast
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sharedialog_Activity.class).putExtra("save", 1001)
				.putExtra("is_video", 0).putExtra("userID", "").putExtra("taskHelp", "");
		Sharedialog_Activity activity = Robolectric.buildActivity(Sharedialog_Activity.class, intent).setup().get();

		activity.findViewById(R.id.save).performClick();
		assertEquals("已收藏", ((TextView) activity.findViewById(R.id.save_text)).getText().toString());
		assertEquals(WebActivity.url, new DBManager(activity).query().get(0).url);

		// Weibo is not installed
		activity.findViewById(R.id.share_wb).performClick();
		assertEquals("您还未安装新浪微博客户端", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.share_qq).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(1002, shadow.getResultCode());
		assertEquals("2", shadow.getResultIntent().getStringExtra("shareType"));
		String shared = shadow.getResultIntent().getStringExtra("shareURL");
		assertTrue(shared, shared.startsWith("http://127.0.0.1/news/detail.html?uniqueID=n1002&uuid="));
		assertTrue(shared.endsWith("&fxbs=1"));
	}
}

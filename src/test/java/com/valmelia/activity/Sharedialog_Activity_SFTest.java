package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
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
public class Sharedialog_Activity_SFTest {

	@Test
	public void savesAndSharesThePageOfWebActivity_SF() {
		// the page has not started loading yet
		WebActivity_SF.url = "";
		WebActivity_SF.share_title = "冬季供暖全面启动";
		// as WebActivity_SF opens it from its share button
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sharedialog_Activity_SF.class).putExtra("save", 1001)
				.putExtra("is_video", 0).putExtra("userID", "").putExtra("taskHelp", "");
		Sharedialog_Activity_SF activity = Robolectric.buildActivity(Sharedialog_Activity_SF.class, intent).setup().get();
		activity.findViewById(R.id.save).performClick();
		assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());

		WebActivity_SF.url = "http://127.0.0.1/news/detail.html?uniqueID=n1002&onapp=yes";
		activity.findViewById(R.id.save).performClick();
		assertEquals("已收藏", ((TextView) activity.findViewById(R.id.save_text)).getText().toString());
		assertEquals(WebActivity_SF.url, new DBManager(activity).query().get(0).url);

		activity.findViewById(R.id.share_qq).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(1002, shadow.getResultCode());
		assertEquals("2", shadow.getResultIntent().getStringExtra("shareType"));
		// the app's marks are taken off the shared address
		assertEquals("http://127.0.0.1/news/detail.html?uniqueID=n1002&fxbs=1", shadow.getResultIntent().getStringExtra("shareURL"));
	}
}

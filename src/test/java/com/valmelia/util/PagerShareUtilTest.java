package com.valmelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.stat.StatService;
import com.valmelia.chiping.R;
import com.valmelia.request.CountEventIds;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagerShareUtilTest {

	@Test
	public void sharingAVideoToQqCountsTheDecodedTitle() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int before = StatService.getEvents().size();

		PagerShareUtil.toShare(activity, "", "%E5%86%AC%E5%AD%A3%E4%BE%9B%E6%9A%96", "全市供暖启动",
				"http://127.0.0.1/video?id=7");
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.share_qq).performClick();

		assertFalse(sheet.isShowing());
		List<StatService.Event> events = StatService.getEvents();
		assertEquals(before + 1, events.size());
		StatService.Event share = events.get(before);
		assertEquals(CountEventIds.NEWSSHARE.GetEventId() + "", share.eventId);
		assertEquals("冬季供暖", share.properties.getProperty("title"));
		assertEquals("2", share.properties.getProperty("type"));
	}
}

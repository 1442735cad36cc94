package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

	@Test
	public void pagesThroughTheImagesWithTheirCaptionsAndSavesOne() throws Exception {
		String server = StandInServer.start().address;
		// the second image comes without a caption
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new String[]{server + "/download/park.png", server + "/download/park.png"})
				.putExtra("image_contents", new String[]{"口袋公园", " "}).putExtra("image_index", 0);
		ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		TextView indicator = (TextView) activity.findViewById(R.id.indicator);
		assertEquals("1/2", indicator.getText().toString());
		assertEquals("口袋公园", ((TextView) activity.findViewById(R.id.image_content)).getText().toString());

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("2/2", indicator.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_scroll).getVisibility());

		activity.findViewById(R.id.text_down).performClick();
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存："));
	}
}

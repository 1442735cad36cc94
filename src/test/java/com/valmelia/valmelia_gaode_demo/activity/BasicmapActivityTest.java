package com.valmelia.valmelia_gaode_demo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.valmelia.activity.LocalTesting;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicmapActivityTest {

	@Test
	public void marksWhereTheUserIsOnceLocated() throws Exception {
		// JumpInterfaceUtil's treasure-hunt link hands on the user, the area and the map key
		Intent intent = new Intent().putExtra("userID", "1001").putExtra("areaID", "YOUR_AREA_ID").putExtra("mapKey", "key");
		BasicmapActivity unlocated = Robolectric.buildActivity(BasicmapActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("定位失败，请打开定位后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((MapView) unlocated.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());

		LocalTesting.locate(39.99, 116.47);
		BasicmapActivity activity = Robolectric.buildActivity(BasicmapActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(39.99, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
	}
}

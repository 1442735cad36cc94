package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreNearShop_detail_ActivityTest {

	@Test
	public void showsTheShopAndTheWalkFromWhereTheUserIs() throws Exception {
		LocalTesting.start();
		LocalTesting.locate(39.993743, 116.472995);
		NearShopInfo shop = new NearShopInfo();
		shop.setTitle("南湖超市");
		shop.setAdd("望京");
		shop.setSnippet("南湖北路10号");
		shop.setTel("010-64700003;13800000003");
		shop.setDirection("西北");
		shop.setLatLonPoint("39.99702,116.46895");
		// MoreNearShop_Activity puts the tapped shop in the extras' bundle as "array"
		Bundle bundle = new Bundle();
		bundle.putSerializable("array", shop);
		MoreNearShop_detail_Activity activity = Robolectric.buildActivity(MoreNearShop_detail_Activity.class,
				new Intent().putExtras(bundle)).setup().get();
		MapView map = (MapView) activity.findViewById(R.id.map);
		LocalTesting.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 4);
		List<Marker> markers = map.getMap().getMapScreenMarkers();

		assertEquals("望京  南湖北路10号", ((TextView) activity.findViewById(R.id.add)).getText().toString());
		assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.line_tel)).getChildCount());
		assertNull(ShadowToast.getTextOfLatestToast());
		// the shop, the user, and the walk route's two ends
		assertEquals(4, markers.size());
		assertEquals(39.99702, markers.get(0).getPosition().latitude, 1e-5);
		assertEquals(39.993743, markers.get(1).getPosition().latitude, 1e-5);
		assertEquals(39.993743, markers.get(2).getPosition().latitude, 1e-5);
		assertEquals(116.46895, markers.get(3).getPosition().longitude, 1e-5);
	}
}

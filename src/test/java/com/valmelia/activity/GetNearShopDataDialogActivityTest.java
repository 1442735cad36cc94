package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GetNearShopDataDialogActivityTest {

	@Test
	public void collectsTheRecommendedShopsAndThePlacesAroundThenListsThem() throws Exception {
		LocalTesting.start();
		// the site's own domain name, by which the server picks the shops it recommends
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("singleDomainName", "127.0.0.1").commit();
		// JumpInterfaceUtil "callapp:app_tradingArea" starts it with a plain intent; the position is the default one
		GetNearShopDataDialogActivity dialog = Robolectric.buildActivity(GetNearShopDataDialogActivity.class, new Intent()).setup().get();
		LocalTesting.waitFor(dialog::isFinishing);
		Intent next = shadowOf(dialog).getNextStartedActivity();
		ArrayList<NearShopInfo> shops = (ArrayList<NearShopInfo>) next.getSerializableExtra("array");

		// the server's two recommended shops of the place, nearest first, then the 9 places of the four kinds within 5 km
		assertEquals(11, shops.size());
		assertEquals("望京社区便民店", shops.get(0).getTitle());
		assertEquals("南湖洗车行", shops.get(1).getTitle());
		assertEquals("望京小馆", shops.get(2).getTitle());
		assertEquals("129", shops.get(2).getDistance());
		assertEquals("来广营宾馆", shops.get(10).getTitle());

		MoreNearShop_Activity list = Robolectric.buildActivity(MoreNearShop_Activity.class, next).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.mList);
		assertEquals(11, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		// the rows come after the list's two header rows
		listView.performItemClick(null, 4, 4);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(MoreNearShop_detail_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("望京小馆", ((NearShopInfo) detail.getSerializableExtra("array")).getTitle());

		list.findViewById(R.id.map_image).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		MoreNearShopMap_Activity mapScreen = Robolectric.buildActivity(MoreNearShopMap_Activity.class, map).setup().get();
		assertEquals(11, ((MapView) mapScreen.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
	}

	@Test
	public void withoutAShopServerListsThePlacesAround() throws Exception {
		LocalTesting.start();
		// a site without a server of recommended shops
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.remove("Domain_nearShop").commit();
		GetNearShopDataDialogActivity dialog = Robolectric.buildActivity(GetNearShopDataDialogActivity.class, new Intent()).setup().get();
		LocalTesting.waitFor(dialog::isFinishing);
		ArrayList<NearShopInfo> shops = (ArrayList<NearShopInfo>) shadowOf(dialog).getNextStartedActivity().getSerializableExtra("array");
		assertEquals(9, shops.size());
		assertEquals("望京小馆", shops.get(0).getTitle());
	}
}

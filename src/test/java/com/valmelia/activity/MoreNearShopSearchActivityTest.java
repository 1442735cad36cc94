package com.valmelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreNearShopSearchActivityTest {

	@Test
	public void findsTheNearbyShopsWhoseNameHoldsTheWord() throws Exception {
		LocalTesting.start();
		// MoreNearShop_Activity's search icon starts it with a plain intent
		MoreNearShopSearchActivity activity = Robolectric.buildActivity(MoreNearShopSearchActivity.class, new Intent()).setup().get();
		activity.findViewById(R.id.mImgSearch).performClick();
		assertEquals("请输入商户名称", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.mEditContent)).setText("望京");
		activity.findViewById(R.id.mImgSearch).performClick();
		ListView list = (ListView) activity.findViewById(R.id.mListView_search);
		LocalTesting.waitFor(() -> list.getAdapter() != null);

		// 望京小馆, 望京公园 and 望京快捷酒店 lie within 5 km, nearest first; 天通苑 places are farther
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("望京公园", ((NearShopInfo) list.getAdapter().getItem(1)).getTitle());
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("望京快捷酒店", ((NearShopInfo) detail.getSerializableExtra("array")).getTitle());
	}
}

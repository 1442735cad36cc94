package com.valmelia.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmelia.basewidget.ValmeliaSlider;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class New_Mine_FragmentTest {

	/** the page's "rotate" slider is a card with rounded pictures, its "default" one keeps them square */
	@Test
	public void theCardSliderRoundsItsPicturesAndTheDefaultOneDoesNot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BaseUiItemInfo item = new BaseUiItemInfo();
		item.setThumb("");
		BaseUiInfo slider = new BaseUiInfo();
		slider.setCategoryInfo(new ArrayList<>(Arrays.asList(item)));
		LinearLayout page = new LinearLayout(context);
		ValmeliaSlider.CreateSlider_card(page, 0, context, new ArrayList<>(Arrays.asList(slider)), 720, 10, 10, 2);
		ValmeliaSlider.CreateSlider_default(page, 0, context, new ArrayList<>(Arrays.asList(slider)), 720, 10, 10, 0);
		assertEquals(1, pictureType(page, 0));
		assertEquals(2, pictureType(page, 1));
	}

	/** the corner type of the first picture of the page's slider at that place */
	private static int pictureType(LinearLayout page, int place) throws Exception {
		ViewPager pager = (ViewPager) ((ViewGroup) page.getChildAt(place)).getChildAt(0);
		ViewGroup card = (ViewGroup) pager.getAdapter().instantiateItem(pager, 1);
		Field type = card.getChildAt(0).getClass().getDeclaredField("type");
		type.setAccessible(true);
		return type.getInt(card.getChildAt(0));
	}
}

package com.valmelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.activity.MainActivity;
import com.valmelia.activity.StartTesting;
import com.valmelia.basewidget.ValmeliaAdvertising_NewFirst;
import com.valmelia.basewidget.ValmeliaPopular_NewFirst;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class New_First_FragmentTest {

	/** the discover entry names a column the server doesn't know: it answers returnCode 1, the page shows its error block */
	@Test
	public void anUnknownColumnShowsTheErrorBlock() throws Exception {
		StartTesting.start();
		Intent intent = StartTesting.mainIntent();
		for (MainInfo info : (List<MainInfo>) intent.getSerializableExtra("array")) {
			if ("find".equals(info.getV3())) {
				info.setV3("nosuch");
			}
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
		StartTesting.waitFor(() -> page(activity) != null && list(activity).getChildCount() > 0);
		assertEquals(1, list(activity).getChildCount());
		assertTrue(list(activity).getChildAt(0) instanceof RelativeLayout);
	}

	/** a two-picture advert the server filled with one item: tapping the empty place does nothing */
	@Test
	public void anAdvertWithFewerItemsIgnoresATapOnAnEmptyPlace() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shouyeitembean item = new shouyeitembean();
		item.setIMG("");
		item.setURL("");
		shouyebean advert = new shouyebean();
		advert.setShouyeitembeans(new ArrayList<>(Arrays.asList(item)));
		LinearLayout page = new LinearLayout(context);
		ValmeliaAdvertising_NewFirst.CreateAdv_11("", false, "", page, context, advert, 720, 10, 10, 0.5,
				new BitmapUtils(context));
		page.findViewById(R.id.adv_imageview_2).performClick();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** a grid entry with a title and no link: tapping it opens nothing */
	@Test
	public void aGridEntryWithoutALinkOpensNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shouyeitembean item = new shouyeitembean();
		item.setIMG("");
		item.setTITLE("天气");
		shouyebean grid = new shouyebean();
		grid.setShouyeitembeans(new ArrayList<>(Arrays.asList(item)));
		LinearLayout page = new LinearLayout(context);
		ValmeliaPopular_NewFirst.CreatePop_style_six("", false, "", page, context, grid, 720, 10, 10, 0.5,
				new BitmapUtils(context));
		ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
		GridView first = (GridView) pager.getAdapter().instantiateItem(pager, 0);
		first.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static New_First_Fragment page(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof New_First_Fragment && fragment.getView() != null) {
				return (New_First_Fragment) fragment;
			}
		}
		return null;
	}

	private static LinearLayout list(MainActivity activity) {
		return (LinearLayout) page(activity).getView().findViewById(R.id.ll_channel_list);
	}
}

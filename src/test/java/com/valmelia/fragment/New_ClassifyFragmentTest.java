package com.valmelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmelia.activity.MainActivity;
import com.valmelia.activity.StartTesting;
import com.valmelia.chiping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class New_ClassifyFragmentTest {

	@Test
	public void theClassifyTabListsTheAreasShortVideos() throws Exception {
		StartTesting.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartTesting.mainIntent()).setup().get();
		((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
		New_ClassifyFragment tab = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			tab = fragment instanceof New_ClassifyFragment ? (New_ClassifyFragment) fragment : tab;
		}
		assertEquals("同城", ((TextView) tab.getView().findViewById(R.id.tab_local)).getText().toString());
		assertEquals("推荐", ((TextView) tab.getView().findViewById(R.id.tab_qianc)).getText().toString());
		final New_ClassifyFragment shown = tab;
		StartTesting.waitFor(() -> list(shown) != null && list(shown).getAdapter().getItemCount() > 0);
		assertTrue(((BaseQuickAdapter<?, ?>) list(shown).getAdapter()).getData().stream()
				.allMatch(v -> "3".equals(((JSONObject) v).getString("areaId")))); // the videos of this area, first tab 同城
	}

	private static RecyclerView list(New_ClassifyFragment tab) {
		for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
			if (fragment instanceof ShortVideoLocalFragment && fragment.getView() != null) {
				return (RecyclerView) fragment.getView().findViewById(R.id.short_video_list);
			}
		}
		return null;
	}
}

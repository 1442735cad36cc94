package com.valmelia.newslist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valmelia.chiping.R;
import com.valmelia.news.info.NewsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewListMainFragmentTest {

	@Test
	public void showsTheChannelsTheCarouselAndTheNewsOfTheFirstChannel() throws Exception {
		String server = StandInServer.start().address;
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewListMainFragment news = NewListMainFragment.newInstance("新闻", server + "/Interface/Recodrd/banner.do",
				server + "/Interface/Recodrd/channel.do", server, "", "");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();

		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		ListView list = null;
		for (int i = 0; i < 200 && (list == null || ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			for (Fragment page : news.getChildFragmentManager().getFragments()) {
				if (page instanceof SampleListFragment_dk && page.getView() != null && page.getArguments().getInt("position") == 0) {
					list = (ListView) page.getView().findViewById(R.id.news_listview);
				}
			}
		}

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("要闻", pager.getAdapter().getPageTitle(0));
		// two carousel images, with one extra page at each end
		assertEquals(4, ((ViewPager) news.findViewById(R.id.myvp)).getAdapter().getCount());
		android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("城区新建三座口袋公园", ((NewsInfo) rows.getItem(0)).getTitle());
	}

	@Test
	public void aChannelLeftBeforeItsTemplateArrivesDoesNotCrash() throws Exception {
		String server = StandInServer.start().address;
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SampleListFragment_dk channel = SampleListFragment_dk.newInstance(0, server, "yw", "", false, false, "新闻", "", "yw");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
		host.getSupportFragmentManager().beginTransaction().remove(channel).commitNow();
		for (int i = 0; i < 20; i++) { // the template's answer arrives after the page is gone
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNull(channel.getActivity());
	}
}

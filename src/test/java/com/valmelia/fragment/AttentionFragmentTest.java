package com.valmelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmelia.activity.AttentionMoreActivity;
import com.valmelia.chiping.R;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.newslist.view.NewListMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {

	@Test
	public void listsTheNewsOfTheFollowedOrganisations() throws Exception {
		String server = StandInServer.start().address;
		AttentionFragment attention = openTab("1003");
		ListView list = (ListView) attention.getView().findViewById(R.id.news_listview);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		java.lang.reflect.Field more = list.getClass().getDeclaredField("mEnablePullLoad");
		more.setAccessible(true);
		waitFor(() -> !more.getBoolean(list)); // an answered page of fewer than 10 turns "load more" off
		assertEquals(false, more.getBoolean(list));
		assertEquals(0, rows.getCount()); // nothing followed yet

		// follows two organisations as AttentionMoreActivity does, then pulls the list to refresh
		for (String company : new String[]{"c4", "c1"}) {
			new java.net.URL(server + "/Interface/company/saveComCust?mobileId=m&customerId=1003&companyId=" + company).openStream().close();
		}
		attention.onRefresh();
		waitFor(() -> rows.getCount() == 2);
		assertEquals(2, rows.getCount());
		assertEquals("图书馆延长开放时间", ((NewsInfo) rows.getItem(0)).getTitle());
		assertEquals("市图书馆", ((NewsInfo) rows.getItem(0)).getAuthor());
		assertEquals("航拍冬日湿地", ((NewsInfo) rows.getItem(1)).getTitle());
	}

	@Test
	public void opensTheFollowScreenAndListsTheNewsOfTheOrganisationFollowedThere() throws Exception {
		String server = StandInServer.start().address;
		AttentionFragment attention = openTab("1005");
		ListView list = (ListView) attention.getView().findViewById(R.id.news_listview);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		attention.getView().findViewById(R.id.ll_root).performClick(); // the list's 添加关注
		ShadowActivity.IntentForResult open = shadowOf(attention.getActivity()).getNextStartedActivityForResult();
		AttentionMoreActivity follow = Robolectric.buildActivity(AttentionMoreActivity.class, open.intent).setup().visible().get();
		RecyclerView companies = follow.findViewById(R.id.rlv_attentionmore);
		waitFor(() -> companies.getChildCount() > 1);
		companies.getChildAt(1).findViewById(R.id.ll_attentionmore_attment).performClick(); // follows 市融媒体中心
		String followed = server + "/Interface/company/listRecord?mobileId=m&customerId=1005&pageNum=1&getSize=10";
		waitFor(() -> new String(new java.net.URL(followed).openStream().readAllBytes(), "UTF-8").contains("n3001"));

		follow.findViewById(R.id.back).performClick();
		shadowOf(attention.getActivity()).receiveResult(open.intent, shadowOf(follow).getResultCode(), shadowOf(follow).getResultIntent());
		waitFor(() -> rows.getCount() == 1);
		assertEquals(1, rows.getCount());
		assertEquals("航拍冬日湿地", ((NewsInfo) rows.getItem(0)).getTitle());
	}

	/** the news tab of user userId with the follow tab first, as the main screen builds it; the user opens the follow tab */
	private static AttentionFragment openTab(String userId) throws Exception {
		String server = StandInServer.start().address;
		java.lang.reflect.Field cached = com.valmelia.util.SharedUtils.class.getDeclaredField("mySharedPreferences");
		cached.setAccessible(true);
		cached.set(null, null); // SharedUtils forgets an earlier test's preferences
		com.lidroid.xutils.HttpUtils.configDefaultHttpCacheExpiry(0); // and the 2 s answer cache of an earlier start-up (UserUpDateService)
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", userId)
				.putString("ip", server).commit(); // the follow screen's server
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewListMainFragment news = NewListMainFragment.newInstance("新闻", server + "/Interface/Recodrd/banner.do", server + "/Interface/Recodrd/channel.do",
				server, "", "", "关注");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		pager.setCurrentItem(0, false);
		AttentionFragment attention = null;
		for (Fragment page : news.getChildFragmentManager().getFragments()) {
			attention = page instanceof AttentionFragment ? (AttentionFragment) page : attention;
		}
		return attention;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}
}

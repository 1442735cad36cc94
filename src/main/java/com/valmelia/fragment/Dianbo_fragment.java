/*
 * Shows one channel group as a strip of category tabs over a ViewPager of child pages. The group
 * is picked by the position argument and looked up in the shared Dianbo_Activitys.arr list. The
 * pager adapter builds the tab titles from that group's channel names and hands each page a
 * NewDianBoFragment. initFindViewById must run before initData so that the pager and tab strip
 * exist when the adapter is attached. onCreate must run before initData so that channelPosition is
 * set.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.chiping.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class Dianbo_fragment extends BaseFragment {
	private static final String ARG_POSITION = "position";
	private CategoryTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Tab titles, one per page, indexed by ViewPager position; the adapter constructor replaces
	 * this list.
	 */
	private List<String> catalogs = new ArrayList<String>();;
	/**
	 * Static, so every instance shares it; it holds the channel position of the most recently
	 * created instance.
	 */
	public static int myposition = 0;
	private int channelPosition = 0;
	View view;
	ArrayList<DianboInfo> arrd;
	public static ArrayList<MovieInfo> arrayList_dianshiju;

	/**
	 * The position is kept in the arguments Bundle rather than a field, so it is restored when the
	 * fragment is recreated; onCreate reads it back.
	 */
	public static Dianbo_fragment newInstance(int position) {
		Dianbo_fragment f = new Dianbo_fragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// A cached view may still be attached to the container from an earlier pass, and a View
		// can have only one parent, so it is detached before being returned again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.item_lanmu_fragemnt, null);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the Bundle set by newInstance; a fragment built another way has no arguments to
		// read here.
		channelPosition = getArguments().getInt(ARG_POSITION);
		myposition = channelPosition;
	}

	@Override
	protected void initFindViewById(View view) {
		tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
	}

	@Override
	public void initData() {
		adapter = new MyPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		// The channel count plus one covers the extra "all" tab, so every page stays alive: for 3
		// channels the limit is 4, matching the 4 tabs.
		pager.setOffscreenPageLimit(Dianbo_Activitys.arr.get(channelPosition)
				.getChannelList().size() + 1);
		tabs.setViewPager(pager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		catalogs = null;
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			catalogs = new ArrayList<String>();
			if (Dianbo_Activitys.arr != null) {
				// When the setting is "1", tabs are just the channel names: 3 channels give 3
				// tabs. Otherwise 3 channels give "全部" plus 3 names, while a single channel gives
				// only its own name.
				if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {
					for (int i = 0; i < Dianbo_Activitys.arr.get(channelPosition)
							.getChannelList().size(); i++) {
						catalogs.add(Dianbo_Activitys.arr.get(channelPosition)
								.getChannelList().get(i).getName());
					}
				} else {
					// an extra "all" tab leads when there is more than one channel
					if (Dianbo_Activitys.arr.get(channelPosition).getChannelList()
							.size() > 1)
						catalogs.add("全部");
					for (int i = 0; i < Dianbo_Activitys.arr.get(channelPosition)
							.getChannelList().size(); i++) {
						catalogs.add(Dianbo_Activitys.arr.get(channelPosition)
								.getChannelList().get(i).getName());
					}
				}
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}

		@Override
		public int getCount() {
			return catalogs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The tab position is passed through unchanged, so when the "全部" tab leads, page 1 is
			// channel 0.
			return NewDianBoFragment.newInstance(position, channelPosition,
					Dianbo_Activitys.arr.get(channelPosition).getId());
		}

	}

	private boolean isPrepared;

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
	}

	@Override
	protected void noSeeNow() {

	}
}

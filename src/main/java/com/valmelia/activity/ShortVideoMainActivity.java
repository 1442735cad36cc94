/*
 * Full-screen short-video screen with two header tabs over a ViewPager of video-list fragments.
 * The stored short-video type chooses how many pages there are, which fragment sits on each page,
 * whether the tabs are shown and how they are labelled. Tab taps move the pager, and page changes
 * restyle the tabs. initView must run before initfragment because it assigns the ViewPager that
 * initfragment gives its adapter. onResume and onPause send matching "start" and "end" page events
 * so the screen's visible time can be measured.
 */
package com.valmelia.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valmelia.chiping.R;
import com.valmelia.fragment.ShortVideoLocalFragment;
import com.valmelia.fragment.ShortVideoQianChengFragment;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoMainActivity extends FragmentActivity {
	private ViewPager mViewPager;
	private TextView mTab_local;
	private TextView mTab_qianc;
	private FragmentPagerAdapter mPagerAdapter;
	public static String str_interface;
	private final String SAVESTRING = "class";
	private static final String INTERFACE = "interface";
	private List<Fragment> pageViews = new ArrayList<Fragment>();
	private BitmapUtils bitmapUtils;
	private String my_id;
	private SharedPreferences preferences;
	private int screenWidth;

	private String videoType = "0";
    private ImageView back;
    private TextView title;
    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and 20 the bars are made translucent. From API 21 those flags are cleared
		// again and the content is laid out behind a transparent status bar instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 透明导航栏
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			View decorView = window.getDecorView();
			decorView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_shortvideomain);
		my_id = SharedUtils.getUserId(this);
		// videoType must be read before initView and initfragment, since both branch on it.
		videoType = SharedUtils.GetShowShortVideoType(this);
		bitmapUtils = new BitmapUtils(this);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		MyLog.i("频幕宽度screenWidth:" + screenWidth);

		initView();
		initfragment();
	}
    
	
	LinearLayout lin;
	public void initView() {
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		
		if (main_bg != null && mainTitle_bg !=null) {
			String mainColor = SharedUtils.GetMainColor(this);
			int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
			main_bg.setBackgroundColor(color);
			mainTitle_bg.setBackgroundColor(color);
		}
		 title = (TextView) findViewById(R.id.title);
		title.setText("短视频");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShortVideoMainActivity.this.finish();
			}
		});
		mTab_local = (TextView) findViewById(R.id.tab_local);
		mTab_qianc = (TextView) findViewById(R.id.tab_qianc);
		// Shadow radius 1, offset 2 by 2 pixels, in opaque black.
		mTab_local.setShadowLayer(1, 2, 2, 0xff000000);//阴影字
		mTab_qianc.setShadowLayer(1, 2, 2, 0xff000000);//阴影字
		
		// Empty, "0" and unknown types show both tabs with local on the left. "1" and "2" hide
		// both tabs because the pager then has a single page. "3" swaps the labels because it puts
		// the QianCheng fragment first.
		if (TextUtils.isEmpty(videoType) || videoType.equals("0")) {
			mTab_local.setVisibility(View.VISIBLE);
			mTab_qianc.setVisibility(View.VISIBLE);
			mTab_local.setText("同城");
			mTab_qianc.setText("推荐");
		}else{
			if (videoType.equals("1")) {
				mTab_local.setVisibility(View.GONE);
				mTab_qianc.setVisibility(View.GONE);
				mTab_local.setText("同城");
				mTab_qianc.setText("推荐");
			}else if (videoType.equals("2")) {
				mTab_local.setVisibility(View.GONE);
				mTab_qianc.setVisibility(View.GONE);
				mTab_local.setText("同城");
				mTab_qianc.setText("推荐");
			}else if (videoType.equals("3")) {
				mTab_local.setVisibility(View.VISIBLE);
				mTab_qianc.setVisibility(View.VISIBLE);
				mTab_local.setText("推荐");
				mTab_qianc.setText("同城");
			}else{
				mTab_local.setVisibility(View.VISIBLE);
				mTab_qianc.setVisibility(View.VISIBLE);
				mTab_local.setText("同城");
				mTab_qianc.setText("推荐");
			}
		}
		
		
		

		// Enlarges the first tab at once, since the page listener only restyles tabs when a page
		// is selected and so never marks the starting page.
		ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f).setDuration(0);
		ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f).setDuration(0);

		mTab_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mViewPager != null) {
					mViewPager.setCurrentItem(0, true);
				}
			}
		});
		mTab_qianc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mViewPager != null) {
					mViewPager.setCurrentItem(1, true);
				}
			}
		});

		// The tab click handlers check mViewPager for null because it is assigned only after they
		// are registered.
		mViewPager = (ViewPager) findViewById(R.id.newclassify_viewpage);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	public void initfragment() {

		mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Types "1" and "2" give one page; every other type gives two, matching the tab
				// visibility chosen in initView.
				if (videoType.equals("1") || videoType.equals("2")) {
					return 1;
				}
				
				if (videoType.equals("3")) {
					return 2;
				}
				return 2;
			}

			@Override
			public Fragment getItem(int position) {

			// Page order per type: "1" shows only the local fragment, "2" only the QianCheng
			// fragment, "3" QianCheng then local, and any other type local then QianCheng.
			if (videoType.equals("1")) {
					if (position == 0) {
						return ShortVideoLocalFragment.newInstance("");
					} else {
						return ShortVideoLocalFragment.newInstance("");
					}
				}else if (videoType.equals("2")) {
					if (position == 0) {
						return ShortVideoQianChengFragment.newInstance("");
					} else {
						return ShortVideoQianChengFragment.newInstance("");
					}
				}else if (videoType.equals("3")) {
					if (position == 0) {
						return ShortVideoQianChengFragment.newInstance("");
					} else {
						return ShortVideoLocalFragment.newInstance("");
					}
				}else{
					if (position == 0) {
						return ShortVideoLocalFragment.newInstance("");
					} else {
						return ShortVideoQianChengFragment.newInstance("");
					}
				}
				
				
				
			}
		};

		mViewPager.setAdapter(mPagerAdapter);
	}

	private int curIndex = 0;
	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			try {
				curIndex = position;
				if (position == 0) {
					mViewPager.setCurrentItem(0);
					mTab_local.setTextColor(Color.WHITE);
					mTab_qianc.setTextColor(Color.LTGRAY);
					ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_qianc).scaleX(1.0f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_qianc).scaleY(1.0f)
							.setDuration(200);

				} else if (position == 1) {
					mViewPager.setCurrentItem(1);
					mTab_local.setTextColor(Color.LTGRAY);
					mTab_qianc.setTextColor(Color.WHITE);
					ViewPropertyAnimator.animate(mTab_local).scaleX(1.0f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_local).scaleY(1.0f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_qianc).scaleX(1.1f)
							.setDuration(200);
					ViewPropertyAnimator.animate(mTab_qianc).scaleY(1.1f)
							.setDuration(200);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onPageScrolled(int index, float ratio, int offset) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Both events use the SHORTVIDEOLIST title, and the private one carries no extra values;
		// onPause builds the same pair so that "start" and "end" match.
		PageEvent publicpevent = Monitor.GetPublicPageEvent(PageEventIds.SHORTVIDEOLIST.GetEventTitle(), null, 
				null);
		PageEvent prvtVariable = Monitor.GetPrivatePageEvent(PageEventIds.SHORTVIDEOLIST.GetEventTitle(), null, 
				null, null, null);
		
		Monitor.PageEvent(this, "start", PageEventIds.SHORTVIDEOLIST.GetEventId(), 
				publicpevent,prvtVariable);

	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicpevent = Monitor.GetPublicPageEvent(PageEventIds.SHORTVIDEOLIST.GetEventTitle(), null, 
				null);
		PageEvent prvtVariable = Monitor.GetPrivatePageEvent(PageEventIds.SHORTVIDEOLIST.GetEventTitle(), null, 
				null, null, null);
		
		Monitor.PageEvent(this, "end", PageEventIds.SHORTVIDEOLIST.GetEventId(), 
				publicpevent,prvtVariable);
	}

}

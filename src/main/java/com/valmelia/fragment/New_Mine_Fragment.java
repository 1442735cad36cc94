/*
 * Builds the "me" tab: a user header (avatar, name, level, score, sign-in entry) above a list of
 * blocks whose layout comes from JSON fetched from str_interface and cached in the "user"
 * SharedPreferences under the key held in SAVESTRING. loadData renders any cached JSON right away
 * through init_data, then request_content posts to the server and rebuilds the list only when the
 * reply differs from the cache. addView walks the parsed BaseUiInfo list and sends each block, by
 * its peizhi_name and c_style, to the Valmelia* widget builders or to the local create_* helpers.
 * User fields are reread from preferences in onResume, and GetAppToken chains into GetUserInfo to
 * refresh the level label. Background ticker threads post numbered messages to the handler, which
 * rotates the hot-item text views.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.LoginActivity;
import com.valmelia.activity.Sign_Activity;
import com.valmelia.activity.User_Info_Activity;
import com.valmelia.application.TrafficUtils;
import com.valmelia.basewidget.ValmeliaAdvertising;
import com.valmelia.basewidget.ValmeliaHot;
import com.valmelia.basewidget.ValmeliaNavigation;
import com.valmelia.basewidget.ValmeliaPopular;
import com.valmelia.basewidget.ValmeliaSlider;
import com.valmelia.basewidget.ValmeliaSpaceAndLine;
import com.valmelia.basewidget.ValmeliaTitle;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.ScrollViewListener;
import com.valmelia.news.utils.MyDensityUtils;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyBaseUIParse;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyGridView;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.ShiningFontView;
import com.valmelia.util.ViewsAutoVerticalScrollTextView;
import com.valmelia.util.show_score;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.ObservableScrollView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的模块
 */
@SuppressLint({ "ResourceAsColor", "NewApi", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_Mine_Fragment extends MainBaseFragment implements OnClickListener,ScrollViewListener{

	// Preference key for the cached layout JSON; loadData reads it, request_content compares the
	// server reply against it, and addView clears it when a block fails to build.
	private final String SAVESTRING = "mine";
	private static final String INTERFACE = "interface";
	// Static, so every instance of this fragment shares it. onCreate fills it, and an empty value
	// stops every request path: loadData, pull-to-refresh and the ticker handler then only stop
	// the spinner.
	public static String str_interface;
	// The "user" preferences, opened in onCreate; loadData, onResume and the refresh listener read
	// login, score and level fields from it, so it must be set before any of them run.
	private SharedPreferences preferences;
	private TextView denglu_now;//点击登录
	private List<String> listDatas;
	private CircularImage cover_user_photo;//用户头像
	private String my_id;
	// Copies of the stored login fields, reread on every onResume; name falls back to the login
	// prompt text when empty.
	private String name,phone,img,password;
	// Set in initView and used as the context by every view builder, so the builders must not run
	// before initView.
	Context mcontext;

	LinearLayout LinearLayout1;
	TextView PV_RelaText;
	// Parsed block list, replaced on every init_data; the id argument of each create_* builder and
	// of the Valmelia* calls is an index into this list.
	ArrayList<BaseUiInfo> arrayList;
	// Item lists behind the three hot tickers, set in create_hot and read by the handler to choose
	// the next title.
	private List<BaseUiItemInfo> shouyeitembeans,shouyeitembeans2,shouyeitembeans3;
	private BitmapUtils bitmapUtils;
	// One ticker thread per hot slot; create_hot interrupts the old thread of a slot before
	// starting a new one, and onDestroy interrupts all three.
	private Thread hotTimeThread,hotTimeThread2,hotTimeThread3;
	private AutoTextView autoTextView,autoTextView2,autoTextView3;
	// Margins in pixels that every builder in this class applies around its rows.
	int height_jiange = 25;
	int width_jiange = 25;
	private ShiningFontView def_loading;
	private SwipeRefreshLayout swipeLayout;
	// Display width in pixels, read in initView; ad heights, slider sizes and the icon padding
	// bucket are all derived from it.
	int screenWidth; 
	private LinearLayout line_top;
	private LinearLayout sign;
	// width_four_img is a quarter of the screen width; width_four_img_jian is the horizontal icon
	// padding picked from a screen-width bucket in initView.
	int width_four_img,width_four_img_jian;
	private TextView text_score;//积分
	// Milliseconds each ticker thread sleeps between messages, so a hot title changes every four
	// seconds.
	int time = 4000;
	String INTERFACE_SHOUYE = "/MIS/visualization/android";
	String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";
	LinearLayout lin;
	// Lets addView's error path re-request content at most once per load; onCreate and
	// pull-to-refresh set it back to true.
	private boolean isFirstLoad = true;
	ViewsAutoVerticalScrollTextView autoVerticalScrollTextView;
	private ObservableScrollView scrollView;
	private Rect scrollBounds;
	private LinearLayout layout_userview;
	// Starts at 210 but initView replaces it with 70 dp converted to pixels.
	private int px_height = 210;//默认转换高度
	private int px_height_now = 0;//当前的Y轴
	// Cached string read in addView and split into navigation items; see the parsing there for its
	// format.
	private String me_more = "";
	private String userLevel = "1";//用户等级
	private String string_tuijian;
	int isMeFaceNum = 1;
	/**将gridview铺在viewpager**/
	private ViewPager viewPager;// 广告图片
	private ArrayList<View> views;// 小圆点图片的集合
	private ImageView[] ivPoints;// 放小圆点的图片的集合
	private int totalPage;// 总的页数
	private int mPageSize = 8;// 每页显示的最大的数量
	private LinearLayout group;// 小圆点的linearLayout
	private List<View> viewPagerList;
	@SuppressWarnings("unused")
	private int number = 0;
	private TextView text_level;//等级显示
	private String[] moreStr;
	private boolean isCanOne = true;
	private boolean isCanTwo = true;
	private boolean isCanThree = true;
	private boolean isRunning = true;
	private boolean isRunning2 = true;
	private boolean isRunning3 = true;
	// tickerItemCount is the item count of ticker 1, and myNums is a counter that starts at 9 and grows
	// by one per tick; the shown title is myNums % tickerItemCount. With 4 items the first tick makes
	// myNums 10 and shows item 10 % 4 = 2, the third title.
	private int tickerItemCount = 1;
	private int myNums = 9;
	private int tickerItemCount2 = 1;
	private int myNums2 = 9;
	private int tickerItemCount3 = 1;
	private int myNums3 = 9;
	//签到
	private String get_score;//积分
	//底部流量统计
	String strfangwenliang_state = "";//访问量
	// Visit count text shown in the footer; it is filled only by request_pv, and the footer exists
	// only when strfangwenliang_state is "0".
	String PV_num = "";
	
	// Created without an explicit looper, so it runs on the thread that builds the fragment;
	// ticker threads post to it so that all view updates happen there and not on the background
	// threads.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        // Message 3 comes from request_pv and fills the footer once a visit count is known; it
	        // is skipped if the footer was never built.
	        if(msg.what == 3){
	        	if(!TextUtils.isEmpty(PV_num) && PV_RelaText != null){
	        		PV_RelaText.setText("总访问量：" + PV_num);
	        	}
	        }else if(msg.what == 5){
	        	if(!TextUtils.isEmpty(get_score) && !"0".equals(get_score)){
	        		if(getActivity() != null){
	        			show_score.showPopWindows(getActivity(), text_score, get_score,false);
	        		}
	        	}
	        }else if(msg.what == 1001){
	        	autoTextView.next();
				myNums ++;
				if(shouyeitembeans == null || shouyeitembeans.size() < 1){
					Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
					if(!TextUtils.isEmpty(str_interface)){
						request_content();
					}else{
						swipeLayout.setRefreshing(false);
					}
				}else {
					// Guards the modulo below, since a zero tickerItemCount would throw an
					// ArithmeticException.
					if(tickerItemCount>0){
						autoTextView.setText(shouyeitembeans.get(myNums % tickerItemCount).getTitle());
					}
					
				}
			}else if(msg.what == 1002){
					autoTextView2.next();
					myNums2 ++;
					if(shouyeitembeans2 == null || shouyeitembeans2.size() < 1){
						Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
						if(!TextUtils.isEmpty(str_interface)){
							request_content();
						}else{
							swipeLayout.setRefreshing(false);
						}
					}else {
						if(tickerItemCount2>0){
							autoTextView2.setText(shouyeitembeans2.get(myNums2 % tickerItemCount2).getTitle());
						}
					}
			}else if(msg.what == 1003){
					autoTextView3.next();
					myNums3 ++;
					if(shouyeitembeans3 == null || shouyeitembeans3.size() < 1){
						Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
						if(!TextUtils.isEmpty(str_interface)){
							request_content();
						}else{
							swipeLayout.setRefreshing(false);
						}
					}else {
						if(tickerItemCount3>0){
							autoTextView3.setText(shouyeitembeans3.get(myNums3 % tickerItemCount3).getTitle());
						}
					}
			}
		}
		
	};

	
	// Creates the fragment with the interface string in its arguments; onCreate reads that bundle,
	// so the fragment must be built here and not through the bare constructor.
	public static New_Mine_Fragment newInstance(String Interface) {
		New_Mine_Fragment f = new New_Mine_Fragment();
		Bundle b = new Bundle();
		b.putString(INTERFACE, Interface);
		f.setArguments(b);
		return f;
	}

	public static boolean is_refresh_head_img = true;
	// Reads the arguments, opens preferences and builds the image loader before any view exists;
	// initView and loadData depend on all three.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		str_interface = getArguments().getString(INTERFACE);
		// Spaces are stripped from the argument value, which is then replaced outright by the
		// domain stored through SharedUtils.
		if(str_interface.contains(" ")){
			str_interface=str_interface.replace(" ","");
		}
		isFirstLoad = true;
		str_interface = SharedUtils.getDomain_mine(getActivity());
		preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		my_id = preferences.getString("id", "");
		bitmapUtils = new BitmapUtils(getActivity());
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_mine;
	}

	// Binds views, wires pull-to-refresh and measures the screen; loadData relies on swipeLayout,
	// def_loading and lin found here.
	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		mcontext = getActivity();
		px_height = MyDensityUtils.dp2px(mcontext, 70);
		// Must run before the refresh listener can fire, because that listener writes to
		// text_score, which InitView finds.
		InitView();
		def_loading = (ShiningFontView) findViewById(R.id.def_loading);
		def_loading.setVisibility(View.GONE);
		lin = (LinearLayout) findViewById(R.id.ll_channel_list);
		swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_container);
		// A pull re-shows the stored score, re-arms the one-time retry in addView, re-requests the
		// layout and refreshes the level through the token chain; without an interface it just
		// ends the spinner.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
		    	if(!TextUtils.isEmpty(str_interface)){
		    		text_score.setText("积分 "+preferences.getString("score", "0"));
		    		isFirstLoad = true;
		    		request_content();
		    		GetAppToken(1);
		    	}else{
		    		swipeLayout.setRefreshing(false);
		    	}
		    }
		});
		 
		swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
		        R.color.holo_orange_light, R.color.holo_red_light);
		WindowManager wm=getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay(); 
		// Raw pixel width of the default display; every size derived from screenWidth is in
		// pixels.
		screenWidth = display.getWidth();
		MyLog.i("获取屏幕宽度：" + screenWidth);
		width_four_img = screenWidth/4;
		// Bucket examples: 480 px gives 30, 720 or 1000 px give 50, 1080 or 1440 px give 70, and
		// 1536 px or more gives 100.
		if(screenWidth >= 1080 && screenWidth< 1536){
			width_four_img_jian = 70;
		}else if(screenWidth >= 720 && screenWidth< 1080){
			width_four_img_jian = 50;
		}else if(screenWidth >= 1536){
			width_four_img_jian=100;
		}else{
			width_four_img_jian = 30;
		}
	}


	// Shows the spinner, renders the cached layout at once so the page is not blank, then asks the
	// server; request_content rebuilds the list only if the reply differs from that cache.
	@Override
	protected void loadData() {
		// 流量统计：
		if(Myurl.isOpenTraffic()){
			TrafficUtils.screen2("我");
		}
		String mBaseUiData = preferences.getString(SAVESTRING, "");
		// Setting refreshing only when it is not already on keeps a pull-to-refresh in progress
		// from being reset.
		if(!swipeLayout.isRefreshing()){
			swipeLayout.setRefreshing(true);
		}
		if(!TextUtils.isEmpty(mBaseUiData)){
			def_loading.setVisibility(View.VISIBLE);
			/**解析json保存为arraylist**/
			init_data(mBaseUiData);
		}else{
			def_loading.setVisibility(View.VISIBLE);
		}
		// With no interface there is nothing to wait for, so both the spinner and the loading view
		// are hidden here.
		if(!TextUtils.isEmpty(str_interface)){
			request_content();
		}else{
			swipeLayout.setRefreshing(false);
			def_loading.setVisibility(View.GONE);
		}
		// The level request needs a stored user id, so it is skipped for users who are not logged
		// in.
		if(!TextUtils.isEmpty(SharedUtils.getUserId(getActivity()))){
			GetAppToken(1);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	

	}
	// Finds the header views, hooks the scroll listener and click handlers, and tints the header
	// with the configured main colour.
	private void InitView() {
		//自定义滑动
		scrollBounds = new Rect();
		scrollView = (ObservableScrollView) findViewById(R.id.sv_channel);
		// Stores the scroll view's hit rectangle in scrollBounds at setup time.
		scrollView.getHitRect(scrollBounds);
		scrollView.setScrollViewListener(this);
		layout_userview = (LinearLayout) findViewById(R.id.layout_userview);
		denglu_now = (TextView) findViewById(R.id.denglu_now);
		
		text_score = (TextView) findViewById(R.id.text_score);
		text_level = (TextView) findViewById(R.id.text_level);
		
		//设置主色调
		LinearLayout mine_handimg_bg = (LinearLayout) findViewById(R.id.mine_handimg_bg);
		String mainColor = SharedUtils.GetMainColor(getActivity());
		ImageView signImg = (ImageView) findViewById(R.id.sign_img);
		TextView sign_text = (TextView) findViewById(R.id.sign_text);
		// The main colour string is converted once and applied to the avatar backdrop, level text,
		// sign icon and sign label.
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		mine_handimg_bg.setBackgroundColor(color);
		text_level.setTextColor(color);
		signImg.setColorFilter(color);
		sign_text.setTextColor(color);
		
		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		
		sign = (LinearLayout) findViewById(R.id.mine_sign);
		cover_user_photo.setOnClickListener(this);
		denglu_now.setOnClickListener(this);
		sign.setOnClickListener(this);
		
		line_top = (LinearLayout) findViewById(R.id.lin_hand_bg);
		String me_bg_head = SharedUtils.getHeadimgBg(getActivity());
		// The header background image is loaded only when one is configured; otherwise the
		// layout's own background stays.
		if(!TextUtils.isEmpty(me_bg_head)){
			bitmapUtils.display(line_top, me_bg_head);
		}
	}

	// Resets the static avatar flag so the next instance reloads the avatar, then interrupts all
	// three ticker threads.
	@Override
	public void onDestroy() {
		super.onDestroy();
		is_refresh_head_img = true;
		if (hotTimeThread != null){
			try {
				isRunning = false;
				// SystemClock.sleep does not throw on interrupt, so each ticker loop ends at its
				// next isInterrupted() check, after its current sleep finishes.
				hotTimeThread.interrupt();
			} catch (Exception e) {
			}
			
		}
		if (hotTimeThread2 != null){
			try {
				isRunning2 = false;
				hotTimeThread2.interrupt();
			} catch (Exception e) {
			}
		}
		if (hotTimeThread3 != null){
			try {
				isRunning3 = false;
				hotTimeThread3.interrupt();
			} catch (Exception e) {
			}
		}
	}

	/**创建标题**/
	@SuppressWarnings("deprecation")
	public void create_title_bar(LinearLayout lineLayout, String str){
		// Adds a title row to lineLayout: a 10 px accent bar stretched to the row height, followed
		// by the title text in dark grey.
		LinearLayout mLinearLayout= new LinearLayout(mcontext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);
		ImageView imageView = new ImageView(mcontext);
		imageView.setBackgroundColor(0x953c45);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView,lp1);
		TextView RelaText = new TextView(mcontext);
		RelaText.setTextColor(0xff333333);
		RelaText.setTextSize(16);
		RelaText.setText(str);
		LinearLayout.LayoutParams	lp2= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(40, 0	, 0, 0);
		mLinearLayout.addView(RelaText,lp2);
	}
	
	/**热点需要判断几个viewflipper**/
	public void create_hot(LinearLayout lineLayout, final int id, int num){
		// num picks one of three ticker slots (1, 2 or 3); each slot has its own view, item list,
		// counter, thread and handler message code, so up to three hot blocks can rotate at once.
		LinearLayout mLinearLayout= new LinearLayout(mcontext);
		LinearLayout.LayoutParams	lp= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(lp);
		lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);
		ImageView imageView = new ImageView(mcontext);
		imageView.setBackgroundColor(0x953c45);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 3, 0, 3);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,LayoutParams.MATCH_PARENT);
		lp1.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView,lp1);
		TextView RelaText = new TextView(mcontext);
		RelaText.setTextColor(Color.RED);
		RelaText.setTextSize(16);
		RelaText.setText("热点");
		ArrayList<String> arr_hot = new ArrayList<String>();
		ArrayList<String> arr_hot_url = new ArrayList<String>();
		LinearLayout.LayoutParams	lp2= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(40, 0	, 0, 0);
		mLinearLayout.addView(RelaText,lp2);
		if(num == 1){
			autoTextView = new AutoTextView(mcontext);
			// The ticker view is attached and its thread started only when the first item has a
			// title; the list must hold at least one item, or get(0) throws.
			if(!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())){
				autoTextView.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
				LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				params_auto_text.setMargins(width_jiange, 0, 0, 0);
				autoTextView.setLayoutParams(params_auto_text);
				mLinearLayout.addView(autoTextView);
				tickerItemCount = arrayList.get(id).getCategoryInfo().size();
				
				shouyeitembeans = arrayList.get(id).getCategoryInfo();
				
				// Stops any earlier thread of this slot before making a new one, so rebuilding the
				// layout does not leave two threads posting 1001.
				if (hotTimeThread != null){
					try {
						isRunning = false;
						hotTimeThread.interrupt();
					} catch (Exception e) {
					}
				}
				// Loops until interrupted, posting 1001 every time milliseconds; the handler then
				// does the view work.
				hotTimeThread = new Thread() {

					public void run() {
						try {
	                        while (!isInterrupted()) {
	                        	SystemClock.sleep(time);
								handler.sendEmptyMessage(1001);
							}
	                    } catch (Exception e) {
	                        return;
	                    }
						
					}
				};
				isRunning = true;
				hotTimeThread.start();
				
			}
			
			autoTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the URL at the same myNums % size index that the handler uses for the
					// shown title, so a click follows the visible item.
					to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums % arrayList.get(id).getCategoryInfo().size()).getUrl());
				}
			});
	    } else if(num == 2){
	    	autoTextView2 = new AutoTextView(mcontext);
	    	if(!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())){
	    		autoTextView2.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
	    		LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    		params_auto_text.setMargins(width_jiange, 0, 0, 0);
	    		autoTextView2.setLayoutParams(params_auto_text);
	    		mLinearLayout.addView(autoTextView2);
				tickerItemCount2 = arrayList.get(id).getCategoryInfo().size();
				shouyeitembeans2 = arrayList.get(id).getCategoryInfo();
				if (hotTimeThread2 != null){
					try {
						isRunning2 = false;
						hotTimeThread2.interrupt();
					} catch (Exception e) {
					}
				}
				hotTimeThread2 = new Thread() {
					
					public void run() {
						try {
	                        while (!isInterrupted()) {
	                        	SystemClock.sleep(time);
	                            handler.sendEmptyMessage(1002);
	                        }
	                    } catch (Exception e) {
	                        return;
	                    }
					}
				};
				
						isRunning2 = true;
						hotTimeThread2.start();
				
	    		
	    	}
	    	autoTextView2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums2 % arrayList.get(id).getCategoryInfo().size()).getUrl());
				}
			});
		} else if(num == 3){
			autoTextView3 = new AutoTextView(mcontext);
			if(!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())){
				autoTextView3.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
				LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				params_auto_text.setMargins(width_jiange, 0, 0, 0);
				autoTextView3.setLayoutParams(params_auto_text);
				mLinearLayout.addView(autoTextView3);
				tickerItemCount3 = arrayList.get(id).getCategoryInfo().size();
				shouyeitembeans3 = arrayList.get(id).getCategoryInfo();
				if (hotTimeThread3 != null){
					try {
						isRunning3 = false;
						hotTimeThread3.interrupt();
					} catch (Exception e) {
					}
				}
				hotTimeThread3 = new Thread() {

					public void run() {
						try {
	                        while (!isInterrupted()) {
	                        	SystemClock.sleep(time);
	                            handler.sendEmptyMessage(1003);
	                        }
	                    } catch (Exception e) {
	                        return;
	                    }
					}
				};
				
						isRunning3 = true;
						hotTimeThread3.start();
				
			}
			autoTextView3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums3 % arrayList.get(id).getCategoryInfo().size()).getUrl());
				}
			});
		}
	}
	// Interrupts the thread only when it is RUNNABLE, and first sleeps 500 ms on the calling
	// thread, so a call blocks the caller for half a second.
	private void destroyThread(Thread thread){
		try {
			if(thread!=null && Thread.State.RUNNABLE==thread.getState()){
				try {
					Thread.sleep(500);
					thread.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			MyLog.i("中断线程错误");
		}
	
}
	/**底部文字显示**/
	@SuppressWarnings("deprecation")
	public void create_text(LinearLayout lineLayout, String str){
		// Adds the centred footer text view and keeps it in PV_RelaText; the text stays empty
		// until handler message 3 fills it with PV_num.
		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp11.setMargins(0, height_jiange+height_jiange, 0, height_jiange);
		relaLayout.setLayoutParams(lp11);
		PV_RelaText = new TextView(mcontext);
		PV_RelaText.setTextColor(Color.BLACK);
		PV_RelaText.setTextSize(15);
		
		RelativeLayout.LayoutParams	lp2= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
	    lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relaLayout.addView(PV_RelaText,lp2);
		lineLayout.addView(relaLayout);
	}
	
	
	/**创建几点空白**/
	@SuppressWarnings("deprecation")
	public void create_space(LinearLayout lineLayout, int id){
		// Adds a 20 px light grey band with a top margin, used as a block separator.
		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		relaLayout.setBackgroundColor(0xffeaeaea);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,20);
		lp11.setMargins(0, height_jiange, 0, 0);
		relaLayout.setLayoutParams(lp11);
		lineLayout.addView(relaLayout);
	}
	
	/**创建分割线**/
	@SuppressWarnings({ "deprecation", "resource" })
	@SuppressLint("ResourceAsColor")
	public void create_line(LinearLayout lineLayout, int id){
		// Adds a 3 px grey rule at 30% alpha, pinned to the bottom of a padded RelativeLayout.
		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		relaLayout.setPadding(width_jiange,0,width_jiange,0);
		lp11.setMargins(0, height_jiange, 0, 0);
		TextView textView = new TextView(mcontext);
		RelativeLayout.LayoutParams	lp2= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		textView.setBackgroundColor(Color.GRAY);
		textView.setAlpha((float) 0.3);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		relaLayout.addView(textView,lp2);
		lineLayout.addView(relaLayout,lp11);
	}
	
	
	
	/**创建广告版块**/
	public void create_ad_viewpager(LinearLayout lineLayout,final int id){
		// Builds an ad carousel half the screen width tall (540 px on a 1080 px screen), with a
		// caption bar and dot row at the bottom; AdViewpagerUtil_Card fills and drives the pager.
		RelativeLayout relativeLayout = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,screenWidth*1/2);
		relativeLayout.setLayoutParams(params2);
		lineLayout.addView(relativeLayout);
		/**viewpager**/
		ViewPager viewPager = new ViewPager(mcontext);
		RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params_vp);
		relativeLayout.setClipChildren(false);
		viewPager.setClipChildren(false);
		viewPager.setPageMargin(30);
		relativeLayout.addView(viewPager);
		/**底部标题栏**/
		RelativeLayout Rel = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,80);
		params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_line.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(Rel,params_line);
		TextView tx = new TextView(mcontext);
		tx.setShadowLayer(1, 3, 3, Color.BLACK); //文字阴影
		
		tx.setTextColor(Color.WHITE);
		tx.setMaxLines(1);
		tx.setPadding(20, 0, 0, 0);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		params6.setMargins(width_jiange, 0, 10, 0);
		Rel.addView(tx,params6);
	
		//添加圆点
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		Rel.addView(relativeLayout2,params_rela);
		LinearLayout lin_dots = new LinearLayout(mcontext);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.setMargins(width_jiange, 30, 30, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.addView(lin_dots,params4);
		
		// Three parallel arrays, one entry per item; concatenating with "" turns a null field into
		// the text "null" rather than failing.
		final String[] img_str=new String[arrayList.get(id).getCategoryInfo().size()];
		final List<String> string_list=new ArrayList<String>();
		final List<String> string_url=new ArrayList<String>();
		for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
			img_str[i] =  "" + arrayList.get(id).getCategoryInfo().get(i).getThumb();
			string_list.add(""+arrayList.get(id).getCategoryInfo().get(i).getTitle());
			string_url.add(""+arrayList.get(id).getCategoryInfo().get(i).getUrl());
		}
		//try catch防止闪退
		try {
			if(arrayList.get(id).getCategoryInfo().size() != 0){
				tx.setText(""+string_list.get(0));
				AdViewpagerUtil_Card adViewpagerUtil = new AdViewpagerUtil_Card(mcontext, viewPager, lin_dots, 5, 0, img_str);
				adViewpagerUtil.initVps();
				adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {
					
					@Override
					public void onItemClick(View v, int flag) {
						// flag is used directly as an index into string_url, so it has to be the
						// item index, not the pager position.
						to_intent_web(string_url.get(flag).toString());
					}
				});
				adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil_Card.OnAdPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						// Pager positions run from 0 to length + 1; the ends are clamped before
						// subtracting one. With 3 images, positions 0 and 1 show caption 0,
						// position 3 shows caption 2, and position 4 also shows caption 2.
						if(position==0)position=1;
						if(position==img_str.length+1)position=img_str.length;
						tx.setText(""+string_list.get(position-1));
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
			}
		} catch (Exception e) {
			
		}
		
	}
	
	/**gridview铺在viewpager实现（8个一组）**/
	@SuppressLint("NewApi") 
	public void create_menu_viewpager(LinearLayout lineLayout,final int id, int width_four_img_jian){
		// Turns a block into swipeable pages of four-column grids: items without a title are
		// dropped, each remaining item becomes an image/title/url map, and every eight maps fill
		// one page.
		ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();
		List<View> gridViewlist = new ArrayList<View>();
		int next = 0;
		AtomicInteger atomicInteger;  
		atomicInteger = new AtomicInteger(0);
		ImageView[] imageViews = null;  
		LinearLayout relativeLayout_vp_gd= new LinearLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		relativeLayout_vp_gd.setGravity(Gravity.CENTER);
		relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);
		LinearLayout linlayoutpoint = new LinearLayout(mcontext);
		linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params_lin2.setMargins(width_jiange, width_jiange/3, width_jiange, 0);
		linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
		linlayoutpoint.setLayoutParams(params_lin2);
		LinearLayout linlayoutGroup = new LinearLayout(mcontext);
		linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        
		WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		//这里铺gridview
		linlayoutGroup.addView(adViewPager);
		
		ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
		//加载gridview数据
		if(arrayList.get(id) != null){
			// Only titled items are kept, so the page count depends on titled items alone; an
			// untitled item never appears and never takes a slot.
			for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
				if(!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(j).getTitle())){
					BaseUiItemInfo BaseUiItemInfo1 = arrayList.get(id).getCategoryInfo().get(j);
						arrayListRemoveNoTitle.add(BaseUiItemInfo1);
					
				}
			}
			
		}
		for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
			Map<String, String> mapView = new HashMap<String, String>();
			mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
			mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
			mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl() == null ? "" : arrayListRemoveNoTitle.get(i).getUrl());
			listView.add(mapView);
		}
		
		System.out.println("getGridView" + listView.size());
		/**每8个一页生成gridview，最后一页放剩余的**/
		boolean bool = true;
			// Pages of eight. With 20 items: 0–7, then 8–15, then result 24 is not below 20 and 24
			// − 20 = 4 ≤ 8, so the last page gets 16–19 and the loop ends. With 16 items there are
			// two full pages. With none, a single empty page is made.
			while (bool) {
				int result = next + 8;
				System.out.println("result" + result);
				// A full page is cut only while a later item still exists; an exact multiple of
				// eight therefore puts its last eight items on the final page built in the next
				// branch.
				if (listView.size() != 0 && result < listView.size()) {
					System.out.println("result+kkkkkkkkkk" + result);
					MyGridView gridView =  new MyGridView(getActivity());
					gridView.setPadding(25, 0, 25, 0);
					gridView.setSelector(R.drawable.x1);
					gridView.setNumColumns(4);
					List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
					for (int i = next; i < result; i++) {
						gridlist.add(listView.get(i));
					}
					MyAdapter myAdapter = new MyAdapter(gridlist);
					gridView.setAdapter(myAdapter);
					next = result;
					gridViewlist.add(gridView);
				}else if(result - listView.size() <= 8){
					List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
					for (int i = next; i < listView.size(); i++) {
						gridlist.add(listView.get(i));
					}
					MyGridView gridView =  new MyGridView(getActivity());
					gridView.setPadding(25, 0, 25, 0);
					gridView.setSelector(R.drawable.x1);
					gridView.setNumColumns(4);
					MyAdapter myAdapter = new MyAdapter(gridlist);
					gridView.setAdapter(myAdapter);
					next = listView.size() - 1;
					gridViewlist.add(gridView);
					bool = false;
				}else{
					bool = false;
				}
			}
		    
			/**创建底部圆点**/
			if(listView!=null && listView.size()<=8){
				
			}else{
				System.out.println("initCirclePoint()");  
		        imageViews = new ImageView[gridViewlist.size()];  
		          
		        for(int i=0;i<gridViewlist.size();i++){  
		            ImageView imageView = new ImageView(getActivity());  
		            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12,12);  
		            layoutParams.setMargins(5, 0, 5, 0);  
		            imageView.setLayoutParams(layoutParams);  
		            imageViews[i] = imageView;  
		            if(i==0){  
		                imageViews[i].setBackgroundResource(R.drawable.point_focused);  
		            }else{  
		                imageViews[i].setBackgroundResource(R.drawable.point_unfocused);  
		            }  
					linlayoutpoint.addView(imageViews[i]);
		        }
			}
	        
		AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
		// gridViewlist.size()/8 is 0 unless there are at least eight pages, and ViewPager treats
		// any value below 1 as 1.
		adViewPager.setOffscreenPageLimit(gridViewlist.size()/8);
		adViewPager.setAdapter(adapter);
		adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));  
		
		LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		adViewPager.setLayoutParams(params_lin_pager);
		for (int i = 0; i < gridViewlist.size(); i++) {
			GridView view = (GridView) gridViewlist.get(i);
			// position is relative to the tapped page's own adapter, so getItemAtPosition returns
			// the map from that page's sublist.
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                	
                		Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                		to_intent_web("" + item.get("url").toString());
                }
            });
		}
        relativeLayout_vp_gd.addView(linlayoutGroup);
        // The dot row is attached under the pager only when more than one page can exist, matching
        // the condition the dots were built under.
        if(listView!=null && listView.size()<=8){
			
		}else{
			relativeLayout_vp_gd.addView(linlayoutpoint);
		}
		
	}
	
	
	/**一行显示四个菜单**/
	@SuppressLint("NewApi") 
	public void create_menu_vp_gd(LinearLayout lineLayout,final int id, int width_four_img_jian){
		// Lays out exactly four equal-width cells from the first four items of the block; fewer
		// than four items makes get(i) throw.
		LinearLayout relativeLayout_vp_gd= new LinearLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
		relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		
		for (int i = 0; i < 4; i++) {
			final LinearLayout layout = new LinearLayout(mcontext);
			// The target URL is kept in the cell's tag and a click listener is added only when the
			// URL is non-empty, so cells without a link stay inert.
			if(!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(i).getUrl())){
				layout.setTag(""+arrayList.get(id).getCategoryInfo().get(i).getUrl());
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						to_intent_web("" + layout.getTag());
					}
				});
			}
			
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
			layout.setLayoutParams(params);
			layout.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(mcontext);
			LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(param_img);
			// Horizontal padding comes from the screen-width bucket set in initView, which shrinks
			// the icon inside its quarter-width cell.
			imageView.setPadding(width_four_img_jian, 10, width_four_img_jian, 10);
			load_img(arrayList.get(id).getCategoryInfo().get(i).getThumb(), imageView);
			layout.addView(imageView);
			TextView textView = new TextView(mcontext);
			LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(param_txt);
			textView.setText(arrayList.get(id).getCategoryInfo().get(i).getTitle());
			textView.setTextSize(15);
			textView.setTextColor(Color.BLACK);
			textView.setSingleLine();
			layout.addView(textView);
			relativeLayout_vp_gd.addView(layout);
		}
		lineLayout.addView(relativeLayout_vp_gd);
	}
	
	/**创建图片**/
	public void create_img(LinearLayout lineLayout,final int id){
		// Shows the first item of the block as one full-width image that opens that item's URL;
		// the view id is set to the block index.
		ImageView img = new ImageView(mcontext);
		img.setId(id);
		img.setAdjustViewBounds(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(width_jiange, height_jiange, width_jiange, 0);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				to_intent_web(""+arrayList.get(id).getCategoryInfo().get(0).getUrl());
			}
		});
		load_img(arrayList.get(id).getCategoryInfo().get(0).getThumb(), img);
		img.setLayoutParams(params);
		lineLayout.addView(img);	
	}
	/**无数据时显示的空白布局**/
	public void create_error(LinearLayout lineLayout){
		// Placeholder added in place of the block list when there is nothing to show.
		RelativeLayout relativeLayout_vp_gd= new RelativeLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundResource(R.color.black);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
		relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);
	}

	
	

	/**循环加入view**/
	private void addView(LinearLayout lineLayout) {
		// Builds the list under lineLayout in block order; blocks with an empty peizhi_name are
		// skipped, and block index 1 also gets a navigation strip from the cached me_more string
		// before its own content.
		if(arrayList!=null && arrayList.size()!= 0){
			for (int i = 0; i < arrayList.size(); i++) {
				final int id = i;
				if(!TextUtils.isEmpty(arrayList.get(i).getPeizhi_name())){
					// This strip is built from the cached string and not from the server JSON,
					// which is why it is tied to a fixed block index.
					if(id == 1){
						//绑定导航
						me_more = SharedUtils.getMe_more(getActivity());
						
						ArrayList<BaseUiInfo> mBaseUiInfos = new ArrayList<BaseUiInfo>();
						BaseUiInfo mBaseUiInfo = new BaseUiInfo();
						ArrayList<BaseUiItemInfo> meMoreList = new ArrayList<BaseUiItemInfo>();
						try {
							MyLog.i("动态加载缓存数据:" + me_more);
							// Entries are separated by ";" and fields by ">" as title>thumb>url,
							// so "A>a.png>x;B>b.png>y" gives two items. An entry with fewer than
							// three fields throws, and the catch below then drops the whole strip.
							moreStr = me_more.split("\\;");
							if(moreStr.length != 0){
								for (int j = 0; j < moreStr.length; j++) {
									String[] str2 = moreStr[j].split(">");
									BaseUiItemInfo mBaseUiItemInfo = new BaseUiItemInfo();
									mBaseUiItemInfo.setTitle("" + str2[0]);
									mBaseUiItemInfo.setThumb("" + str2[1]);
									mBaseUiItemInfo.setUrl("" + str2[2]);
									meMoreList.add(mBaseUiItemInfo);
								}
								mBaseUiInfo.setCategoryInfo(meMoreList);
								mBaseUiInfos.add(mBaseUiInfo);
								if(mBaseUiInfos.size() >= 1){
									String firstUrl = "";
									try {
										firstUrl = mBaseUiInfos.get(0).getCategoryInfo().get(0).getUrl();
									} catch (Exception e) {
										firstUrl = "";
									}
									// The layout variant is picked from a "showStyle=N" marker in
									// the first item's URL; an empty URL, no marker, or styles 0
									// and 5 all use the 15 layout.
									if(TextUtils.isEmpty(firstUrl)){
										ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if (firstUrl.contains("showStyle=0")){
										ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=1")){
										ValmeliaNavigation.CreateNav_viewpager_34(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=2")){
										ValmeliaNavigation.CreateNav_viewpager_25(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=3")){
										ValmeliaNavigation.CreateNav_viewpager_35(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=4")){
										ValmeliaNavigation.CreateNav_viewpager_14(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=5")){
										ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else if(firstUrl.contains("showStyle=6")){
										ValmeliaNavigation.CreateNav_viewpager_13(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}else{
										ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth/2, bitmapUtils);
									}
								}
							}
						} catch (Exception e) {
							
						}
					}
					
					// Each block has its own try, so one failing block does not stop the blocks
					// after it.
					try {
						if(arrayList.get(i).getPeizhi_name().equals("slider")){
							if(arrayList.get(i).getCategoryInfo()!= null && arrayList.get(i).getCategoryInfo().size() >= 1){
								if(!TextUtils.isEmpty(arrayList.get(id).getC_name())){
									// Slider titles get a spacer above them except for the very
									// first block, so the top of the page has no gap.
									if(i!=0){
										ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
									}
									ValmeliaTitle.CreateTitle_addDown(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
								}
								// Every c_style maps to a Valmelia builder; an unlisted style adds
								// nothing for the slider itself.
								if(arrayList.get(id).getC_style().equals("default")){
									//顶部看图
									ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("rotate")){
									//翻转看图
									ValmeliaSlider.CreateSlider_card(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 2);
								}else if(arrayList.get(id).getC_style().equals("flip")){
									//翻转看图
									ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("depth")){
									//画廊看图
									ValmeliaSlider.CreateSlider_card_gallery(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("flow")){
									//3D效果看图
									ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("card")){
									//扫描效果看图
									ValmeliaSlider.CreateSlider_card(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("fade")){
									//切换效果看图
									ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}else if(arrayList.get(id).getC_style().equals("zoomout")){
									//缩小效果看图
									ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
								}
							}
						}else if(arrayList.get(i).getPeizhi_name().equals("hot")){
							if(!TextUtils.isEmpty(arrayList.get(id).getC_name()) && (i != 0 )){
								ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
							}
							if(arrayList.get(i).getCategoryInfo()!= null && arrayList.get(i).getCategoryInfo().size() >= 1){
								if(arrayList.get(i).getC_style().equals("1")){
									//移动线(3D)
									ValmeliaHot.CreateHot_3D_1(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("2")){
									ValmeliaHot.CreateHot_2D_1(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}
							}
						}else if(arrayList.get(i).getPeizhi_name().equals("adv")){
							if(!TextUtils.isEmpty(arrayList.get(id).getC_name()) && (i != 0 )){
								ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
								ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
							}
							if(arrayList.get(i).getCategoryInfo()!= null && arrayList.get(i).getCategoryInfo().size() >= 1){
								// The ad height comes from the block's scale ratio; see
								// GetViewHeight for how a missing or bad ratio is handled.
								int viewHeight = GetViewHeight(arrayList.get(i).getScale());
								if(arrayList.get(i).getC_style().equals("1")){
									ValmeliaAdvertising.CreateAdv_1(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("2")){
									ValmeliaAdvertising.CreateAdv_11(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("3")){
									ValmeliaAdvertising.CreateAdv_12(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("4")){
									ValmeliaAdvertising.CreateAdv_21(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("5")){
									ValmeliaAdvertising.CreateAdv_13(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("6")){
									ValmeliaAdvertising.CreateAdv_31(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("7")){
									ValmeliaAdvertising.CreateAdv_111(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("8")){
									ValmeliaAdvertising.CreateAdv_1111(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("9")){
									ValmeliaAdvertising.CreateAdv_212(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("10")){
									ValmeliaAdvertising.CreateAdv_122(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("11")){
									ValmeliaAdvertising.CreateAdv_221(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
								}
							}
						}else if(arrayList.get(i).getPeizhi_name().equals("nav")){
							if(!TextUtils.isEmpty(arrayList.get(id).getC_name()) && (i != 0 )){
								ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
								ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
							}
							if(arrayList.get(i).getCategoryInfo()!= null && arrayList.get(i).getCategoryInfo().size() >= 1){
								if(arrayList.get(i).getC_style().equals("1")){
									ValmeliaNavigation.CreateNav_viewpager_13(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("2")){
									ValmeliaNavigation.CreateNav_viewpager_14(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("3")){
									ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("4")){
									ValmeliaNavigation.CreateNav_viewpager_24(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("5")){
									ValmeliaNavigation.CreateNav_viewpager_34(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("6")){
									ValmeliaNavigation.CreateNav_viewpager_25(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}else if(arrayList.get(i).getC_style().equals("7")){
									ValmeliaNavigation.CreateNav_viewpager_35(lineLayout, id, mcontext, arrayList, id,
											width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
								}
							}
						}else if(arrayList.get(i).getPeizhi_name().equals("popular")){
							if(!TextUtils.isEmpty(arrayList.get(id).getC_name()) && (i != 0 )){
								ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
								ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
							}
							if(arrayList.get(i).getCategoryInfo()!= null && arrayList.get(i).getCategoryInfo().size() >= 1){
								if(arrayList.get(i).getC_style().equals("1")){
									ValmeliaPopular.CreatePop_style_one(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("2")){
									ValmeliaPopular.CreatePop_style_two(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("3")){
									ValmeliaPopular.CreatePop_style_three(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("4")){
									ValmeliaPopular.CreatePop_style_four(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("5")){
									ValmeliaPopular.CreatePop_style_five(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}else if(arrayList.get(i).getC_style().equals("6")){
									ValmeliaPopular.CreatePop_style_five(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth/2);
								}
							}
						}
						
					} catch (Exception e) {
						// A block that throws clears the cached JSON, so the next load does not
						// re-render the same data, and asks the server again, only once per load
						// thanks to isFirstLoad.
						MyLog.i("出现异常");
						SharedPreferences preferences =  mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(SAVESTRING, "");
						editor.commit();
						if(isFirstLoad){
							request_content();
							isFirstLoad = false;
						}
					}
				}
				
			}
			
			// The visit-count footer is added only when strfangwenliang_state is exactly "0".
			if(!TextUtils.isEmpty(strfangwenliang_state) && strfangwenliang_state.equals("0")){
				create_text(lineLayout, strfangwenliang_state);
			}
		}else{
			create_error(lineLayout);
		}
	}
	
	/**请求服务器**/
	public void request_content(){
		// POSTs to str_interface with no body. On success the reply is cached and the list rebuilt
		// only if it differs from the cache, so a repeat reply keeps the views already built from
		// the cache in loadData.
		MyLog.i("我的界面数据："+str_interface);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				str_interface,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						MyLog.i("原生我的界面获取失败");
						// A failure only hides the loading view and stops the spinner; whatever
						// was rendered from the cache stays on screen.
						swipeLayout.setRefreshing(false);
						def_loading.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						swipeLayout.setRefreshing(false);
						MyLog.i("原生我的界面获取成功:" +response.result);
						def_loading.setVisibility(View.GONE);
						SharedPreferences preferences =  mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
						String mBaseUiData = preferences.getString(SAVESTRING, "");
						if(!TextUtils.isEmpty(response.result)){
							if((SAVESTRING).equals("shouye")){
								request_pv();
							}
							if(mBaseUiData.equals(response.result)){
								MyLog.i("我的界面数据一样");
							}else {
								MyLog.i("我的界面数据不一样");
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString(SAVESTRING, response.result);
								editor.commit();
								// The old views must be removed before init_data, because addView
								// only appends and would otherwise add a second copy of every
								// block.
								lin.removeAllViews();
								init_data(response.result);
							}
						}
						
					}
		});
	}
	
	/**访问量**/
	public void request_pv(){
		// Fetches the visit count. On failure the last cached "pv" value is used; on success the
		// value is cached, and when the footer is enabled and returnCode is "0" message 3 is
		// posted to show it.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				str_interface + "/Interface/Recodrd/visitCount",
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						SharedPreferences preferences =  mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
						PV_num = preferences.getString("pv", "");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Pvbean pvbean = MyParse.parse_pv(response.result);
						SharedPreferences preferences =  mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
						String pv = pvbean.getData();
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("pv", pv);
						editor.commit();
						if(!TextUtils.isEmpty(strfangwenliang_state) && strfangwenliang_state.equals("0")){
							if(pvbean.getReturnCode().equals("0")){
								PV_num = pvbean.getData();
								handler.sendEmptyMessage(3);
							}
						}
					}
		});
	}

	
	
	/**解析加载view**/
	public void init_data(String s) {
		// Starts from an empty list so a parse failure leaves arrayList empty, not stale; addView
		// runs only after a successful parse.
		arrayList=new ArrayList<BaseUiInfo>();
		try {
			arrayList=MyBaseUIParse.parse_baseUI(s);
			addView(lin);
			def_loading.setVisibility(View.GONE);
		} catch (JSONException e) {
			MyLog.i("装载数据异常");
			def_loading.setVisibility(View.GONE);
		}
	} 
	

	
	/**解析的图片转换**/
	public void load_img(String img_url, ImageView imageView){
		// Passes the image path and str_interface to CheckStartWithHttpUtil.toFullUrl and
		// displays whatever address it returns.
		String startHttp = CheckStartWithHttpUtil.toFullUrl(str_interface, img_url);
		bitmapUtils.display(imageView, startHttp);
	}
	
	/**跳转页面**/
	public void to_intent_web(String url){
		// Every link on this page is opened through JumpInterfaceUtil.setDate2 with the same page
		// tag, so the way a link opens is decided there.
		JumpInterfaceUtil.setDate2(getActivity(), url, null, "我");
	}
    
	// The avatar and the name both lead to login when no user id is stored and to the profile
	// otherwise; either way the avatar is flagged for reload when the user returns.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转个人资料
		case R.id.cover_user_photo:
			if (TextUtils.isEmpty(my_id)) {
				Intent it = new Intent();
				it.setClass(mcontext, LoginActivity.class);
				startActivity(it);
			} else {
				Intent it = new Intent();
				it.setClass(mcontext, User_Info_Activity.class);
				startActivity(it);
			}
			is_refresh_head_img = true;
			break;
		case R.id.denglu_now:
			if (TextUtils.isEmpty(my_id)) {
				Intent it = new Intent();
				it.setClass(mcontext, LoginActivity.class);
				startActivity(it);
			} else {
				Intent it = new Intent();
				it.setClass(mcontext, User_Info_Activity.class);
				startActivity(it);
			}
			is_refresh_head_img = true;
			break;
		case R.id.mine_sign:
			// Sign-in needs both a stored user id and a network connection, and each missing
			// condition gets its own toast.
			if (!TextUtils.isEmpty(my_id)) {
				
				if (MyNetUtils.isConnected(mcontext)) {
					Intent it3 = new Intent(mcontext,Sign_Activity.class);
					startActivity(it3);
					
				} else {
					Toast.makeText(mcontext, R.string.no_net, Toast.LENGTH_SHORT).show();
				}
				 
				 
			} else {
				
				 Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
	
	
	public interface CallBackValue {  
		  
        public void SendMessageValue(String strValue);  
    } 
	// Result code 2001 with isExt "0" logs the user out: the stored login fields are blanked, the
	// score is set to "0", and the header is reset. The result intent must carry isExt, as it is
	// read without a null check.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 2001){
			String result = data.getStringExtra("isExt");
			if(result.equals("0")){
				SharedPreferences preferences =  getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
				String name = preferences.getString("name", null);
				// A null stored name means nobody was logged in, so only the login prompt is shown
				// and nothing is cleared.
				if(name == null){
					//说明未登录
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}else {
					cover_user_photo.setImageResource(R.drawable.me_head_bg);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("id", "");
					my_id=  "";
					editor.putString("phone", "");
					editor.putString("password", "");
					editor.putString("name", "");
					denglu_now.setText("立即登录");
					editor.putString("imghead", "");
					editor.putString("score", "0");
					editor.putInt("type", 0);
					editor.commit();
					text_score.setText(0+"");
					
					
				}
			}
		}
	}
	// Rereads every user field from preferences so changes made in the login, profile or sign
	// screens appear when the tab returns.
	@Override
	public void onResume() {
		super.onResume();
		MyLog.i("New_Mine_Fragment数据更新");
		name = preferences.getString("name", "立即登录");
		if(TextUtils.isEmpty(name)){
			name = "立即登录";
		}
		phone = preferences.getString("phone", "");
		img = preferences.getString("imghead", "");
		password = preferences.getString("password", "");
		my_id = preferences.getString("id", "");
		userLevel = preferences.getString("userLevel", "0");
		text_level.setText("LV." + userLevel);
		get_score = preferences.getString("get_score", "0");
		text_score.setText("积分 "+preferences.getString("score", "0"));
		string_tuijian = preferences.getString("other_tuijianma", "");
		denglu_now.setText(name);
		// While the reload flag is set the avatar is fetched once and the flag cleared; with the
		// flag set and no image the current avatar is left as it is.
		if(is_refresh_head_img){
			is_refresh_head_img = false;
			if (!TextUtils.isEmpty(img)) {
				try {
					if(img.startsWith("http")){
						bitmapUtils.display(cover_user_photo, img);
					}else{
						// A stored path that does not start with http is treated as relative and
						// prefixed with Myurl.ip.
						bitmapUtils.display(cover_user_photo, Myurl.ip
								+ img);
					}
				} catch (Exception e) {
					MyLog.i("加载头像图片异常");
				}
			}
		}else if(!TextUtils.isEmpty(img)){
			try {
				if(img.contains("http")){
					bitmapUtils.display(cover_user_photo, img);
				}else{
					bitmapUtils.display(cover_user_photo, Myurl.ip
							+ img);
				}
			} catch (Exception e) {
				MyLog.i("加载头像图片异常");
			}
		}else{
			cover_user_photo.setImageResource(R.drawable.me_head_bg);
		}
		// After a fresh login, is_login is cleared so the score popup (message 5) is scheduled
		// only once, one second later.
		if(LoginActivity.js_java == 0){
			if (LoginActivity.is_login) {
				LoginActivity.is_login = false;
				handler.sendEmptyMessageDelayed(5, 1000);
			}
		}
	}

	

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		
	}
	
	//按比例计算广告高度，比例无效时取屏幕宽度的一半
		public int GetViewHeight(String desity){
			// Returns screenWidth divided by the scale ratio. With a 1080 px screen, "3" gives
			// 360, "0.5" gives 2160, and an empty, unparsable or non-positive value uses 2 and
			// gives 540. A result of 0, possible with a very large ratio, also falls back to half
			// the width.
			double height = 2;
			double double_len = Double.valueOf(2);
			if(!TextUtils.isEmpty(desity)){
				//将desity换成double类型
				double desity_constant = 2.0;
				try {
					desity_constant = Double.parseDouble(desity);
				} catch (Exception e) {
					
				}
				if(desity_constant > 0){
					double_len = desity_constant;
				}
				
			}else{
				double_len = height;
			}
			int desity_;
			
			int i = screenWidth/2;
			try {
				desity_= (int) ((double)screenWidth/double_len);
			} catch (Exception e) {
				desity_= screenWidth/2;
			}
			if(desity_ == 0){
				desity_ = screenWidth / 2;
			}
			return desity_;
		}
	// Serves a fixed list of prebuilt pages; each page view is its own key object, so
	// isViewFromObject compares by identity.
	private final class AdPageAdapter extends PagerAdapter {  
		  
	    private List<View> views = null;  
	      
	    public AdPageAdapter(List<View> views) {  
	        this.views = views;  
	    }  
	      
	    @Override  
	    public void destroyItem(View container, int position, Object object) {  
	        ((ViewPager)container).removeView(views.get(position));  
	    }  
	  
	    @Override  
	    public int getCount() {  
	        return views.size();  
	    }  
	  
	    @Override  
	    public Object instantiateItem(View container, int position) {  
	        ((ViewPager) container).addView(views.get(position), 0);  
	        return views.get(position);
	    }  
	  
	    @Override  
	    public boolean isViewFromObject(View view, Object object) {  
	        return view==object;  
	    }  
	}
		  
	// Stores the selected page in the shared AtomicInteger and moves the focused dot to it;
	// imageViews must have one entry per page.
	private final class AdPageChangeListener implements OnPageChangeListener {  
		  
	    private AtomicInteger atomicInteger;  
	    private ImageView[] imageViews;
	      
	    public AdPageChangeListener(ImageView[] ImageViews, AtomicInteger AtomicInteger) {  
	        this.atomicInteger = AtomicInteger;  
	        this.imageViews = ImageViews;
	    }  
	  
	    @Override  
	    public void onPageScrollStateChanged(int arg0) {  
	    }  
	  
	    @Override  
	    public void onPageScrolled(int arg0, float arg1, int arg2) {  
	    }  
	  
	    @Override  
	    public void onPageSelected(int arg0) {  
	        atomicInteger.getAndSet(arg0);  
	        for (int i = 0; i<imageViews.length; i++) {  
	        	// The selected dot is set focused on every pass of the loop, and every other dot
	        	// is set unfocused.
	        	imageViews[arg0].setBackgroundResource(R.drawable.point_focused);
	            if (arg0 != i) {  
	            	imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
	            }  
	        }  
	    }  
	  
	}
	
	//gridview适配器
		@SuppressLint("ViewHolder")
		private class MyAdapter extends BaseAdapter {
			// 数据
			List<Map<String, String>> listgrid;
			// 构造器
			private MyAdapter(List<Map<String, String>> listgrid) {
				// Keeps the list given by the caller; each grid page gets its own sublist of at
				// most eight maps.
				this.listgrid = listgrid;
			}

			@Override
			public int getCount() {
				return listgrid.size();
			}

			@Override
			public Object getItem(int position) {
				return listgrid.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a fresh item view on every call, without reusing convertView. The title
				// must be present because toString is called on it; a missing image shows the
				// empty_photo placeholder.
				View view=getActivity().getLayoutInflater().inflate(R.layout.grid_view_item, null);
				ImageView getViewLinear = (ImageView)view.findViewById(R.id.getViewLinear);
				TextView mTitle = (TextView)view.findViewById(R.id.gridview_text1);
				mTitle.setText(listgrid.get(position).get("title").toString());
				if(listgrid.get(position).get("image") == null){
					getViewLinear.setImageResource(R.drawable.empty_photo);
				}else{
					bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
				}
				return view;
			}
		}
	
		// Reports page start and end events for this tab to Monitor when it becomes visible or
		// hidden, both using the WO event id and title.
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			if (!isVisibleToUser) {	//相当于Fragment的onPause
				Log.i("OTH", "退出我模块-");
				//组装页面退出事件
				PageEvent pageEvent_pub = Monitor.GetPublicPageEvent(PageEventIds.WO.GetEventTitle(), null, null);
				PageEvent pageEvent_pri = Monitor.GetPrivatePageEvent(PageEventIds.WO.GetEventTitle(), null, null, null, null);
				//调用业务监测页面事件接口
				Monitor.PageEvent(getActivity(), "end", PageEventIds.WO.GetEventId(), pageEvent_pub, pageEvent_pri);
			}
			else {	//相当于Fragment的onResume
				Log.i("OTH", "进入我模块-");
				//组装页面开始事件				
				PageEvent pageEvent_pub = Monitor.GetPublicPageEvent(PageEventIds.WO.GetEventTitle(), null, null);
				PageEvent pageEvent_pri = Monitor.GetPrivatePageEvent(PageEventIds.WO.GetEventTitle(), null, null, null, null);
				//调用业务监测页面事件接口
				Monitor.PageEvent(getActivity(), "start", PageEventIds.WO.GetEventId(), pageEvent_pub, pageEvent_pri);
			}
		}
//  获取apptoken	
		public void GetAppToken(final int typeNum) {
			// Fetches a token and passes it through Base64Util.Base64toGetToken with
			// Myurl.Area_id. Only typeNum 1 continues to GetUserInfo, using the stored user id; a
			// missing token or data object stops the chain quietly.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					MyLog.i("获取token失败");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> result) {
					String s = result.result;
					MyLog.i("获取token成功");
					try {
						JSONObject jsonObject = new JSONObject(s);
						String returnCode = "";
						if(! jsonObject.isNull("returnCode")){
							returnCode = jsonObject.getString("returnCode");
						}
						String returnMsg = "";
						if(! jsonObject.isNull("returnMsg")){
							returnMsg = jsonObject.getString("returnMsg");
						}
						JSONObject json_data = null;
						if(! jsonObject.isNull("data")){
							json_data = jsonObject.getJSONObject("data");
						}
						if(json_data != null){
							String token = "";
							if(! json_data.isNull("token")){
								token = json_data.getString("token");
							}
							String userId = "";
							if(! json_data.isNull("userId")){
								userId = json_data.getString("userId");
							}
							if(!TextUtils.isEmpty(token)){
								String currToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);
								if(typeNum == 1){
									MyLog.i("我的界面token已获取");
									GetUserInfo(currToken, SharedUtils.getUserId(getActivity()));
								}
							}
						}
					} catch (JSONException e) {
						MyLog.i("我的界面获取token失败");
					}
				}
			});
		}
//		网络请求我的界面获取等级
		
		public void GetUserInfo(String token,String userId){
			// POSTs the token and user id (as vsInData0) with vsDtype 3004. On returnCode "0" the
			// level label becomes "LV." plus data.vsOutData17, or "LV.0" if that field is null; a
			// failure leaves the level read in onResume in place.
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("vsInData0", userId);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=3004", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
				}

				@SuppressLint("SetTextI18n")
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String s = responseInfo.result;
					MyLog.i("我的界面获取用户信息：" + s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						String returnCode = "";
						if(! jsonObject.isNull("returnCode")){
							returnCode = jsonObject.getString("returnCode");
						}
						if(returnCode.equals("0")){
							JSONObject data = jsonObject.getJSONObject("data");
							String vsOutData17 = "0";
							if(! data.isNull("vsOutData17")){
								vsOutData17 = data.getString("vsOutData17");
							}
							text_level.setText("LV." + vsOutData17);
						}
					} catch (JSONException e) {
						MyLog.i("获取用户等级解析错误");
					}
					
					
				}
			});
		}
}

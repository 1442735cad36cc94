/*
 * Builds a configurable home page from a JSON description and refreshes it from the server.
 * onCreateView runs initDefault and then initView, which renders any JSON cached under "shouye" in
 * the "user" preferences and then calls request_content to POST for a fresh copy. init_data parses
 * the JSON into arrayList and a visit-count flag, then sends message 1, and the handler calls
 * addView, which picks a static builder from the widget classes for each section by its control
 * id. A changed response is saved, the container is cleared and the page is rebuilt. request_pv
 * fetches a visit count into PV_num and the "pv" preference, and message 3 copies it into the
 * label that create_text built.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.adapter.ViewsLiveListAdapter;
import com.valmelia.basewidget.ValmeliaAdvertising_NewFirst;
import com.valmelia.basewidget.ValmeliaHot_NewFirst;
import com.valmelia.basewidget.ValmeliaNavigation_NewFirst;
import com.valmelia.basewidget.ValmeliaPopular_NewFirst;
import com.valmelia.basewidget.ValmeliaSlider_NewFirst;
import com.valmelia.basewidget.ValmeliaSpaceAndLine_NewFirst;
import com.valmelia.basewidget.ValmeliaTitle_NewFirst;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.shouyebean;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyFirstUIParse;
import com.valmelia.parse.MyParse;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyListView;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;

/** 新首页的UI */
@SuppressLint({ "ResourceAsColor", "NewApi", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_First_Fragment extends Fragment {

	// Activity context set in initDefault; it stays null until onCreateView runs, and every
	// builder and preference lookup below reads it.
	Context mcontext;
	// Inset picked by screen-width bracket in initDefault, for example 70 on a 1080-pixel screen.
	int width_four_img_jian;
	// Progress overlay, shown only when there is no cached page at startup and hidden once a
	// request finishes or cannot start.
	private RelativeLayout mPublicDialog;

	// Quarter of the screen width in pixels, for example 1080 / 4 = 270.
	int width_four_img;
	// Page sections from the last parse, in display order; addView and create_list_news both index
	// into it, so it is replaced as a whole on each init_data call.
	ArrayList<shouyebean> arrayList;
	// Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
	private static final String INTERFACE = "interface";
	private static final String V3_KEY = "V3_KEY";
	private BitmapUtils bitmapUtils;
	private String my_id;
	// Base server address with spaces removed; it is static, so the value from the most recently
	// created instance is the one every request uses.
	public static String str_interface;
	// Channel id appended to the page request URL; static like str_interface.
	public static String v3_key;
	// The "user" preferences file; the cached page, the visit count and the error paths all use
	// this same file.
	private SharedPreferences preferences;
	// Preference key for the cached page JSON; onSuccess reads the same key as the literal
	// "shouye".
	private final String SAVESTRING = "shouye";
	private SwipeRefreshLayout swipeLayout;
	// Vertical and horizontal spacing in pixels (25 each), passed to every section builder.
	int height_jiange = 25;
	int width_jiange = 25;
	int time = 4000;

	// Stores the base address and key in the arguments bundle, so they survive fragment
	// re-creation and are read back in onCreate.
	public static New_First_Fragment newInstance(String Interface,
			String V3_key) {
		New_First_Fragment f = new New_First_Fragment();

		Bundle b = new Bundle();
		b.putString(INTERFACE, Interface);
		b.putString(V3_KEY, V3_key);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments from newInstance: with none, getArguments() is null and this throws, and
		// a null address would throw at contains below.
		str_interface = getArguments().getString(INTERFACE);
		v3_key = getArguments().getString(V3_KEY);
		// Removes every space, not only leading or trailing ones, so "a b c" becomes "abc".
		if (str_interface.contains(" ")) {
			str_interface = str_interface.replace(" ", "");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_first_new, null);
		// initDefault must come first, because initView reads preferences and the cached render
		// uses mcontext and screenWidth.
		initDefault();
		initView(view);
		return view;
	}

	public void initDefault() {
		mcontext = getActivity();
		// Reads the user id through SharedUtils; it is stored for this instance.
		my_id = SharedUtils.getUserId(getActivity());
		bitmapUtils = new BitmapUtils(getActivity());
		// Same file name that the request callbacks open again, so the cache they write is the one
		// read here.
		preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
		WindowManager windowManager = getActivity().getWindowManager();
		// Default display of the hosting activity; its width in pixels sizes every section.
		Display display = windowManager.getDefaultDisplay();
		/** 屏幕宽度 */
		screenWidth = display.getWidth();
		/** 四张张图片平分一个屏幕 */
		width_four_img = screenWidth / 4;
		// Brackets: below 720 gives 30, 720–1079 gives 50, 1080–1535 gives 70, and 1536 or more
		// gives 100; a 1440-wide screen lands in the 70 bracket.
		if (screenWidth >= 1080 && screenWidth < 1536) {
			width_four_img_jian = 70;
		} else if (screenWidth >= 720 && screenWidth < 1080) {
			width_four_img_jian = 50;
		} else if (screenWidth >= 1536) {
			width_four_img_jian = 100;
		} else {
			width_four_img_jian = 30;
		}
	}

	int screenWidth;
	// Container that receives every generated section; request_content empties it before a rebuild
	// because the builders add to it.
	LinearLayout lin;

	public void initView(View view) {
		// Starts hidden; it is shown below only when no cached page exists.
		mPublicDialog = (RelativeLayout) view.findViewById(R.id.public_pro_relative);
		mPublicDialog.setVisibility(View.GONE);
		lin = (LinearLayout) view.findViewById(R.id.ll_channel_list);

		/** 下拉刷新数据 */
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		// A pull re-requests the page; with no base address, no callback would ever end the
		// spinner, so it is stopped at once.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!TextUtils.isEmpty(str_interface)) {
					request_content();
				} else {
					swipeLayout.setRefreshing(false);
				}
			}
		});

		swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		/** 加载缓存数据 */
		String shouye = preferences.getString(SAVESTRING, "");

		// Spinner runs until a request callback, or the no-address branch below, turns it off.
		if (!swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(true);
		}

		// The cached page is parsed now, but init_data only posts message 1, so its views appear
		// after this method returns.
		if (!TextUtils.isEmpty(shouye)) {
			init_data(shouye);
		} else {
			mPublicDialog.setVisibility(View.VISIBLE);
		}

		// The network request runs even when a cache was shown; a different response replaces the
		// cached page.
		if (!TextUtils.isEmpty(str_interface)) {
			request_content();
		} else {
			// No request means no callback, so the spinner and overlay must be closed here.
			swipeLayout.setRefreshing(false);
			mPublicDialog.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Flag parsed from the page JSON; only the value "0" turns on the visit-count row and its
	// updates.
	String strfangwenliang_state = "";
	// Label built by create_text; it stays null until a page with the flag set is rendered, which
	// is why the handler checks it.
	TextView PV_RelaText;
	// Latest visit count, from the server or from the "pv" preference when a request fails.
	String PV_num = "";

	/** 创建访问量 */
	public void create_text(LinearLayout lineLayout, String text) {

		// Wrapper whose top margin is twice the spacing (50) and bottom margin is one spacing
		// (25), which separates the count from the sections above.
		RelativeLayout relaLayout = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp11.setMargins(0, height_jiange + height_jiange, 0, height_jiange);
		relaLayout.setLayoutParams(lp11);

		// The label starts empty; handler message 3 fills it from PV_num, so the text argument
		// does not appear here.
		PV_RelaText = new TextView(mcontext);
		PV_RelaText.setTextColor(Color.BLACK);
		PV_RelaText.setTextSize(15);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relaLayout.addView(PV_RelaText, lp2);

		lineLayout.addView(relaLayout);
	}

	/** 创建新闻列表 */
	public void create_list_news(LinearLayout lineLayout, int mid) {
		// The section index is also used as the view id and as the arrayList index, so mid must be
		// a valid index into arrayList.
		MyListView listview = new MyListView(mcontext);
		listview.setId(mid);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
		listview.setDividerHeight(1);
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		ViewsLiveListAdapter liveListAdapter = new ViewsLiveListAdapter(
				arrayList.get(mid).getShouyeitembeans(), mcontext, screenWidth);
		listview.setAdapter(liveListAdapter);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Left, right and top margins of one spacing each (25), with no bottom margin.
		params11.setMargins(width_jiange, height_jiange, width_jiange, 0);
		listview.setLayoutParams(params11);
		lineLayout.addView(listview);
	}

	/** 出错的时候创建黑色的背景 */
	public void create_error(LinearLayout lineLayout) {
		// Full-size black block that addView adds in place of the page when there are no sections.
		RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundResource(R.color.black);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);
	}

	// Goes through the sections in order and appends each one to lineLayout. When a section has
	// remarks, its style comes from getShouyeiremarkbean; otherwise the hard-coded defaults in
	// each else branch apply. Sections with an empty or unknown control id add nothing.
	private void addView(LinearLayout lineLayout) {

		// An empty section list, for example after a JSON parse error, shows the black error block
		// instead.
		if (arrayList.size() != 0 && arrayList != null) {
			for (int i = 0; i < arrayList.size(); i++) {
				// Copy of the loop index; each builder gets the same section as arrayList.get(i).
				int id = i;
				// Sections without a control id are skipped silently.
				if (!TextUtils.isEmpty(arrayList.get(i).getControlId())) {
					try {
						// Slider needs at least one item; with none, nothing is added.
						if (arrayList.get(i).getControlId().equals("slider")) { // 轮播图
							if (arrayList.get(i).getShouyeitembeans() != null
									&& arrayList.get(i).getShouyeitembeans().size() > 0) {
								if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
									arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
									String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
									arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
									boolean isRadius = arrayList.get(i).getShouyeiremarkbean().isRadius();
									int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
									double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
									double horizontalScale = arrayList.get(i).getShouyeiremarkbean().getHorizontalScale();
									int horizontalSpacing = arrayList.get(i).getShouyeiremarkbean().getHorizontalSpacing();
									String ShowTextStr = arrayList.get(i).getShouyeiremarkbean().getShowTitle();
									double showTitleBgOpacity = arrayList.get(i).getShouyeiremarkbean().getShowTitleBgOpacity();
									/** 轮播图样式123 */
									ValmeliaSlider_NewFirst.CreateSlider_all(lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, style, scale, horizontalScale, horizontalSpacing,
											isRadius, ShowTextStr, showTitleBgOpacity, fontColor);
								} else {
									// Defaults without remarks: style 0, half-height scale 0.5,
									// square corners, titles shown ("1") on a 0.3-opacity bar.
									String fontColor = "FFFFFF";
									boolean isRadius = false;
									int style = 0;
									double scale = 0.5;
									double horizontalScale = 0;
									int horizontalSpacing = 0;
									String ShowTextStr = "1";
									double showTitleBgOpacity = 0.3;
									/** 轮播图样式123 */
									ValmeliaSlider_NewFirst.CreateSlider_all(lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, style, scale, horizontalScale, horizontalSpacing,
											isRadius, ShowTextStr, showTitleBgOpacity, fontColor);
								}
							}
						} else if (arrayList.get(i).getControlId().equals("hot")) { // 热点
							// Hot sections are built only when they have at least one item.
							if (arrayList.get(i).getShouyeitembeans() != null
									&& arrayList.get(i).getShouyeitembeans().size() >= 1) { // 至少要有一个数据
								if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
									String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
									String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
									boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
									String titleType = arrayList.get(i).getShouyeiremarkbean().getTitleType();
									String titleCont = arrayList.get(i).getShouyeiremarkbean().getTitleCont();
									int rows = arrayList.get(i).getShouyeiremarkbean().getRows();
									int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
									float scale = arrayList.get(i).getShouyeiremarkbean().getScale();
									// Four layouts from two settings: rows 2 with style 2 gives
									// CreateHot_2D_2, rows 2 with any other style gives 3D_2,
									// other rows with style 2 gives 2D_1, and everything else
									// gives 3D_1. For example, rows 3 and style 1 gives
									// CreateHot_3D_1.
									if (rows == 2) { // 最高两排
										if (style == 2) {
											/** 1个热点，2倍高，2行 */
											ValmeliaHot_NewFirst.CreateHot_2D_2(layoutBg, isBanner, fontColor, scale,
													titleType, titleCont, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange,
													height_jiange, 1, bitmapUtils);
										} else {
											/** 1个热点，1倍高，2行 */
											ValmeliaHot_NewFirst.CreateHot_3D_2(layoutBg, isBanner, fontColor,
													scale, titleType, titleCont, lineLayout, mcontext, arrayList.get(id), screenWidth,
													width_jiange, height_jiange, 1, bitmapUtils);
										}
									} else {
										if (style == 2) {
											/** 1个热点，2倍高，1行 */
											ValmeliaHot_NewFirst.CreateHot_2D_1(layoutBg, isBanner, fontColor,
													scale, titleType, titleCont, lineLayout, mcontext, arrayList.get(id), screenWidth,
													width_jiange, height_jiange, 1, bitmapUtils);
										} else {
											/** 1个热点，1倍高，1行 */
											ValmeliaHot_NewFirst.CreateHot_3D_1(layoutBg, isBanner, fontColor,
													scale, titleType, titleCont, lineLayout, mcontext, arrayList.get(id), screenWidth,
													width_jiange, height_jiange, 1, bitmapUtils);
										}
									}
								} else {
									// Even without remarks this reads font colour and banner flag
									// from getShouyeiremarkbean, so that bean must be non-null
									// here; a null would be caught below and clear the cache.
									String layoutBg = "";
									String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
									boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
									String titleType = "";
									String titleCont = "";
									float scale = 1;
									/** 1个热点，1倍高，1行 */
									ValmeliaHot_NewFirst.CreateHot_3D_1(layoutBg,
											isBanner, fontColor, scale, titleType, titleCont, lineLayout, mcontext, arrayList.get(id),
											screenWidth, width_jiange, height_jiange, 1, bitmapUtils);

								}
							}
						} else if (arrayList.get(i).getControlId().equals("navIcon")) { // 导航
							// Navigation sections build only when remarks are present; without
							// remarks nothing is added, even when there are items.
							if (arrayList.get(i).getShouyeitembeans() != null
									&& arrayList.get(i).getShouyeitembeans().size() >= 1) {
								if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
									boolean asAdv = arrayList.get(i).getShouyeiremarkbean().isAsAdv();
									String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
									String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
									boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
									// As an advert, the same section goes to all three advert
									// builders in turn with a fixed scale of 0.5, and the
									// configured scale is not used.
									if (asAdv) { // 广告
										/** 广告(banner模式) */
										ValmeliaAdvertising_NewFirst.CreateAdv_1111(layoutBg, isBanner, fontColor, lineLayout, mcontext,
												arrayList.get(id), screenWidth, width_jiange, height_jiange, 0.5, bitmapUtils);
										/** 广告(1列 多行的广告(banner模式)1.3) */
										ValmeliaAdvertising_NewFirst.CreateAdv_13(layoutBg, isBanner, fontColor, lineLayout, mcontext,
												arrayList.get(id), screenWidth, width_jiange, height_jiange, 0.5, bitmapUtils);
										/** 广告(3列 多行的广告(banner模式)3.1) */
										ValmeliaAdvertising_NewFirst.CreateAdv_31(layoutBg, isBanner, fontColor, lineLayout, mcontext,
												arrayList.get(id), screenWidth, width_jiange, height_jiange, 0.5, bitmapUtils);
									} else {
										arrayList.get(i).getShouyeiremarkbean().isScreen();
										int rows = arrayList.get(i).getShouyeiremarkbean().getRows();
										int column = arrayList.get(i).getShouyeiremarkbean().getColumn();
										double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
										// A row count of zero or less is replaced by 100, for
										// example rows 0 becomes 100.
										if (rows <= 0) {
											rows = 100;
										}
										// 列数只允许3到5，其余按4列
										if (column < 3 || column > 5) {
											// For example, 6 or 2 columns become 4, while 3, 4 and
											// 5 stay as set.
											column = 4;
										}
										/** 导航 */
										ValmeliaNavigation_NewFirst.CreateNav_viewpager(rows, column, layoutBg, isBanner, fontColor,
												lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
									}
								}
							}

						} else if (arrayList.get(i).getControlId().equals("space")) { // 空白
							// Space sections need no items; the default spacer has no background,
							// the banner flag true and scale 0.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								/** 空白 */
								ValmeliaSpaceAndLine_NewFirst.CreateSpace(layoutBg, "1", isBanner,
										lineLayout, mcontext, screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
							} else {
								String layoutBg = "";
								boolean isBanner = true;
								double scale = 0;
								/** 空白 */
								ValmeliaSpaceAndLine_NewFirst.CreateSpace(layoutBg, "1", isBanner,
										lineLayout, mcontext, screenWidth, width_jiange, height_jiange, scale, bitmapUtils);

							}

						} else if (arrayList.get(i).getControlId().equals("line")) { // 线
							// Line sections follow the same pattern as space, without the bitmap
							// loader.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								/** 线 */
								ValmeliaSpaceAndLine_NewFirst.CreateLine(layoutBg, "1", isBanner,
										lineLayout, mcontext, screenWidth, width_jiange, height_jiange, scale);
							} else {
								String layoutBg = "";
								boolean isBanner = true;
								double scale = 0;
								/** 线 */
								ValmeliaSpaceAndLine_NewFirst.CreateLine(layoutBg, "1", isBanner,
										lineLayout, mcontext, screenWidth, width_jiange, height_jiange, scale);
							}
						} else if (arrayList.get(i).getControlId().equals("title")) { // 标题
							// The title text comes from the first item, so an empty or null item
							// list throws here and falls into the catch below.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
								String iconSrc = arrayList.get(i).getShouyeiremarkbean().getIconSrc();
								String more = arrayList.get(i).getShouyeiremarkbean().getMore();
								String moreText = arrayList.get(i).getShouyeiremarkbean().getMoreText();
								int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
								String titleStr = arrayList.get(i).getShouyeitembeans().get(0).getTITLE();
								/** 标题 */
								if (TextUtils.isEmpty(more)) { // 先判断是否有更多
									moreText = "";
								} else { // 有更多，再判断更多的文字是否为空
									if (TextUtils.isEmpty(moreText)) { // 若更多文字为空，就是在设置默认文字为“更多”
										moreText = "更多>";
									}
								}
								ValmeliaTitle_NewFirst.CreateTitle(layoutBg, isBanner,
										fontColor, iconSrc, moreText, style, lineLayout, titleStr, more, mcontext, width_jiange,
										height_jiange, bitmapUtils);
							} else { // 当为空的时候，创建样式一
								// Defaults leave more empty, so the check below always ends with
								// an empty "more" label.
								String layoutBg = "";
								boolean isBanner = false;
								String fontColor = "#FF000000";
								String iconSrc = "";
								String more = "";
								String moreText = "";
								int style = 0;
								String titleStr = arrayList.get(i).getShouyeitembeans().get(0).getTITLE();
								/** 标题 */
								if (TextUtils.isEmpty(more)) { // 先判断是否有更多
									moreText = "";
								} else { // 有更多，再判断更多的文字是否为空
									if (TextUtils.isEmpty(moreText)) { // 若更多文字为空，就是在设置默认文字为“更多”
										moreText = "更多>";
									}
								}
								ValmeliaTitle_NewFirst.CreateTitle(layoutBg, isBanner,
										fontColor, iconSrc, moreText, style, lineLayout, titleStr, more, mcontext, width_jiange,
										height_jiange, bitmapUtils);
							}

						} else if (arrayList.get(i).getControlId().equals("articleList")) { // 热门
							// Article lists need at least one item. Styles 0 and 2, and any value
							// not listed, use CreatePop_style_two; 1, 3, 4, 5 and 6 each have
							// their own builder, and only style 6 also takes the bitmap loader.
							// For example, style 7 falls back to style two.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
								int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								if (arrayList.get(i).getShouyeitembeans() != null
										&& arrayList.get(i).getShouyeitembeans().size() >= 1) { // 至少要有一个数据
									if (style == 0) { // 底部下划线模式
										/** 新资讯：底部有下划线 */
										ValmeliaPopular_NewFirst.CreatePop_style_two(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 1) {
										/** 旧资讯样式 */
										ValmeliaPopular_NewFirst.CreatePop_style_one(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 2) { // 有分隔模式
										/** 新资讯：底部有下划线 */
										ValmeliaPopular_NewFirst.CreatePop_style_two(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 3) {
										/** 新资讯：底部下有下划线无边框 */
										ValmeliaPopular_NewFirst.CreatePop_style_three(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 4) {
										/** 无边框 */
										ValmeliaPopular_NewFirst.CreatePop_style_four(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 5) {
										/** 有边框 */
										ValmeliaPopular_NewFirst.CreatePop_style_five(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									} else if (style == 6) {
										/** 三列 */
										ValmeliaPopular_NewFirst.CreatePop_style_six(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
									} else {
										/** 新资讯：底部有下划线 */
										ValmeliaPopular_NewFirst.CreatePop_style_two(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
									}
								}
							} else {
								// Without remarks the list uses style two, black text and scale 0.
								String layoutBg = "";
								boolean isBanner = false;
								String fontColor = "#FF000000";
								double scale = 0;
								if (arrayList.get(i).getShouyeitembeans() != null
										&& arrayList.get(i).getShouyeitembeans().size() >= 1) { // 至少要有一个数据
									/** 新资讯：底部有下划线 */
									ValmeliaPopular_NewFirst.CreatePop_style_two(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale);
								}
							}

						} else if (arrayList.get(i).getControlId().equals("oneColumnAd")) { // 1列
							// One-column adverts build without an item-count check; the default
							// scale is 0.5.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								/** 广告(1列 多行的广告1.1) */
								ValmeliaAdvertising_NewFirst.CreateAdv_1(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id),
										screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
							} else {
								String layoutBg = "";
								boolean isBanner = false;
								String fontColor = "#FF000000";
								double scale = 0.5;
								/** 广告(1列 多行的广告1.1) */
								ValmeliaAdvertising_NewFirst.CreateAdv_1(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
							}
						} else if (arrayList.get(i).getControlId().equals("twoColumnAd")) { // 2列
							// Style 2 adds nothing; style 1 and every other value use
							// CreateAdv_11, so style 0 also gives the 2+1 layout.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
								if (style == 1) { // 2+1
									/** 广告(2列 多行的广告1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_11(layoutBg, isBanner, fontColor, lineLayout, mcontext,
											arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else if (style != 2) { // 双图不展示，其余默认展示2+1
									/** 广告(2列 多行的广告1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_11(layoutBg, isBanner, fontColor, lineLayout, mcontext,
											arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								}
							} else { // 当为空的时候，创建样式一
								String layoutBg = "";
								boolean isBanner = false;
								String fontColor = "#FF000000";
								double scale = 0.5;
								// Style is fixed at 1 here, so only the first branch runs.
								int style = 1;
								if (style == 1) { // 2+1
									/** 广告(2列 多行的广告1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_11(layoutBg, isBanner, fontColor, lineLayout, mcontext,
											arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else if (style != 2) { // 双图不展示，其余默认展示2+1
									/** 广告(2列 多行的广告1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_11(layoutBg, isBanner, fontColor, lineLayout, mcontext,
											arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								}
							}

						} else if (arrayList.get(i).getControlId().equals("threeColumnAd")) { // 3列
							// Style 1 gives CreateAdv_111, 2 gives CreateAdv_12, 3 gives
							// CreateAdv_21, and any other value falls back to CreateAdv_111.
							if (!TextUtils.isEmpty(arrayList.get(i).getIremarks())) {
								String layoutBg = arrayList.get(i).getShouyeiremarkbean().getBackgroundImage();
								boolean isBanner = arrayList.get(i).getShouyeiremarkbean().isFirstBanner();
								String fontColor = arrayList.get(i).getShouyeiremarkbean().getFontColor();
								double scale = arrayList.get(i).getShouyeiremarkbean().getScale();
								int style = arrayList.get(i).getShouyeiremarkbean().getStyle();
								if (style == 1) {
									/** 广告(3列 多行的广告1.1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_111(layoutBg, isBanner, fontColor, lineLayout,
											mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else if (style == 2) {
									/** 广告(1列 多行的广告1.2) */
									ValmeliaAdvertising_NewFirst.CreateAdv_12(layoutBg, isBanner, fontColor,
											lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange,
											scale, bitmapUtils);
								} else if (style == 3) {
									/** 广告(2列 多行的广告2.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_21(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else {
									/** 广告(3列 多行的广告1.1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_111(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								}
							} else {
								String layoutBg = "";
								boolean isBanner = false;
								String fontColor = "#FF000000";
								// Default scale is 0.3, lower than the 0.5 used by the one- and
								// two-column defaults, and style 1 selects CreateAdv_111.
								double scale = 0.3;
								int style = 1;
								if (style == 1) {
									/** 广告(3列 多行的广告1.1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_111(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else if (style == 2) {
									/** 广告(1列 多行的广告1.2) */
									ValmeliaAdvertising_NewFirst.CreateAdv_12(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else if (style == 3) {
									/** 广告(2列 多行的广告2.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_21(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								} else {
									/** 广告(3列 多行的广告1.1.1) */
									ValmeliaAdvertising_NewFirst.CreateAdv_111(layoutBg, isBanner, fontColor, lineLayout, mcontext, arrayList.get(id), screenWidth, width_jiange, height_jiange, scale, bitmapUtils);
								}
							}
						}
					} catch (Exception e) {
						// A failing section is logged and skipped, and the loop goes on. The
						// cached JSON is cleared so a later start does not render it from cache.
						// The next successful response then differs from the empty cache, so
						// request_content saves it again and rebuilds.
						MyLog.i("首页数据装载异常");
						SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(SAVESTRING, "");
						editor.apply();
					}

				}
			}
			/** 最后加入访问量 */
			if (!TextUtils.isEmpty(strfangwenliang_state) && strfangwenliang_state.equals("0")) {
				create_text(lineLayout, strfangwenliang_state);
			}
		} else {
			create_error(lineLayout);
		}
	}

	/** 新的接口，所有东西融公在一起 */
	String INTERFACE_SHOUYE = "/MIS/visualization/android";
	// Page endpoint; request_content appends it to the base address and then appends v3_key as the
	// channel id.
	String INTERFACE_SHOUYE_NEW = "/MIS/visualization/app/column?channelid=";
	String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";

	/** 请求主界面数据 */
	public void request_content() {
		// Base address, then the column path, then the key, for example key "12" ends the URL with
		// "channelid=12".
		String url = str_interface + INTERFACE_SHOUYE_NEW + v3_key;
		MyLog.i("新首页数据地址：" + url);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the cached page stays; the stored visit count is shown if the label
				// exists.
				MyLog.i("原生首页获取失败");
				swipeLayout.setRefreshing(false);
				SharedPreferences preferences = mcontext.getSharedPreferences("user",
						Context.MODE_PRIVATE);
				PV_num = preferences.getString("pv", "");
				handler.sendEmptyMessage(3);
				mPublicDialog.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both progress indicators stop before the result is checked, so an empty response
				// still ends the refresh.
				swipeLayout.setRefreshing(false);
				mPublicDialog.setVisibility(View.GONE);
				SharedPreferences preferences = mcontext.getSharedPreferences("user",
						Context.MODE_PRIVATE);
				/** 加载缓存数据 */
				String shouye = preferences.getString("shouye", "");
				// An empty result leaves the current page and the visit count unchanged.
				if (!TextUtils.isEmpty(responseInfo.result)) {
					if ("shouye".equals("shouye")) {
						// The visit count is fetched again on every non-empty response, whether or
						// not the page changed.
						request_pv();
					}
					// An identical response skips the rebuild, so the views are not torn down and
					// recreated on each refresh.
					if (shouye.equals(responseInfo.result)) {
						MyLog.i("首页数据一样");
					} else {
						MyLog.i("首页数据不一样");
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(SAVESTRING, responseInfo.result);
						editor.apply();
						// Views must be removed before re-parsing because every builder appends to
						// the container.
						lin.removeAllViews();
						init_data(responseInfo.result);
					}
				}
			}
		});
	}

	/**
	 * 请求访问量
	 */
	public void request_pv() {
		// POSTs to the visit-count endpoint on the same base address; the count is parsed by
		// MyParse.parse_pv.
		HttpUtils http = new HttpUtils();
		MyLog.i("访问量接口地址：" + str_interface + "/Interface/Recodrd/visitCount");
		http.send(HttpRequest.HttpMethod.POST,
				str_interface + "/Interface/Recodrd/visitCount",
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Prints upload or download progress as current/total bytes.
						System.out.println(current + "/" + total);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Loads the stored count into PV_num without sending message 3, so the
						// label changes only on a later update.
						SharedPreferences preferences = mcontext.getSharedPreferences("user",
								Context.MODE_PRIVATE);
						PV_num = preferences.getString("pv", "");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The parsed bean must be non-null; its data is stored in "pv" whatever
						// the return code, and commit writes synchronously.
						Pvbean pvbean = MyParse.parse_pv(responseInfo.result);

						SharedPreferences preferences = mcontext.getSharedPreferences("user",
								Context.MODE_PRIVATE);
						String pv = pvbean.getData();
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("pv", pv);
						editor.commit();

						// The label is updated only when the page enables the count row and the
						// server return code is "0".
						if (!TextUtils.isEmpty(strfangwenliang_state)
								&& strfangwenliang_state.equals("0")) {
							if (pvbean.getReturnCode().equals("0")) {
								PV_num = pvbean.getData();
								handler.sendEmptyMessage(3);
							}
						}
					}

				});
	}

	// Created with the no-argument constructor, so it posts to the looper of the thread that built
	// the fragment. Message 1 builds the page and message 3 refreshes the count label; other codes
	// are ignored.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Always builds into lin, so a rebuild needs lin cleared first, which onSuccess
				// does.
				addView(lin);
			} else if (msg.what == 3) { // 更新访问量的数据
				if (!TextUtils.isEmpty(PV_num) && PV_RelaText != null) {
					// For example, PV_num "1520" shows as "总访问量：1520".
					PV_RelaText.setText("总访问量：" + PV_num);
				}
			}
		}
	};

	/**
	 * 解析首页信息并创建新的控件
	 */
	public void init_data(String content) {
		// Replaced by the parser result below; if parsing throws, the catch sets an empty list
		// again.
		arrayList = new ArrayList<shouyebean>();
		try {
			arrayList = MyFirstUIParse.GetFirtPageData(content);
			// The count flag is parsed from the same JSON, so each page render brings its own
			// flag.
			strfangwenliang_state = MyParse.parse_fangwenliang_state(content);
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			// Bad JSON clears the cache and renders an empty list, which addView shows as the
			// black error block.
			MyLog.i("首页数据解析异常2");
			preferences.edit().putString(SAVESTRING, "").apply();
			arrayList = new ArrayList<shouyebean>();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 加载图片
	 */
	public void load_img(String img_url, final ImageView imageView) {
		// The image address is combined with the base address by CheckStartWithHttpUtil.toFullUrl
		// before the suffix test.
		String startHttp = CheckStartWithHttpUtil.toFullUrl(str_interface, img_url);
		// Matches all eight upper and lower case spellings of ".gif", for example ".Gif"; a URL
		// with anything after the extension does not match.
		if (startHttp.endsWith(".gif") || startHttp.endsWith(".GIF")
				|| startHttp.endsWith(".Gif") || startHttp.endsWith(".GIf")
				|| startHttp.endsWith(".gIF") || startHttp.endsWith(".GiF")
				|| startHttp.endsWith(".giF") || startHttp.endsWith(".gIf")) {
			// GIFs are downloaded as bytes and decoded with GifDrawable so they animate; other
			// images go to BitmapUtils.
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(startHttp, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					GifDrawable gif = null;
					try {
						// If decoding fails, gif stays null and the call below clears the image
						// view.
						gif = new GifDrawable(bytes);
					} catch (IOException e) {
						MyLog.i("加载图失败");
					}
					imageView.setImageDrawable(gif);
				}

				// A failed download leaves the image view as it was.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}
			});
		} else {
			bitmapUtils.display(imageView, startHttp);
		}
	}

	/** 跳转界面方法 */
	public void to_intent_web(String url) {
		// Passes the URL, the overlay and the label "首页" to JumpInterfaceUtil.setDate2, which
		// handles the jump.
		JumpInterfaceUtil.setDate2(getActivity(),url, mPublicDialog, "首页");
	}

}

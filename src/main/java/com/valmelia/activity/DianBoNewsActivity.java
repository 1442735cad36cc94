/*
 * Shows a two-column grid of on-demand videos for one category, whose type, id and URL-encoded
 * title arrive in the "vodData" intent extra. Each page is fetched with an HTTP POST. The endpoint
 * is Myurl.movie when the type is "qb" and Myurl.movie2 otherwise, and the page number is appended
 * to the URL. A first-page load or a pull-down replaces the whole list and adapter, and a pull-up
 * asks for the page held in the swipe layout's index and appends it. The shared isLoading flag
 * lets only one request run at a time. Tapping an item opens the player with a share bundle, and
 * page start and end events are sent on resume and pause.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.MyAdpter;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.channelList;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.URLDecoderUtil;
import com.valmelia.util.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

// 点播新闻列表

public class DianBoNewsActivity extends BaseActivity implements
		View.OnClickListener, SwipyRefreshLayout.OnRefreshListener{
    private static final String TAB_POSITION = "tab_position";
	private ImageView btn_default1;
	private GridView Curstom_dianshiju;
	private View back;
	private TextView title;
	MyAdpter adpter;
	Context mContext = this;
	/**
	 * Rows shown by the grid; first-page loads replace this list, and createListData appends
	 * pulled-up pages to it.
	 */
	private ArrayList<MovieInfo> arrayList_dianshiju;
	public static MovieInfo movieInfo;
	String url;
	/**
	 * Read in onCreate as type, id and encoded title at indexes 0, 1 and 2, so the array needs at
	 * least three entries.
	 */
	private String vodData[];
	private String vodTitle;
	private String vodType;
	private String vodId;
	String titleText;
	Context context;
	private ImageView img_error;
	int native_position;
	private ArrayList<DianboInfo> arr;
	private RelativeLayout lin_progress1;
	private RelativeLayout pro;
	int tab_position;
	// 视频模块加入下拉刷新
	WebUtils utils = new WebUtils();
	/**
	 * First page number; it also seeds the swipe layout's index, so pages are counted from 1.
	 */
	private int startIndex = 1;
	/**
	 * Codes that choose the pull-down or pull-up branch in dataOption.
	 */
	private final int TOP_REFRESH = 1, BOTTOM_REFRESH = 2;
    String defaultValue = "0";
	/**
	 * A response is saved under "dianbo_content" plus tab_position only when it differs from
	 * get_prefer; a failed pull-down parses get_prefer and shows it instead.
	 */
	String get_prefer = "", my_id;
	private SwipyRefreshLayout swipeLayout_dianying;
	/**
	 * Stays true until the first pull-down; request() shows the progress overlay only while it is
	 * true.
	 */
	private boolean isFristLoading = true;
	/**
	 * Set by each of the three request methods before sending and cleared in their callbacks; a
	 * call made while it is set does nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Holds only the latest pulled-up page until createListData copies it into the grid's list.
	 */
	ArrayList<MovieInfo> arrayList = null;
	/**
	 * Set when a pulled-up page comes back empty, so later pull-ups only stop the spinner; a
	 * successful pull-down clears it.
	 */
	boolean is_load_bottom = false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_dianbonews);
		context = this;
		vodData = getIntent().getStringArrayExtra("vodData");
		vodType = vodData[0];
		vodId = vodData[1];
		vodTitle = vodData[2];
		try {
			// If the utf-8 charset is reported as unsupported, the fixed fallback title below is
			// used instead.
			titleText = URLDecoder.decode(vodData[2], "utf-8");
		} catch (UnsupportedEncodingException e) {

			titleText = "视频点播";
		}

		// pro and lin_progress1 both look up public_pro_relative, and img_error and btn_default1
		// both look up btn_default, so each pair refers to the same view.
		pro = (RelativeLayout) findViewById(R.id.public_pro_relative);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText(titleText);
		img_error = (ImageView) findViewById(R.id.btn_default);
		img_error.setOnClickListener(this);

		// Runs last because initView starts the first load, which uses the views set up above.
		initView();
	}

	/**
	 * Called after each successful getMovieData. It sets the retry image's listener again, which
	 * replaces the activity's own listener on that view, and it sets the grid's item listener.
	 */
	public void initData() {
		btn_default1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMovieData(startIndex);
			}
		});
		Curstom_dianshiju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Guards against a list that is still null before the first load, or a position
				// beyond the current rows.
				if (arrayList_dianshiju != null
						&& position < arrayList_dianshiju.size()) {

					String url = arrayList_dianshiju.get(position).getUrl();
					String title = arrayList_dianshiju.get(position).getName();

					MyLog.i("播放地址：" + url);
					
					// The share link is the CMS host, then zhibodianbovideoUrl, then "title=" and
					// "&videoUrl=", with the title and play URL each passed through StrToUTF_8.
					String shareUrl = SharedUtils.getCMSIP(DianBoNewsActivity.this) + Myurl.zhibodianbovideoUrl+"title="+URLDecoderUtil.StrToUTF_8(title)+"&videoUrl="+URLDecoderUtil.StrToUTF_8(url);
					// The share image is the item's path resolved against the video host by
					// toFullUrl.
					String img = CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(DianBoNewsActivity.this), arrayList_dianshiju.get(position).getPath());
					
					Bundle bundle = new Bundle();
					bundle.putString("shareImg", img);
					bundle.putString("shareTitle", title);
					bundle.putString("shareContext", title);
					bundle.putString("shareUrl", shareUrl);
					
					JumpInterfaceUtil.toPlayVideo(DianBoNewsActivity.this, url,
							title, "VOD", bundle);
					
					
				} else {
					Toast.makeText(DianBoNewsActivity.this, "数据异常，请重新加载数据", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

	}

	public void initView() {

		// The main colour is applied only when both background views exist in this layout.
		View main_bg = findViewById(R.id.layout_main_bg);
		View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
		if (main_bg != null && mainTitle_bg != null) {
			String mainColor = SharedUtils.GetMainColor(DianBoNewsActivity.this);
			int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
			main_bg.setBackgroundColor(color);
			mainTitle_bg.setBackgroundColor(color);
		}

		
		// 加入下拉刷新

		Curstom_dianshiju = (GridView) findViewById(R.id.Curstom_gridview);
		Curstom_dianshiju.setNumColumns(2);
		lin_progress1 = (RelativeLayout) findViewById(R.id.public_pro_relative);
		btn_default1 = (ImageView) findViewById(R.id.btn_default);

		swipeLayout_dianying = (SwipyRefreshLayout) this
				.findViewById(R.id.swipe_container);
		// Seeds the layout's page counter, which onLoad later reads through
		// swipeLayout_dianying.index as the page to fetch.
		swipeLayout_dianying.setFirstIndex(startIndex);
		// 设置监听器
		swipeLayout_dianying.setOnRefreshListener(this);
		// 设置下拉刷新
		swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
		
		// The grid starts in pull-down-only mode. The direction becomes BOTH after a successful
		// load, so paging cannot begin before there is a list and adapter to append to.
		getMovieData(startIndex);
		
		

	}

	/**
	 * Reloads page num from scratch. On success it replaces the list and adapter and wires the
	 * listeners. On failure or a JSON error it shows the retry image.
	 */
	public void getMovieData(final int num) {

		if (!isLoading) {
			isLoading = true;
			HttpUtils http = new HttpUtils();
			lin_progress1.setVisibility(View.VISIBLE);
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
			String url;
			// For example, with type "qb" and num 1 the URL is the video host, then Myurl.movie,
			// then vodId, then "&page=1".
			if (vodType.equals("qb")) {
				url = SharedUtils.getVideoIP(this) + Myurl.movie
						+ vodId + "&page=" + num;

			} else {
				url = SharedUtils.getVideoIP(this) + Myurl.movie2
						+ vodId + "&page=" + num;
			}
			MyLog.i(url);
			http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					System.out.println(current + "/" + total);
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if(context != null){
						lin_progress1.setVisibility(View.GONE);
						btn_default1.setVisibility(View.VISIBLE);
						isLoading = false;
					}
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if(context != null){
					try {
						Log.v("ceshi1", "result:"+arg0.result);
						arrayList_dianshiju = MyParse.Parser_channel2(arg0.result);
						swipeLayout_dianying.setRefreshing(false);
						adpter = new MyAdpter(arrayList_dianshiju,
								DianBoNewsActivity.this);
						Curstom_dianshiju.setAdapter(adpter);
						lin_progress1.setVisibility(View.GONE);
						btn_default1.setVisibility(View.GONE);
						Curstom_dianshiju.setVisibility(View.VISIBLE);
						// Listeners are wired only after the adapter is set, because the item
						// listener reads arrayList_dianshiju.
						initData();
					} catch (JSONException e) {
						e.printStackTrace();
						lin_progress1.setVisibility(View.GONE);
						btn_default1.setVisibility(View.VISIBLE);
						// Clearing the flag before returning lets the retry image start a new
						// load.
						isLoading = false;
						return;
					}
					isLoading = false;
					// 设置上下拉刷新
					swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.BOTH);
					}
				}
			});
		}

	}

	/**
	 * Back closes the activity; the retry image reloads the first page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_default:
			getMovieData(startIndex);
			break;

		default:
			break;
		}
	}

	// 加入下拉刷新方法
	public void request(final int num) {
		if (!isLoading) {
			isLoading = true;		
			if (vodType.equals("qb")) {
				url = SharedUtils.getVideoIP(this) + Myurl.movie
						+ vodId + "&page=" + num;

			} else {
				url = SharedUtils.getVideoIP(this) + Myurl.movie2
						+ vodId + "&page=" + num;
			}
			HttpUtils http = new HttpUtils();
			// After dataOption clears isFristLoading, pull-downs rely on the swipe spinner and no
			// longer cover the grid with the overlay.
			if (isFristLoading) {
				lin_progress1.setVisibility(View.VISIBLE);
			} else {
				lin_progress1.setVisibility(View.GONE);
			}
			
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
			http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					System.out.println(current + "/" + total);
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if(DianBoNewsActivity.this != null){
						lin_progress1.setVisibility(View.GONE);
						swipeLayout_dianying.setRefreshing(false);

						// If get_prefer cannot be parsed, the list stays as it was; isLoading is
						// still cleared below.
						try {
							arrayList_dianshiju = MyParse
									.Parser_channel2(get_prefer);

							get_parse();

						} catch (JSONException e) {
							e.printStackTrace();
						}
						isLoading = false;
					}
					

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try{
						if(DianBoNewsActivity.this == null){
							return ;
						}
						SharedPreferences prefer = getSharedPreferences("user", Context.MODE_PRIVATE);
						
	
					swipeLayout_dianying.setRefreshing(false);
					MyLog.i(arg0.result);
					// 访问接口成功，将数据存入
					if (TextUtils.isEmpty(get_prefer)) {
						SharedPreferences.Editor edit = prefer.edit();
						edit.putString("dianbo_content" + tab_position,
								arg0.result);
						edit.commit();
					} else if (!get_prefer.equals(arg0.result)) {
						SharedPreferences.Editor edit = prefer.edit();
						edit.putString("dianbo_content" + tab_position,
								arg0.result);
						edit.commit();
					}

					arrayList_dianshiju = MyParse
							.Parser_channel2(arg0.result);

					// Builds a new adapter over the fresh first page.
					get_parse();
					// The list restarted at the first page, so pull-up paging is allowed again.
					is_load_bottom = false;
					}catch(JSONException e){
						e.printStackTrace();
					}
					
					isLoading = false;
					// 设置上下拉刷新
					swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.BOTH);
				}

			});
		}

	}

	/**
	 * Rebuilds the adapter from arrayList_dianshiju, which must be non-null here, then hides the
	 * overlay and retry image and shows the grid; an empty list ends in the same visible state.
	 */
	public void get_parse() {
		if (arrayList_dianshiju.size() == 0) {
			lin_progress1.setVisibility(View.GONE);
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
		}
		swipeLayout_dianying.setRefreshing(false);
		adpter = new MyAdpter(arrayList_dianshiju, DianBoNewsActivity.this);
		Curstom_dianshiju.setAdapter(adpter);
		lin_progress1.setVisibility(View.GONE);
		btn_default1.setVisibility(View.GONE);
		Curstom_dianshiju.setVisibility(View.VISIBLE);
	}

	// 加入下拉刷新方法
	private void dataOption(int index) {
		switch (index) {
		case TOP_REFRESH:
			isFristLoading = false;
			if (utils.isNetworkConnected(DianBoNewsActivity.this)) {
				// A pull-down always asks for startIndex, never the layout's current page.
				request(startIndex);
			} else {
				Toast.makeText(DianBoNewsActivity.this,
						R.string.no_net, Toast.LENGTH_SHORT).show();
				swipeLayout_dianying.setRefreshing(false);
			}
			break;
		case BOTTOM_REFRESH:
			if (utils.isNetworkConnected(DianBoNewsActivity.this)) {
				// 是否已到达底部
				if (is_load_bottom) {
					swipeLayout_dianying.setRefreshing(false);
				} else {
					// The layout's current index is used as the page number; request_load steps it
					// back by one whenever that page yields no rows.
					request_load(swipeLayout_dianying.index);
				}

			} else {
				Toast.makeText(DianBoNewsActivity.this, R.string.no_net, Toast.LENGTH_SHORT)
						.show();
				swipeLayout_dianying.setRefreshing(false);
			}
			break;
		}
	}

	// 加入上拉刷新

	@Override
	public void onRefresh(int index) {
		MyLog.i("refresh");
		// Hides the full overlay so only the pull-down spinner shows.
		lin_progress1.setVisibility(View.GONE);
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		MyLog.i("onload");
		dataOption(BOTTOM_REFRESH);

	}

	/**
	 * Fetches page num and appends its rows to the existing list and adapter.
	 */
	public void request_load(int num) {
		if (!isLoading) {
			isLoading = true;
			if (vodType.equals("qb")) {
				url = SharedUtils.getVideoIP(this) + Myurl.movie
						+ vodId + "&page=" + num;

			} else {
				url = SharedUtils.getVideoIP(this) + Myurl.movie2
						+ vodId + "&page=" + num;
			}
			HttpUtils http = new HttpUtils();
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
			MyLog.i("url:"+url);
			http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					System.out.println(current + "/" + total);
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if(DianBoNewsActivity.this != null){
						lin_progress1.setVisibility(View.GONE);
						swipeLayout_dianying.setRefreshing(false);
						// Steps the counter back so the next pull-up asks for the same page again;
						// for example, a failed page 3 leaves the index at 2.
						swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
						arrayList = null;
						isLoading = false;
					}
					
					

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						if(mContext == null){
							return ;
						}
						swipeLayout_dianying.setRefreshing(false);
						MyLog.i(arg0.result);
						
						arrayList = MyParse.Parser_channel2(arg0
								.result);
						// An empty page marks the bottom and steps the counter back, so the empty
						// page is not counted.
						if (arrayList.size() == 0 || arrayList == null) {

							Toast.makeText(mContext, "已经到底了...", Toast.LENGTH_SHORT)
									.show();
							// 判断是否到达底部
							is_load_bottom = true;
							swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
						} else {

							createListData();

						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A page that cannot be parsed also steps the counter back so it can be
						// fetched again.
						swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
					}
					isLoading = false;
					// 设置上下拉刷新
					swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.BOTH);
				}

			});
		}

	}

	// 解析数据

	private void createListData() {
		for (int i = 0; i < arrayList.size(); i++) {
			MovieInfo info = new MovieInfo();
			info.setActor("" + arrayList.get(i).getActor());
			info.setChannelType("" + arrayList.get(i).getChannelType());
			info.setDirector("" + arrayList.get(i).getDirector());
			info.setId("" + arrayList.get(i).getId());
			info.setName("" + arrayList.get(i).getName());
			info.setPath("" + arrayList.get(i).getPath());
			info.setPlayNo(arrayList.get(i).getPlayNo());
			info.setShowIntro("" + arrayList.get(i).getShowIntro());
			info.setSort(arrayList.get(i).getSort());
			info.setUrl("" + arrayList.get(i).getUrl());
			List<MovieItemInfo> mRSun = new ArrayList<MovieItemInfo>();
			// getChildItem and getChannelList must return non-null lists, since their size is read
			// directly.
			if (arrayList.get(i).getChildItem().size() != 0) {
				for (int j = 0; j < arrayList.get(i).getChildItem().size(); j++) {
					MovieItemInfo itemInfo = new MovieItemInfo();
					itemInfo.setName(arrayList.get(i).getChildItem().get(j)
							.getName());
					itemInfo.setId(arrayList.get(i).getChildItem().get(j).getId());
					itemInfo.setPath(arrayList.get(i).getChildItem().get(j)
							.getPath());
					itemInfo.setUrl(arrayList.get(i).getChildItem().get(j)
							.getUrl());
					mRSun.add(itemInfo);
				}
				info.setChildItem(mRSun);
			}
			List<channelList> list_channelList = new ArrayList<channelList>();

			if (arrayList.get(i).getChannelList().size() != 0) {
				for (int j = 0; j < arrayList.get(i).getChannelList().size(); j++) {
					channelList itemchannelList = new channelList();
					itemchannelList.setChannelType(arrayList.get(i)
							.getChannelList().get(j).getChannelType());
					itemchannelList.setId(arrayList.get(i).getChannelList()
							.get(j).getId());

					list_channelList.add(itemchannelList);
				}
				info.setChannelList(list_channelList);
			}
			arrayList_dianshiju.add(info);
		}

		// Tells the grid to redraw with the appended rows.
		adpter.notifyDataSetChanged();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The start event sent here pairs with the end event in onPause under the same SINGLEVOD
		// id and title.
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.SINGLEVOD.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.SINGLEVOD.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "start", PageEventIds.SINGLEVOD.GetEventId(), publicEvent, privateEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.SINGLEVOD.GetEventTitle(), null, null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.SINGLEVOD.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(this, "end", PageEventIds.SINGLEVOD.GetEventId(), publicEvent, privateEvent);
	}
}

/*
 * Runs a news search screen: a text box whose text filters a saved search history, and a paged
 * result list filled from a search request to the CMS address. initData loads the history and must
 * run before initViews, which binds the history adapter that initData creates. Every search path
 * (keyboard search action, the search button, a history tap, the empty-state retry,
 * pull-to-refresh and reaching the list end) goes through GetNewsInfo, which builds the URL from
 * the current box text and a page number. Responses fill NewsInfos and advance mPagerNum. Tapping
 * a result opens it in WebActivity; an item's share button fills the share fields and shows a
 * panel whose buttons go through openShare, go_share and ShareSDK.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.haarman.listviewanimations.adapter.prepared.ScaleInAnimationAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.adapter.SeachContentAdapter;
import com.valmelia.adapter.SearchNewsListAdapter_dk;
import com.valmelia.application.TrafficUtils;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.SearchNewsClickListener;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.news.utils.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.mlistview.XListView;
import com.valmelia.view.mlistview.XListView.IXListViewListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;

public class SearchNewsActivity extends BaseActivity implements OnClickListener, OnScrollListener, IXListViewListener {

	private EditText mEditContent;
	private ImageView mImgDelete, mImgSearch;
	private Button mBtnCancel;

	private SeachContentAdapter mContentAdapter;

	private SharedPreferences mSharedPreferences, preferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * mSearchContentList is the full saved history, created in initData; mContentList holds only
	 * the history entries that contain the current box text and backs the suggestion list while
	 * the box is not empty.
	 */
	private ArrayList<String> mSearchContentList, mContentList = new ArrayList<String>();

	private ListView mListView_search;
	private XListView mListView;
	private HttpUtils httpUtils;
	/**
	 * NewsInfos holds every loaded result in list order; item clicks index it with position - 1,
	 * so it must stay in step with the adapter's rows.
	 */
	private ArrayList<NewsInfo> NewsInfos = null;
	/**
	 * addNewsInfos holds only the batch parsed from the latest response, or null when parsing
	 * failed.
	 */
	private ArrayList<NewsInfo> addNewsInfos = null;
	private SearchNewsListAdapter_dk mNewAdapter;
	/**
	 * Raw text of the last page-1 response that parsed; onSuccess compares new page-1 responses
	 * against it to skip rebuilding the list, and onFailure uses its emptiness to tell whether
	 * anything was ever shown.
	 */
	private String Info_data;

	private Handler mHandler = new Handler();

	/**
	 * isLoading blocks further page requests while one is in flight; mRequestSeq numbers each
	 * request so that callbacks of older requests are dropped.
	 */
	private boolean isLoading = false;
	private int mRequestSeq = 0;

	/**
	 * Next page number to request; a page-1 response resets it so that it ends at 2.
	 */
	private int mPagerNum = 1;

	private String mChannelID = "1";
	/**
	 * Suffix of the cache key under which page-1 responses are stored, giving "info_data1".
	 */
	private int mPosition = 1;

	private RelativeLayout mPublicDialog;
	private LinearLayout mNoNewsText;

	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItem;
	private int lastFirstVisibleItem;
	private View lastView;
	private View firstView;
	/**
	 * lastItem is compared with count when scrolling stops; equality triggers loading the next
	 * page.
	 */
	private int lastItem;// 接近底部的可见项位置
	private int count;// 获取ListView的总数
	private int firstItem;

	private String urlIP = "";

	private int screenWidth;
	
	private LinearLayout layout_share_root;
	private TextView shareQQ, shareQZone, shareWXCircle, shareWX, shareSina;
	
	private String shareTitle = "";
	private String shareJumpUrl = "";
	private String shareImg = "";
	private String shareContext = "";

	private boolean isInit = false;
	
	public boolean wx_share = false;//微信分享
	public boolean wx_cancel = false;//微信取消
	public boolean wx_succese = false;//微信分享成功
	public boolean wx_error = false;//微信分享出错
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Screen width in pixels, passed to every result adapter.
		screenWidth = display.getWidth();
		initData();
		initViews();
		initLinstener();
		initDialogView();
	}

	private void initDialogView() {
		layout_share_root = (LinearLayout)findViewById(R.id.share_root);
		shareQQ = (TextView)findViewById(R.id.share_qq);
		shareQZone = (TextView)findViewById(R.id.share_qzone);
		shareWX = (TextView)findViewById(R.id.share_weixin);
		shareWXCircle = (TextView)findViewById(R.id.share_wxcircle);
		shareSina = (TextView)findViewById(R.id.share_sina);
		// Every share button passes the fields copied from the item whose share button was last
		// tapped; taskHelp and targurl are always empty here.
		shareQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare("QQ", shareTitle, shareJumpUrl, shareImg, "", "", shareContext);
			}
		});
		shareQZone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare("QZone", shareTitle, shareJumpUrl, shareImg, "", "", shareContext);
			}
		});
		shareWX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare("WX", shareTitle, shareJumpUrl, shareImg, "", "", shareContext);
			}
		});
		shareWXCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare("WXCircle", shareTitle, shareJumpUrl, shareImg, "", "", shareContext);
			}
		});
		shareSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openShare("Sina", shareTitle, shareJumpUrl, shareImg, "", "", shareContext);
			}
		});
	}

	private void initData() {
		urlIP = SharedUtils.getCMSIP(this);
		mSharedPreferences = getSharedPreferences("shared_search_content", MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mSearchContentList = new ArrayList<String>();
		// History is stored as a size key plus keys content_0 to content_(size-1); a size of 0
		// leaves the list empty.
		int contentSize = mSharedPreferences.getInt("shared_search_size", 0);
		if (contentSize != 0) {
			for (int i = 0; i < contentSize; i++) {
				mSearchContentList.add(mSharedPreferences.getString("content_" + i, null));
			}
		}

		// The adapter gets the editor so it can change stored entries itself.
		mContentAdapter = new SeachContentAdapter(SearchNewsActivity.this, mSearchContentList, mEditor);
		httpUtils = new HttpUtils();// 初始化框架
		NewsInfos = new ArrayList<NewsInfo>();
	}

	private void initViews() {
		LinearLayout layoutTitle_bg = (LinearLayout) findViewById(R.id.layoutTitle);
		LinearLayout layout_main_bg = (LinearLayout) findViewById(R.id.layout_main_bg);

		String mainColor = SharedUtils.GetMainColor(SearchNewsActivity.this);
		int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
		layoutTitle_bg.setBackgroundColor(color);
		layout_main_bg.setBackgroundColor(color);

		mEditContent = (EditText) findViewById(R.id.mEditContent);
		mImgDelete = (ImageView) findViewById(R.id.mImgDelete);
		mImgSearch = (ImageView) findViewById(R.id.mImgSearch);
		mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
		mListView_search = (ListView) findViewById(R.id.mListView_search);

		mListView = (XListView) findViewById(R.id.mListView_news);

		mListView_search.setAdapter(mContentAdapter);
		mListView_search.setVisibility(View.VISIBLE);

		mPublicDialog = (RelativeLayout) findViewById(R.id.public_dialog);
		mPublicDialog.setVisibility(View.GONE);

		mNoNewsText = (LinearLayout) findViewById(R.id.nonewstext);
		// Retry on the empty-state panel: reloads page 1 when a network is present, otherwise
		// shows a toast.
		mNoNewsText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MyNetUtils.isConnected(SearchNewsActivity.this)) {
					mPublicDialog.setVisibility(View.VISIBLE);
					mPagerNum = 1;
					GetNewsInfo(mChannelID, "1");
				}else {
					Toast.makeText(SearchNewsActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 设置监听事件
		mEditContent.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a search; returning false lets the editor still
				// run its default handling of the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 搜索功能在这里实现--执行搜索操作
					mListView_search.setVisibility(View.GONE);
					searchContent();
					
					mPagerNum = 1;
					
					mPublicDialog.setVisibility(View.VISIBLE);
					GetNewsInfo(mChannelID, "" + mPagerNum);
				}
				return false;
			}
		});

		mEditContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every entry contains the empty string, so clearing the box shows the whole
				// history again; a new adapter is set on each change rather than refreshing the
				// old one.
				String content = mEditContent.getText().toString().trim();
				mContentList.clear();
				for (int i = 0; i < mSearchContentList.size(); i++) {
					if (mSearchContentList.get(i).contains(content)) {
						mContentList.add(mSearchContentList.get(i));
					}
				}
				mContentAdapter = new SeachContentAdapter(SearchNewsActivity.this, mContentList, mEditor);
				mListView_search.setAdapter(mContentAdapter);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// The button text decides what onClick does: empty text makes it the cancel
				// button, any text makes it the search button.
				if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
					mBtnCancel.setText("取消");
				} else {
					mBtnCancel.setText("搜索");
				}

			}
		});
	}

	private void initLinstener() {
		mImgDelete.setOnClickListener(this);
		mImgSearch.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mEditContent.setOnClickListener(this);
		mListView_search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListView_search.setVisibility(View.GONE);
				mPublicDialog.setVisibility(View.VISIBLE);
				// While the box has text the visible rows come from the filtered mContentList,
				// otherwise from the full history, so the same position must be read from the
				// matching list.
				if (mEditContent.getText().toString() != null && mEditContent.getText().toString().length() != 0) {
					mEditContent.setText(mContentList.get(position));
				} else {
					mEditContent.setText(mSearchContentList.get(position));
				}
				// Puts the cursor after the inserted text.
				mEditContent.setSelection(mEditContent.getText().toString().length());
				mPagerNum = 1;
				mPublicDialog.setVisibility(View.VISIBLE);
				GetNewsInfo(mChannelID, "" + mPagerNum);
			}
		});

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnScrollListener(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is taken by the XListView header, so results start at position 1.
				if (position >= 1) {
					Intent intent = new Intent();
					intent.setClassName(SearchNewsActivity.this, "com.valmelia.activity.WebActivity");
					String url = NewsInfos.get(position - 1).getRecordJumpUrl();
					// Adds the onapp=yes flag, choosing "&" when the URL already has a query
					// string and "?" otherwise.
					if (url.contains("?")) {
						url = url + "&onapp=yes";
					} else {
						url = url + "?onapp=yes";
					}
					
					intent.putExtra("url", url);
					startActivity(intent);
					// Lets the adapter update the clicked row before redrawing.
					mNewAdapter.setUpList(position-1);
					mNewAdapter.notifyDataSetChanged();
					
			        // Only the first 30 characters of the title are sent with the click event.
			        CountEvent publicEvent = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(NewsInfos.get(position - 1).getTitle(), 30), null,null);
			        CountEvent privateEvent = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(NewsInfos.get(position - 1).getTitle(), 30), null, null, null, null);
			  		
			        Monitor.CountEvent(SearchNewsActivity.this, ""+CountEventIds.SEARCHLIST.GetEventId(), publicEvent, privateEvent);

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String content = mEditContent.getText().toString().trim();
		if (v.getId() == R.id.mImgDelete) {
			mEditContent.setText("");
		} else if (v.getId() == R.id.mEditContent) {
			mEditContent.requestFocus();
			// With an empty box the adapter is rebuilt over the full history, undoing any earlier
			// filtering.
			if (content == null || content.length() == 0) {
				mContentAdapter = new SeachContentAdapter(SearchNewsActivity.this, mSearchContentList, mEditor);
			}
			mContentAdapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.mBtnCancel) {
			// The label set in afterTextChanged picks the branch: cancel hides the keyboard and
			// closes the screen, search saves the text to history and loads page 1.
			if (mBtnCancel.getText().toString().trim().equals("取消")) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			} else if (mBtnCancel.getText().toString().trim().equals("搜索")) {
				mListView_search.setVisibility(View.GONE);
				searchContent();
				mPagerNum = 1;
				mPublicDialog.setVisibility(View.VISIBLE);
				GetNewsInfo(mChannelID, "" + mPagerNum);
			} else {
				finish();
			}
		}
	}

	/**
	 * Appends the trimmed text and removes duplicates through a LinkedHashSet, which keeps each
	 * entry's first position; for example history [a, b] plus a search for a becomes [a, b, a] and
	 * then [a, b], so a repeated search does not move to the end. All keys are then rewritten and
	 * committed together with the new size; empty text is not saved.
	 */
	private void searchContent() {
		String mContent = mEditContent.getText().toString().trim();
		if (mContent != null && !mContent.equals("")) {
			mListView_search.setVisibility(View.GONE);
			mSearchContentList.add(mContent);
			HashSet hashSet = new LinkedHashSet(mSearchContentList);
			mSearchContentList.clear();
			mSearchContentList.addAll(hashSet);

			mEditor.putInt("shared_search_size", mSearchContentList.size());
			for (int j = 0; j < mSearchContentList.size(); j++) {
				mEditor.remove("content_" + j);
				mEditor.putString("content_" + j, mSearchContentList.get(j));
			}
			mEditor.commit();
		}
	}

	/**
	 * Ends both the pull-to-refresh and load-more animations of the list.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		Log.i("BUL", "刷新最新");
		// Waits 2 seconds, then requests page 1 if a network is present; the refresh indicator is
		// stopped either way.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (MyNetUtils.isConnected(SearchNewsActivity.this)) {
					GetNewsInfo(mChannelID, "1");
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		Log.i("BUL", "加载更多");
		if (MyNetUtils.isConnected(this)) {
			// Requests the next page at once; the indicator is stopped after 2 seconds whether or
			// not the response has arrived.
			GetNewsInfo(mChannelID, "" + mPagerNum);
		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrollFlag = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrollFlag = true;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			scrollFlag = true;
			break;
		}
		// When scrolling stops, an open share panel is closed.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE&&layout_share_root.getVisibility()==View.VISIBLE) {
			layout_share_root.setVisibility(View.GONE);
		}
		
		// Loads the next page once scrolling stops with lastItem equal to count; for example with
		// count 10, firstVisibleItem 6 and visibleItemCount 8, onScroll sets lastItem to 10 and a
		// request for page mPagerNum is sent.
		if (lastItem == count && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			MyLog.i(lastItem+"到最后项的时候加载");
			if (MyNetUtils.isConnected(this)) {
				GetNewsInfo(mChannelID, "" + mPagerNum);
			} else {
				Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoad();
				}
			}, 2000);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Four rows are subtracted from the last visible index before it is compared with the
		// result count.
		lastItem = firstVisibleItem + visibleItemCount - 4;
		MyLog.i(lastItem+"最后项数量");
		MyLog.i(count+"总数数量");
		firstItem = firstVisibleItem;
		// Views are only tracked during touch scrolls and flings; the views recorded on the
		// previous call are the ones checked for leaving the screen.
		if (scrollFlag) {
			// 上次首个可见项的下标 < 当前屏幕首个可见项的下标
			// 即，屏幕向下滑动
			if (lastFirstVisibleItem < firstVisibleItem) {
				gcView(firstView);
			}
			// 上次可见项的最大下标 > 当前屏幕（首个可见项的下标 + 当前屏幕总可见项 - 1）
			// 即，屏幕向上滑动
			else if (lastVisibleItem > firstVisibleItem + visibleItemCount - 1) {
				gcView(lastView);
			}
			lastFirstVisibleItem = firstVisibleItem;
			lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			firstView = view.getChildAt(0);
			lastView = view.getChildAt(visibleItemCount - 1);
		}
		
	}

	/**
	 * Stops the video in a row scrolled off screen, unless that player is in full screen; rows
	 * without a player are skipped.
	 */
	private void gcView(View gcView) {
		if (gcView == null) {
			return;
		}
		IjkVideoView videoView = (IjkVideoView) gcView.findViewById(R.id.video_player_v);
		if (videoView != null && !videoView.isFullScreen()) {
			videoView.stopPlayback();
		}
	}
	
	//获取新闻 item
	public void GetNewsInfo(String channelID, String pagerNum) {
		// The query is always the current box text, so whichever path calls this searches for what
		// the box holds now.
		String content = mEditContent.getText().toString().trim();
        if(Myurl.isOpenTraffic()){
            // 搜索按钮点击事件
            TrafficUtils.event("新闻", "搜索按钮");
        }
		
		// The search event is counted only for page 1, once per new search rather than per page.
		if(pagerNum.equals("1")){
	        CountEvent publicEvent = Monitor.GetPublicCountEvent(content, null,null);
	        CountEvent privateEvent = Monitor.GetPrivateCountEvent(content, null, null, null, null);
	        Monitor.CountEvent(SearchNewsActivity.this, ""+CountEventIds.NEWSSEARCH.GetEventId(), publicEvent, privateEvent);
		}
			
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mBtnCancel.requestFocus();
		mListView_search.setVisibility(View.GONE);

		// Page 1 always goes ahead, even over a request in flight, so a new search is never
		// blocked; raising mRequestSeq makes the older request's callbacks return early.
		if (!isLoading || pagerNum.equals("1")) {
			isLoading = true;
			final int requestSeq = ++mRequestSeq;
			final String pageNum = pagerNum;
			String getSize = "10";

			// Search text is URL-encoded and ten results are requested per page.
			String url = SharedUtils.getCMSIP(this) + Myurl.search_news + "searchContent=" + Uri.encode(content) + "&pageNum="
					+ pageNum + "&getSize=" + getSize;

			MyLog.i("获取对应栏目的新闻信息：" + url);
			httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Ignores failures of requests that a newer request has replaced.
					if (requestSeq != mRequestSeq) {
						return;
					}
					MyLog.i("获取栏目对应的新闻信息失败：原因--》" + error + " , " + msg);
					mPublicDialog.setVisibility(View.GONE);
					// 不支持上拉加载更多
					if (TextUtils.isEmpty(Info_data)) {
						mListView.setAdapter(null);
						mListView.setPullLoadEnable(false);
						mNoNewsText.setVisibility(View.VISIBLE);
					}
					isLoading = false;
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (requestSeq != mRequestSeq) {
						return;
					}
					mPublicDialog.setVisibility(View.GONE);
					String s = responseInfo.result;
					MyLog.i("获取栏目对应的新闻信息成功：" + s);
					// A page-1 response identical to the cached one is not parsed again; if
					// mPagerNum is still 1 it is moved to 2 so that the next load asks for page 2.
					if (mPagerNum != 1 && pageNum.equals("1") && s.equals(Info_data)) {
						isLoading = false;
					} else if (mPagerNum == 1 && pageNum.equals("1") && s.equals(Info_data)) {
						mPagerNum++;
						isLoading = false;
					} else {
						try {
							// A JSONException leaves addNewsInfos null, which the checks below
							// treat as no results.
							addNewsInfos = MyParse.NewsInfoParser(s);
						} catch (JSONException e) {
							MyLog.i("解析错误2");
							addNewsInfos = null;
							isLoading = false;
						} finally {
							// Only a parsed page-1 response is cached to preferences and kept in
							// Info_data.
							if (pageNum.equals("1") & addNewsInfos != null & NewsInfos != null) {
								SharedPreferences sp = getSharedPreferences("news_data", MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("info_data" + mPosition, s);
								editor.commit();
								Info_data = s;
							}
							// No parsed batch with results already shown keeps the list; with
							// nothing shown the list is cleared, load-more is turned off and the
							// empty-state panel appears.
							if (addNewsInfos == null && NewsInfos.size() > 0) {
								MyLog.i("已无更多信息");
								mNoNewsText.setVisibility(View.GONE);
							} else if (addNewsInfos == null && NewsInfos.size() == 0) {
								mListView.setAdapter(null);
								mListView.setPullLoadEnable(false);
								mNoNewsText.setVisibility(View.VISIBLE);
							} else {
								// Page 1 replaces the results, later pages append; count is
								// updated so that onScrollStateChanged can detect the end of the
								// list.
								if (pageNum.equals("1"))
									NewsInfos.clear();
								NewsInfos.addAll(addNewsInfos);
								count = NewsInfos.size();
								// A batch shorter than the requested 10 is taken as the last page
								// and turns off load-more; a full batch turns it back on.
								if (addNewsInfos.size() < 10) {
									mListView.setPullLoadEnable(false);
								} else {
									mListView.setPullLoadEnable(true);
								}
								
								// Page 1 builds a fresh adapter over the new batch, wrapped in the
								// scale-in animation adapter, and resets mPagerNum to 1 so the
								// increment below leaves it at 2; later pages append to the
								// adapter in place. For example a first page of 10 items gives
								// mPagerNum 2 and load-more on, and a second page of 4 gives 3 and
								// load-more off.
								if (pageNum.equals("1")) {
									mNoNewsText.setVisibility(View.GONE);
									mNewAdapter = new SearchNewsListAdapter_dk(SearchNewsActivity.this, addNewsInfos,
											urlIP, true,screenWidth,"");
									SetAdapterOnclick(mNewAdapter);
									ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(mNewAdapter, 0);
									adapter.setListView(mListView);
									mListView.setAdapter(adapter);
									mPagerNum=1;
								}else{
									if(mNewAdapter!=null){
										mNewAdapter.addData(addNewsInfos);
									}
								}
								mPagerNum++;
							}
							isLoading = false;
						}
					}
				}
			});
		}
	}

	/**
	 * Fills the list from an already fetched response string without a network request. A failed
	 * parse with results already shown only shows a toast; a failed parse otherwise shows the
	 * empty state; a parsed batch is appended to NewsInfos and shown through a new adapter without
	 * the animation wrapper. Here load-more is turned off when the total, not the batch, is below
	 * 10.
	 */
	public void initInfoData(String s) {
		try {
			addNewsInfos = MyParse.NewsInfoParser(s);
		} catch (JSONException e) {
			MyLog.i("解析错误2");
		} finally {
			if (addNewsInfos == null && NewsInfos.size() > 0) {
				Toast.makeText(this, "无更多信息", Toast.LENGTH_SHORT).show();
				mNoNewsText.setVisibility(View.GONE);
			} else if (addNewsInfos == null || (addNewsInfos.size() == 0 && NewsInfos == null)) {
				mListView.setAdapter(null);
				mListView.setPullLoadEnable(false);
				mNoNewsText.setVisibility(View.VISIBLE);
			} else {
				mNoNewsText.setVisibility(View.GONE);
				NewsInfos.addAll(addNewsInfos);
				count = NewsInfos.size();
				if (NewsInfos.size() < 10) {
					mListView.setPullLoadEnable(false);
				}
				mNewAdapter = new SearchNewsListAdapter_dk(this, addNewsInfos, urlIP, true,screenWidth,"");
				SetAdapterOnclick(mNewAdapter);
				mListView.setAdapter(mNewAdapter);
			}
		}
	}
	
	
	
	/**
	 * 子类adapter中的点击事件监听
	 */
	private void SetAdapterOnclick(SearchNewsListAdapter_dk adapter) {
		if (adapter != null) {
			adapter.setMyOnClickListener(new SearchNewsClickListener() {
				@Override
				public void onLayoutShareBtn(SearchNewsListAdapter_dk innerAdapter, View view, int pos) {
					shareTitle = innerAdapter.getData().get(pos).getTitle();
					shareJumpUrl = innerAdapter.getData().get(pos).getRecordJumpUrl();
					shareImg = innerAdapter.getData().get(pos).getImg();
					shareContext = innerAdapter.getData().get(pos).getContext();
					layout_share_root.setVisibility(View.VISIBLE);
				}
				@Override
				public void onLayoutPlayBtn(SearchNewsListAdapter_dk innerAdapter, View view, int pos) {
				}
			});
		}
	}
	
	/**
	 * Maps a share button label to its platform name; Sina first checks that its package is
	 * installed, and WX also sets wx_share. Any other label does nothing.
	 */
	public void openShare(String st,String listTitle,String listUrl,String listImages,String taskHelp,String targurl, String desc) {
        if (st.equals("Sina")) {
            boolean result = checkInstall("com.sina.weibo");

            if (!result) {
                Toast.makeText(this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            } else {
                go_share(SinaWeibo.NAME,listTitle,listUrl,listImages,taskHelp,targurl,desc);
            }
        } else if (st.equals("QQ")) {
            go_share(QQ.NAME,listTitle,listUrl,listImages,taskHelp,targurl,desc);
        } else if (st.equals("QZone")) {
            go_share(QZone.NAME,listTitle,listUrl,listImages,taskHelp,targurl,desc);
        } else if (st.equals("WX")) {
            wx_share = true;
            go_share(Wechat.NAME,listTitle,listUrl,listImages,taskHelp,targurl,desc);
        } else if (st.equals("WXCircle")) {
            go_share(WechatMoments.NAME,listTitle,listUrl,listImages,taskHelp,targurl,desc);
        }
    }
	
	/**
	 * Builds the share parameters for the chosen platform, falling back from list values to desc
	 * and targurl when the list title, URL or image is empty, and to the saved logo file when no
	 * image URL is chosen. Most text values get a trailing space. The result callbacks only log
	 * and set the public flags: completion sets wx_succese and cancel sets wx_error, whatever the
	 * platform.
	 */
	public void go_share(final String sharename, String listTitle, String listUrl, String listImages, final String taskHelp, String targurl, String desc) {
        // Writes the bundled logo to storage, or reuses the file already there, so a local image
        // path is always available as a fallback.
        file_img = saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mylogo));
        Platform.ShareParams sp = new Platform.ShareParams();
        // For Sina the title and URL go into one text; when the title is empty, desc and targurl
        // are used and the local logo replaces the image URL.
        if (sharename.equals(SinaWeibo.NAME)) {
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setText(listTitle + " " + listUrl);
                MyLog.w("微博分享标题：" + listTitle + " " + listUrl);
            } else {
                sp.setText(desc + " " + targurl);
                MyLog.w("微博分享标题：" + desc + " " + targurl);
            }
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageUrl(listImages);
                MyLog.w("微博分享图标：" + listImages);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("微博分享图标：" + file_img);
            }
        } else if (sharename.equals(QQ.NAME) || sharename.equals(QZone.NAME)) {
            if (!TextUtils.isEmpty(desc)) {
                sp.setText(desc + " ");
                MyLog.w("QQ分享内容：" + desc + " ");
            } else {
                sp.setText(listTitle + " ");
                MyLog.w("QQ分享内容：" + listTitle + " ");
            }
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle(listTitle + " ");
                MyLog.w("QQ分享标题：" + listTitle + " ");
            } else {
                sp.setTitle(desc + " ");
                MyLog.w("QQ分享标题：" + desc + " ");
            }
            if (!TextUtils.isEmpty(listUrl)) {
                sp.setTitleUrl(listUrl);
                MyLog.w("QQ分享URL：" + listUrl);
            } else {
                sp.setTitleUrl(targurl);
                MyLog.w("QQ分享URL：" + targurl);
            }
            if (!TextUtils.isEmpty(listImages)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageUrl(listImages);
                MyLog.w("QQ分享图标：" + listImages);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("QQ分享图标：" + file_img);
            }
        } else {
            // Remaining platforms share as a web page; title, text, link and image all depend on
            // whether listTitle is empty, so an empty title switches the link to targurl and the
            // image to the logo file.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setTitle(listTitle + " ");
                MyLog.w("微信分享标题：" + listTitle + " ");
            } else {
                sp.setTitle(desc + " ");
                MyLog.w("微信分享标题：" + desc + " ");
            }
            if (!TextUtils.isEmpty(desc)) {
                sp.setText(desc + " ");
                MyLog.w("微信分享内容：" + desc + " ");
            } else {
                sp.setText(listTitle + " ");
                MyLog.w("微信分享内容：" + listTitle + " ");
            }
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setUrl(listUrl);
                MyLog.w("微信分享URL：" + listUrl);
            } else {
                sp.setUrl(targurl);
                MyLog.w("微信分享URL：" + targurl);
            }
            if (!TextUtils.isEmpty(listTitle)) {
                sp.setImageUrl(listImages);
                MyLog.w("微信分享图标：" + listImages);
            } else {
                sp.setImagePath(file_img);
                MyLog.w("微信分享图标：" + file_img);
            }
        }
        Platform weibo = ShareSDK.getPlatform(sharename);

        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                MyLog.i("onError");
                MyLog.i("arg0:" + platform);
                MyLog.i("arg1:" + action);
                MyLog.i("arg2:" + throwable);
            }
            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                wx_succese = true;
                MyLog.i("onComplete");
                MyLog.i("分享成功：返回回调1002");
            }

            /**
             * 取消分享
             */
            @Override
            public void onCancel(Platform platform, int action) {
                MyLog.i("onCancel");
                wx_error = true;
            }
        });
        // 执行图文分享
        weibo.share(sp);

    }


    /**
     * Scans the installed package list for an exact name match; a null list counts as not
     * installed.
     */
    public boolean checkInstall(String st) {
        PackageManager pManager = getPackageManager();
        List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
        String pn;
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pn = pinfo.get(i).packageName;
                if (pn.equals(st)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    String file_img;

    /**
     * Saves the bitmap as a PNG named after the pack string and returns its path; an existing file
     * is not rewritten, and the path is returned even when writing failed.
     */
    public String saveBitmap(Bitmap bm) {

        File dirPath = new File("/sdcard/GuiMi/image/");
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File f = new File("/sdcard/GuiMi/image/", getResources().getText(R.string.pack).toString() + ".png");

        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                // PNG is lossless, so the quality value 90 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ("/sdcard/GuiMi/image/" + getResources().getText(R.string.pack).toString() + ".png");
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Any key first hides the keyboard; an open share panel consumes the key by closing,
    	// otherwise normal handling, including back, goes ahead.
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
    	if (layout_share_root.getVisibility() == View.VISIBLE) {
			layout_share_root.setVisibility(View.GONE);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);	
		}
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch only hides the keyboard and reports whether it was
        // hidden instead of passing the event on.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Sends the page-start event; onPause sends the matching end event, so each visible period
    	// is bracketed.
    	PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.NEWSSEARCH.GetEventTitle(), null,null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.NEWSSEARCH.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(SearchNewsActivity.this, "start", PageEventIds.NEWSSEARCH.GetEventId(), publicEvent, privateEvent);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Releases the shared video player whenever the screen leaves the foreground, and again in
    	// onDestroy.
    	VideoViewManager.instance().releaseVideoPlayer();
    	
    	PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.NEWSSEARCH.GetEventTitle(), null,null);
		PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.NEWSSEARCH.GetEventTitle(), null, null, null, null);
		Monitor.PageEvent(SearchNewsActivity.this, "end", PageEventIds.NEWSSEARCH.GetEventId(), publicEvent, privateEvent);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		VideoViewManager.instance().releaseVideoPlayer();
	}
	
	/**
	 * Alternative scroll listener that loads the next page when scrolling stops at the end of the
	 * list, using an offset of three rows where the activity's own listener uses four; it shares
	 * lastItem, count and mPagerNum with the activity.
	 */
	public class OnScroll implements AbsListView.OnScrollListener {
		
	    
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	        if (lastItem == count && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
	            if (MyNetUtils.isConnected(SearchNewsActivity.this)) {
					GetNewsInfo(mChannelID, "" + mPagerNum);
				} else {
					Toast.makeText(SearchNewsActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
				}
			// As in the other loaders, the refresh indicators stop after 2 seconds whether or not
			// the response has arrived.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoad();
				}
			}, 2000);
	        }
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        lastItem = firstVisibleItem + visibleItemCount - 3;
	        firstItem = firstVisibleItem;
	    }
	}

}

/*
 * Shows one tab of live-TV channels in a pull-to-refresh grid and opens the player for a tapped
 * channel. A POST to the live endpoint stores the raw response in the "user" preferences under
 * "zhibo_all", and getparse() then parses that stored text into the static category list and binds
 * the grid. Unless SharedUtils.getIsvideoAll returns "1", position 0 is a combined tab holding
 * every category's channels, and position n shows category n-1. A failed request still reparses
 * the stored text, so the last good response stays on screen.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.LiveGridAdapter;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.URLDecoderUtil;
import com.valmelia.util.WebUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class Zhibo_item_Fragment extends BaseFragment {
	/**
	 * Argument key written by newInstance and read back in initView the first time the view is
	 * inflated.
	 */
	private static final String ARG_POSITION = "position";
	/**
	 * Tab index that selects which category the grid shows; how it maps depends on the
	 * getIsvideoAll flag.
	 */
	private int myposition = 0;

	Context context = null;
	GridView Curstom_dianshiju;
	ImageView back;
	WebUtils utils = new WebUtils();
	BitmapUtils bitmapUtils;
	public static boolean is_news = false;
	/**
	 * Static, so every tab shares one list, and each call to getparse replaces it with a freshly
	 * parsed copy.
	 */
	public static ArrayList<LiveInfo> arrayList_dianshiju;
	private RelativeLayout lin_progress1;
	private ImageView btn_default1;
	private SwipyRefreshLayout swipeLayout_dianying;
	boolean is_has = false;
	/**
	 * Flattened list of every category's channels, built only by the position-0 tab and read back
	 * by its click handler.
	 */
	public static ArrayList<Liveiteminfo> getmListall = null;

	public static Zhibo_item_Fragment newInstance(int position) {
		Zhibo_item_Fragment f = new Zhibo_item_Fragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	View view;

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is kept across calls and detached from its old parent before it is
		// returned, because a view can have only one parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			myposition = getArguments().getInt(ARG_POSITION);
			view = inflater.inflate(R.layout.zhibo_item_activity, null);
		}
		return view;
	}

	@Override
	protected void initFindViewById(View view) {
		Curstom_dianshiju = (GridView) view
				.findViewById(R.id.Curstom_gridview);
		lin_progress1 = (RelativeLayout) view
				.findViewById(R.id.public_pro_relative);
		btn_default1 = (ImageView) view
				.findViewById(R.id.btn_default);
		swipeLayout_dianying = (SwipyRefreshLayout) view
				.findViewById(R.id.swipe_container);

		swipeLayout_dianying
				.setDirection(SwipyRefreshLayoutDirection.TOP);
		// Fills the grid from stored data straight away, so the cached channels appear before any
		// network request finishes.
		getparse();
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected void noSeeNow() {

	}

	@Override
	public void initData() {
		bitmapUtils = new BitmapUtils(getActivity());
		btn_default1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request();
			}
		});
		swipeLayout_dianying.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(int direction) {
				// Without a network no request is sent, so the spinner has to be stopped here or
				// it would keep spinning.
				if (utils.isNetworkConnected(getActivity())) {
					request();
				} else {
					Toast.makeText(getActivity(), R.string.no_net,
							Toast.LENGTH_SHORT).show();
					swipeLayout_dianying.setRefreshing(false);
				}
			}

			@Override
			public void onLoad(int direction) {
			}
		});
		swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		// 点击跳播放页面
		Curstom_dianshiju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Picks the same list that getparse bound to the grid, so that the tapped position
				// indexes the right channel; for example, with the flag off, tab 3 reads category
				// 2.
				ArrayList<Liveiteminfo> mList = null;
				if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {
					mList = arrayList_dianshiju.get(myposition).getChannelList();
				} else {
					if (myposition == 0) {
						mList = getmListall;
					} else {
						mList = arrayList_dianshiju.get(myposition - 1)
								.getChannelList();
					}

				}

				String url = null;
				url = mList.get(position).getUrl();
				String title = mList.get(position).getName();

				// The share link is the CMS address plus the share path, with the title and stream
				// URL each passed through URLDecoderUtil.StrToUTF_8.
				String shareUrl=SharedUtils.getCMSIP(getActivity())+Myurl.zhibodianbovideoUrl+"title="+URLDecoderUtil.StrToUTF_8(title)+"&videoUrl="+URLDecoderUtil.StrToUTF_8(url);
				// The thumbnail path is made into a full URL against the video server address.
				String img = CheckStartWithHttpUtil.toFullUrl(
						SharedUtils.getVideoIP(getActivity()), mList.get(
								position).getPath());
				MyLog.i("分享的图标：" + img);
				MyLog.i("分享的标题：" + title);
				MyLog.i("分享的内容：" + title);
				MyLog.i("分享的地址：" +shareUrl);
				Bundle bundle = new Bundle();
				bundle.putString("shareImg", img);
				bundle.putString("shareTitle", title);
				bundle.putString("shareContext", title);
				bundle.putString("shareUrl", shareUrl);

				bundle.putInt("screenMode", 102);

				MyLog.i("播放地址：" + url);
				// The share fields travel in the bundle to the player, together with the stream
				// URL, the title and the "LIVE" type.
				JumpInterfaceUtil.toPlayVideo(getActivity(), url, title, "LIVE",
						bundle);
			}
		});
	}

	public void request() {
		HttpUtils http = new HttpUtils();
		// Shows the progress view and hides the retry button while the request runs; getparse
		// hides the progress view again.
		lin_progress1.setVisibility(View.VISIBLE);
		btn_default1.setVisibility(View.GONE);
		Curstom_dianshiju.setVisibility(View.VISIBLE);
		http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(getActivity())
				+ Myurl.zhibo, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println(current + "/" + total);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The fragment may be detached by the time the callback runs, and getparse needs
				// an Activity to read preferences.
				if (getActivity() != null) {
					// On failure the stored response is parsed again, so the grid keeps the last
					// good data or shows the retry button.
					getparse();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (getActivity() != null) {
					SharedPreferences sp = getActivity().getSharedPreferences(
							"user", Context.MODE_PRIVATE);
					String zhibo_all = sp.getString("zhibo_all", "");
					MyLog.i("直播刷新:" + responseInfo.result);
					// The preferences are rewritten only when the response differs from what is
					// stored, but the parse below runs either way and also stops the refresh
					// spinner.
					if (!zhibo_all.equals(responseInfo.result)) {
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("zhibo_all", responseInfo.result);
						editor.apply();
					}
					getparse();
				}
			}
		});
	}

	public void getparse() {
		// Reads the text saved by request(); before any successful request this is the empty
		// default.
		String zhibo = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE).getString("zhibo_all", "");
		try {
			arrayList_dianshiju = MyParse.Parser_zhibo(zhibo);
			if (arrayList_dianshiju.size() != 0) {

				// With the flag "1", tab positions map one-to-one onto categories, and there is no
				// combined tab.
				if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {
					LiveGridAdapter gridImageAdapter;
					gridImageAdapter = new LiveGridAdapter(
							arrayList_dianshiju.get(myposition)
									.getChannelList(), getActivity());
					swipeLayout_dianying.setRefreshing(false);
					Curstom_dianshiju.setAdapter(gridImageAdapter);
					lin_progress1.setVisibility(View.GONE);
					btn_default1.setVisibility(View.GONE);
					Curstom_dianshiju.setVisibility(View.VISIBLE);
				} else {

					LiveGridAdapter gridImageAdapter;
					if (myposition == 0) {
						// A new list is built on each parse, so a refresh doesn't add duplicates
						// to the combined tab.
						getmListall = new ArrayList<Liveiteminfo>();
						for (int i = 0; i < arrayList_dianshiju.size(); i++) {
							for (int j = 0; j < arrayList_dianshiju.get(i)
									.getChannelList().size(); j++) {
								// Each channel is copied into a new Liveiteminfo by its six fields
								// rather than added by reference.
								Liveiteminfo liveiteminfo = new Liveiteminfo();
								liveiteminfo.setChaId(arrayList_dianshiju
										.get(i).getChannelList().get(j)
										.getChaId());
								liveiteminfo.setDescription(arrayList_dianshiju
										.get(i).getChannelList().get(j)
										.getDescription());
								liveiteminfo.setItemVo(arrayList_dianshiju
										.get(i).getChannelList().get(j)
										.getItemVo());
								liveiteminfo.setName(arrayList_dianshiju.get(i)
										.getChannelList().get(j).getName());
								liveiteminfo.setPath(arrayList_dianshiju.get(i)
										.getChannelList().get(j).getPath());
								liveiteminfo.setUrl(arrayList_dianshiju.get(i)
										.getChannelList().get(j).getUrl());
								getmListall.add(liveiteminfo);
							}
						}
						gridImageAdapter = new LiveGridAdapter(getmListall,
								getActivity());
					} else {
						// Shifted by one because position 0 is taken by the combined tab.
						gridImageAdapter = new LiveGridAdapter(
								arrayList_dianshiju.get(myposition - 1)
										.getChannelList(), getActivity());
					}

					swipeLayout_dianying.setRefreshing(false);
					Curstom_dianshiju.setAdapter(gridImageAdapter);
					lin_progress1.setVisibility(View.GONE);
					btn_default1.setVisibility(View.GONE);
					Curstom_dianshiju.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty parse result shows the retry button in place of the grid contents.
				swipeLayout_dianying.setRefreshing(false);
				lin_progress1.setVisibility(View.GONE);
				btn_default1.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// Text that isn't valid JSON is handled like an empty result: the spinner and progress
			// view are cleared and the retry button is shown.
			e.printStackTrace();
			swipeLayout_dianying.setRefreshing(false);
			lin_progress1.setVisibility(View.GONE);
			btn_default1.setVisibility(View.VISIBLE);
		}
	}
}

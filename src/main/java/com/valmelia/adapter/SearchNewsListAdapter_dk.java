/*
 * Feeds a list view with news items: getItemViewType maps each NewsInfo in the shared list to one
 * of eight row codes (1, 2, 3, 4, 20, 30, 40, 50). getView inflates the matching layout once,
 * caches its views in a ViewHodel stored as the row's tag, and fills that holder from the item on
 * every bind. Text rows load images with xUtils BitmapUtils, cover and audio rows use Glide, and
 * video rows drive an IjkVideoView through a controller. A speaker tap calls getNewsStr, which
 * fetches the article text over HTTP and opens the text-to-speech screen. Share taps on album and
 * video rows go through one shared click listener to the SearchNewsClickListener set by
 * setMyOnClickListener.
 */
package com.valmelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.ProgressManagerImpl;
import com.iflytek.voicedemo.TtsDemo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.interfaces.SearchNewsClickListener;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyDensityUtils;
import com.valmelia.news.utils.MyTimeUtils;
import com.valmelia.newslist.view.MyStandardVideoController;
import com.valmelia.util.AreaSpecialHandlingUtil;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SearchNewsListAdapter_dk extends BaseAdapter {
	/**
	 * Held by reference: the caller's list, the value getData returns and the items addData
	 * appends are all this one list, and every position in getView indexes it directly.
	 */
	private  ArrayList<NewsInfo> mList;
	private LayoutInflater inflater;
	private Context context;
	private String seeNumType = "0";  // 为"1"时不显示浏览量
	// 新闻标签
	private String titleTag = "";
	/**
	 * Server base used to prefix relative image paths and to build the broadcast-text request in
	 * getNewsStr.
	 */
	private String mUrlIp;
	/**
	 * Loads images for rows of types 1 to 4; album, special-topic, audio and video rows use Glide
	 * instead.
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * When false, the speaker button on text rows is hidden, so getNewsStr cannot be reached from
	 * those rows.
	 */
	private boolean is_native;
	/**
	 * Width in pixels supplied by the caller; the row and image heights set at inflation are
	 * derived from it with integer arithmetic.
	 */
	private int screenWidth;
	/**
	 * Only stores its arguments, creates the image loader and reads the view-count setting; no
	 * view work happens until the list asks for rows.
	 */
	public SearchNewsListAdapter_dk(Activity context,
			ArrayList<NewsInfo> mList, String urlIp, boolean is_native, int screenWidth, String titleTag) {
		this.context = context;
		this.mList = mList;
		this.mUrlIp = urlIp;
		this.is_native = is_native;
		this.screenWidth = screenWidth;
		this.titleTag = titleTag;
		bitmapUtils = new BitmapUtils(context);
		// Read once here, so a later change to this setting does not reach an adapter that already
		// exists.
		seeNumType = SharedUtils.GetShowSeeNumType(context);
	}

	/**
	 * Until this is called, mListener stays null and taps on the share buttons of album and video
	 * rows are ignored.
	 */
	public void setMyOnClickListener(SearchNewsClickListener listener) {
		mListener = listener;
	}

	/**
	 * Marks the item read so its title is drawn gray instead of black on its next bind; no change
	 * is announced here, so the caller must refresh the list for the color to update.
	 */
	public void setUpList(int index) {
		mList.get(index).setIsReaded(true);
	}

	/**
	 * Appends to the shared list and then announces the change so the list view rebinds; appending
	 * an empty list only triggers a redraw.
	 */
	public void addData(ArrayList<NewsInfo> newList) {
		mList.addAll(newList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list itself, so edits made through it show on the next redraw.
	 */
	public ArrayList<NewsInfo> getData() {
		return mList;
	}

	/**
	 * The record type picks the layout first: "2", "3", "4" and "5" map straight to 20, 30, 40 and
	 * 50, while an empty, "1" or any other record type falls through to the same image-and-theme
	 * rules written twice below. Those rules return 1 when images is null; with exactly one image
	 * they follow rdthem ("1" to "4" give 1 to 4, "0" gives 3 only when a video URL is present,
	 * anything else gives 1); with zero or several images they give 4 for rdthem "4" and 3
	 * otherwise.
	 */
	@Override
	public int getItemViewType(int position) {

		// Worked cases: record type "1" with two images and rdthem "2" returns 3, because the
		// multi-image branch ignores "2"; record type "7" with one image, rdthem "0" and a
		// non-empty video URL also returns 3; record type "4" returns 40 whatever its images are.
		return !(TextUtils.isEmpty(mList.get(position).getRecordType()) || mList
				.get(position).getRecordType().equals("1")) ? (mList.get(
				position).getRecordType().equals("2") ? 20 : (mList.get(
				position).getRecordType().equals("3") ? 30 : (mList.get(
				position).getRecordType().equals("4") ? 40 : (mList.get(
				position).getRecordType().equals("5") ? 50
				: (mList.get(position).getImages() == null ? 1 : (mList.get(
				position).getImages().size() == 1 ? (TextUtils
				.isEmpty(mList.get(position).getRdthem())?1:(//0-文字  1-文字左图 2-文字右图 3-上图下文 4视频
						mList.get(position).getRdthem().equals("0")?(TextUtils
								.isEmpty(mList.get(position).getVideoUrl())?1:3) : (mList.get(position)
						.getRdthem().equals("1") ? 1 : (mList.get(position)
						.getRdthem().equals("2") ? 2 : (mList.get(position)
						.getRdthem().equals("3") ? 3 : (mList.get(position)
						.getRdthem().equals("4") ? 4 : 1)))))) : (TextUtils
						.isEmpty(mList.get(position).getRdthem())?3: (mList.get(position)
						.getRdthem().equals("0")?3:(
				mList.get(position)
				.getRdthem().equals("4")?4:3))))//0-文字  1-文字左图 2-文字右图 3-上图下文 4视频
				))))) : (mList
				.get(position).getImages() == null ? 1 : (mList.get(position)
				.getImages().size() == 1 ? (TextUtils.isEmpty(mList
				.get(position).getRdthem())?1:(//0-文字  1-文字左图 2-文字右图 3-上图下文 4视频
						mList.get(position).getRdthem().equals("0")?(TextUtils
								.isEmpty(mList.get(position).getVideoUrl())?1:3) : (mList.get(position)
						.getRdthem().equals("1") ? 1 : (mList.get(position)
						.getRdthem().equals("2") ? 2 : (mList.get(position)
						.getRdthem().equals("3") ? 3 : (mList.get(position)
						.getRdthem().equals("4") ? 4 : 1)))))) :  (TextUtils
						.isEmpty(mList.get(position).getRdthem())?3: (mList.get(position)
						.getRdthem().equals("0")?3:(	mList.get(position)
						.getRdthem().equals("4")?4:3))))//0-文字  1-文字左图 2-文字右图 3-上图下文 4视频
				);
	}

	/**
	 * The list view requires every getItemViewType result to be at least 0 and below this count;
	 * the largest code returned is 50, so 60 covers every code in use.
	 */
	@Override
	public int getViewTypeCount() {
		return 60;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the row type is filled in on a given call; the others stay
		// null, and each binding branch below touches only its own holder.
		ViewHodel hodel1 = null;
		ViewHodel hodel2 = null;
		ViewHodel hodel20 = null;
		ViewHodel hodel30 = null;
		ViewHodel hodel40 = null;
		ViewHodel hodel50 = null;
		// Computed once and used both to pick the holder and to pick the binding branch, so both
		// always agree for this call.
		int type = getItemViewType(position);
		// A recycled convertView always comes from a row of the same view type, which is why the
		// else branch can cast its tag straight to the holder for that type.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			// Types 1 and 2 share one holder setup and differ only in the layout inflated.
			if (type == 1 || type == 2) {
				if (type == 1) {
					convertView = inflater.inflate(R.layout.item_newslist_one,
							parent, false);
				} else {
					convertView = inflater.inflate(R.layout.item_newslist_one_1,
							parent, false);
				}

				hodel1 = new ViewHodel();
				hodel1.image1 = (ImageView) convertView
						.findViewById(R.id.image_view1);

				hodel1.title = (TextView) convertView
						.findViewById(R.id.title_view1);
				hodel1.image_play = (ImageView) convertView
						.findViewById(R.id.image_media);
				hodel1.images_layout = (LinearLayout) convertView
						.findViewById(R.id.images_layout);
				hodel1.layout_image=(RelativeLayout)convertView.findViewById(R.id.layout_image);
				MyDensityUtils.setTextSiseIfDensityIs1(context, hodel1.title, 16);
				hodel1.text_author = (TextView) convertView
						.findViewById(R.id.author1);
				hodel1.time = (TextView) convertView
						.findViewById(R.id.time_view1);
				MyDensityUtils.setTextSiseIfDensityIs1(context,
						hodel1.text_author, 11);
				MyDensityUtils.setTextSiseIfDensityIs1(context, hodel1.time, 11);
				hodel1.point = (TextView) convertView
						.findViewById(R.id.point_view1);

				hodel1.comment = (TextView) convertView
						.findViewById(R.id.comment_view1);
				hodel1.image_speek = (LinearLayout) convertView
						.findViewById(R.id.image_speek1); // 播报的小喇叭
				hodel1.layout_item = (LinearLayout) convertView
						.findViewById(R.id.layout_item_one);
				// Image height is two thirds of a third of the width less 40, with integer
				// division at each step: a width of 1080 gives 1040/3 = 346, times 2 = 692,
				// divided by 3 = 230 pixels.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth-40)/3*2/3);
				hodel1.image1.setLayoutParams(layoutParams);

				// The holder is stored as the row's tag so a recycled row skips all the lookups
				// above.
				convertView.setTag(hodel1);
			} else if (type == 3 || type == 4) {
				// Types 3 and 4 share the multi-image holder and differ only in the layout
				// inflated.
				if (type == 3) {
					convertView = inflater.inflate(R.layout.item_newslist_two,
							parent, false);
				} else {
					convertView = inflater.inflate(R.layout.item_newslist_two_2,
							parent, false);
				}
				hodel2 = new ViewHodel();
				hodel2.image1 = (ImageView) convertView
						.findViewById(R.id.image1_view2);
				hodel2.image2 = (ImageView) convertView
						.findViewById(R.id.image2_view2);
				hodel2.image3 = (ImageView) convertView
						.findViewById(R.id.image3_view2);
				hodel2.image_play = (ImageView) convertView
						.findViewById(R.id.image_media);
				hodel2.title = (TextView) convertView
						.findViewById(R.id.title_view2);
				hodel2.images_layout = (LinearLayout) convertView
						.findViewById(R.id.image_layout2);
				hodel2.layout_image=(RelativeLayout)convertView.findViewById(R.id.layout_image);
				hodel2.layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title);
				hodel2.layout_info = (LinearLayout) convertView.findViewById(R.id.layout_info);
				MyDensityUtils.setTextSiseIfDensityIs1(context, hodel2.title, 16);

				hodel2.text_author = (TextView) convertView
						.findViewById(R.id.author2);
				hodel2.time = (TextView) convertView
						.findViewById(R.id.time_view2);
				MyDensityUtils.setTextSiseIfDensityIs1(context,
						hodel2.text_author, 11);
				MyDensityUtils.setTextSiseIfDensityIs1(context, hodel2.time, 11);
				hodel2.point = (TextView) convertView
						.findViewById(R.id.point_view2);

				hodel2.comment = (TextView) convertView
						.findViewById(R.id.comment_view2);
				hodel2.image_speek = (LinearLayout) convertView
						.findViewById(R.id.image_speek2); // 播报的小喇叭
				hodel2.layout_item = (LinearLayout) convertView
						.findViewById(R.id.layout_item_two);

				convertView.setTag(hodel2);
			} else if (type == 20) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				convertView = inflater.inflate(
						R.layout.item_news_album_photo2, parent, false);
				hodel20 = new ViewHodel();
				hodel20.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_p);
				hodel20.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_p);
				hodel20.tv_read = (TextView) convertView
						.findViewById(R.id.tv_read_p);
				hodel20.iv_more = (ImageView) convertView
						.findViewById(R.id.iv_more_p);
				hodel20.iv_multi = (ImageView) convertView
						.findViewById(R.id.iv_multi_p);
				hodel20.ll_item = (LinearLayout) convertView
						.findViewById(R.id.ll_item_p);
				hodel20.layout_image=(RelativeLayout)convertView.findViewById(R.id.rl_multi_p);
				hodel20.text_author = (TextView) convertView
						.findViewById(R.id.author1);
				hodel20.tv_biaoji = (TextView) convertView
						.findViewById(R.id.tv_multi_p);
				ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(context));
				// Album covers get a 16:9 box on the full width: 1080 gives 1080*9/16 = 9720/16 =
				// 607 pixels after truncation.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*9/16);
				hodel20.layout_image.setLayoutParams(layoutParams);
				convertView.setTag(hodel20);

			} else if (type == 30) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				convertView = inflater.inflate(R.layout.item_news_specail2, parent,
						false);
				hodel30 = new ViewHodel();
				hodel30.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_s);
				hodel30.tv_read = (TextView) convertView
						.findViewById(R.id.text_visite_s);
				hodel30.iv_multi = (ImageView) convertView
						.findViewById(R.id.iv_cover_s);
				hodel30.rl_multi = (RelativeLayout) convertView
						.findViewById(R.id.rl_multi_s);
				hodel30.ll_item = (LinearLayout) convertView
						.findViewById(R.id.ll_item_s);
				hodel30.tv_biaoji = (TextView) convertView
						.findViewById(R.id.tv_multi_p);
				SharedUtils.GetMainColor(context);
				hodel30.tv_title.setShadowLayer(1f, 3f, 3f, Color.BLACK);
				// Here the whole row, not only the cover, gets a 16:9 height on the width plus 30:
				// 1080 gives 1110*9/16 = 9990/16 = 624 pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth+30)*9/16);
				hodel30.ll_item.setLayoutParams(layoutParams);
				convertView.setTag(hodel30);

			} else if (type == 40) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				convertView = inflater.inflate(R.layout.item_news_video_dk,
						parent, false);
				hodel40 = new ViewHodel();
				hodel40.ijkVideoView = (IjkVideoView) convertView.findViewById(R.id.video_player_v);
				int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
				// Each video row gets its own controller, created once with the holder and reused
				// for every item later bound to this row.
				hodel40.controller = new MyStandardVideoController(context);
				// Registration with the player library's view manager and the progress manager are
				// both done once per inflated row, not on every bind.
				hodel40.ijkVideoView.addToVideoViewManager();
				hodel40.ijkVideoView.setProgressManager(new ProgressManagerImpl());
				// 使用IjkPlayer解码
				hodel40.ijkVideoView.setCustomMediaPlayer(new IjkPlayer(context) {
					@Override
					public void setOptions() {
						//调用此方法自定义设置IjkMediaPlayer
						mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
					}
				});
				hodel40.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_v);
				hodel40.tv_read = (TextView) convertView
						.findViewById(R.id.tv_read_v);
				hodel40.iv_more = (ImageView) convertView
						.findViewById(R.id.iv_more_v);
				hodel40.text_author = (TextView) convertView
						.findViewById(R.id.author1);
				convertView.setTag(hodel40);
			} else if (type == 50) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				convertView = inflater.inflate(R.layout.item_news_audio2,
						parent, false);
				hodel50 = new ViewHodel();
				hodel50.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_a);
				hodel50.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_a);
				hodel50.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content_a);
				hodel50.iv_multi = (ImageView) convertView
						.findViewById(R.id.iv_multi_a);
				hodel50.ll_item = (LinearLayout) convertView
						.findViewById(R.id.ll_item_a);
				hodel50.layout_image=(RelativeLayout)convertView.findViewById(R.id.layout_image);
				hodel50.text_author = (TextView) convertView
						.findViewById(R.id.author1);
				hodel50.point = (TextView) convertView
						.findViewById(R.id.point_view1);
				// Audio cover height uses the width minus 30: 1080 gives 1050/3 = 350, times 2 =
				// 700, divided by 3 = 233 pixels.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth-30)/3*2/3);
				hodel50.iv_multi.setLayoutParams(layoutParams);
				convertView.setTag(hodel50);
			}

		} else {
			if (type == 1 || type == 2) {
				hodel1 = (ViewHodel) convertView.getTag();
			} else if (type == 3 || type == 4) {
				hodel2 = (ViewHodel) convertView.getTag();
			} else if (type == 20) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				hodel20 = (ViewHodel) convertView.getTag();

			} else if (type == 30) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				hodel30 = (ViewHodel) convertView.getTag();

			} else if (type == 40) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				hodel40 = (ViewHodel) convertView.getTag();
			} else if (type == 50) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
				hodel50 = (ViewHodel) convertView.getTag();
			} else {
				hodel2 = (ViewHodel) convertView.getTag();
			}
		}
		// Binding runs on every call, whether the row was just inflated or recycled, so each view
		// whose state varies by item is set in both directions to overwrite what the previous item
		// left.
		if (type == 1 || type == 2) {
			if (!is_native) {
				hodel1.image_speek.setVisibility(View.GONE);
			} else {
				hodel1.image_speek.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
				hodel1.text_author.setText("");
				hodel1.text_author.setVisibility(View.GONE);
			} else {
				hodel1.text_author.setText(mList.get(position).getAuthor());
				hodel1.text_author.setVisibility(View.VISIBLE);
			}
			hodel1.title.setText(mList.get(position).getTitle());
			// The read flag set by setUpList decides the title color.
			hodel1.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
			hodel1.time.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			// The play badge appears whenever the item carries a video URL, whatever its image
			// count.
			if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
				hodel1.image_play.setVisibility(View.VISIBLE);
			} else {
				hodel1.image_play.setVisibility(View.GONE);
			}

			// The view count is shown only when all four hold: traffic is neither empty nor "0",
			// the area check allows it, and seeNumType is not "1". For traffic "128" with both
			// settings allowing it, the label reads "128浏览量"; the hidden branch still sets the
			// text so the label always matches the item.
			if (!(mList.get(position).getTraffic().equals(""))
					&& !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel1.point.setVisibility(View.VISIBLE);
				hodel1.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			} else {
				hodel1.point.setVisibility(View.GONE);
				hodel1.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			}

			// Only the first image is used on these rows.
			if (mList.get(position).getImages() != null
					&& mList.get(position).getImages().size() != 0) {
				hodel1.images_layout.setVisibility(View.VISIBLE);
				// The tag holds the image list last loaded into this view; when a recycled row is
				// rebound to a list that equals it, the reload is skipped, including for a
				// different item with the same paths.
				if (mList.get(position).getImages()
						.equals(hodel1.image1.getTag())) {

				} else {
					// An empty first path shows the placeholder drawable without any request, and
					// the tag is left as it was.
					if (TextUtils.isEmpty(mList.get(position).getImages()
							.get(0))) {
						hodel1.image1.setImageResource(R.drawable.logo_bg);
					} else {
						String image_url="";
						// Any path containing "http" is used as is; other paths are prefixed with
						// mUrlIp and "/smartcommunityott/", so "upload/a.jpg" becomes mUrlIp +
						// "/smartcommunityott/upload/a.jpg".
						if (mList.get(position).getImages().get(0).contains("http")) {
							image_url = mList.get(position).getImages().get(0);
						}else {
							image_url = mUrlIp
									+ "/smartcommunityott/"
									+ mList.get(position).getImages().get(0);
						}
						bitmapUtils.display(hodel1.image1,image_url);
						// The tag is written once the load is requested, recording which list this
						// view now shows.
						hodel1.image1.setTag(mList.get(position).getImages());
					}
				}
			} else {
				hodel1.images_layout.setVisibility(View.GONE);
			}
			// 播报
			hodel1.image_speek.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the jump URL, from which getNewsStr reads the uniqueID query
					// parameter, together with the title and creation type.
					getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());
				}
			});
		} else if (type == 3 || type == 4) {
			if (!is_native) {
				hodel2.image_speek.setVisibility(View.GONE);
			} else {
				hodel2.image_speek.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
				hodel2.text_author.setText("");
				hodel2.text_author.setVisibility(View.GONE);
			} else {
				hodel2.text_author.setText(mList.get(position).getAuthor());
				hodel2.text_author.setVisibility(View.VISIBLE);
			}

			hodel2.title.setText(mList.get(position).getTitle());
			hodel2.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
			hodel2.time.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			// Same four-condition view count rule as for types 1 and 2.
			if (!(mList.get(position).getTraffic().equals(""))
					&& !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel2.point.setVisibility(View.VISIBLE);
				hodel2.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			} else {
				hodel2.point.setVisibility(View.GONE);
				hodel2.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			}

			// A title that is null, empty or only whitespace, such as "  ", hides both the title
			// and the info rows, leaving an image-only card.
			if ((TextUtils.isEmpty(mList.get(position).getTitle())) || (TextUtils.isEmpty(mList.get(position).getTitle().trim()))) {
				hodel2.layout_title.setVisibility(View.GONE);
				hodel2.layout_info.setVisibility(View.GONE);
			}else {
				hodel2.layout_title.setVisibility(View.VISIBLE);
				hodel2.layout_info.setVisibility(View.VISIBLE);
			}

			// Image clicks are cleared first so a row recycled from a single-image item does not
			// keep opening that item's page; only the single-image branch below sets a listener
			// again.
			hodel2.image1.setOnClickListener(null);
			hodel2.image1.setClickable(false);
			// Zero images hides the whole image area.
			if (mList.get(position).getImages() == null 
					|| mList.get(position).getImages().size() == 0) {
				hodel2.layout_image.setVisibility(View.GONE);
				hodel2.image1.setVisibility(View.GONE);
				hodel2.image2.setVisibility(View.GONE);
				hodel2.image3.setVisibility(View.GONE);
			} else if (mList.get(position).getImages().size() == 1) {

				// The play badge is shown here only for a single image with a video URL.
				if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
					hodel2.image_play.setVisibility(View.VISIBLE);
				} else {
					hodel2.image_play.setVisibility(View.GONE);
				}
				// A single image gets a 16:9 height on the width plus 30: 1080 gives 1110*9/16 =
				// 624 pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth+30)*9/16);
				hodel2.images_layout.setLayoutParams(layoutParams);
				hodel2.layout_image.setVisibility(View.VISIBLE);
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.GONE);
				hodel2.image3.setVisibility(View.GONE);
					if (mList.get(position).getImages()
							.equals(hodel2.image1.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(0).contains("http")) {
							image_url = mList.get(position).getImages().get(0); 
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(0);
						}
						bitmapUtils.display(hodel2.image1, image_url);
						hodel2.image1.setTag(mList.get(position).getImages());
					}
				// 点击图片打开新闻详情页
				hodel2.image1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyLog.i("点击新闻图片跳转地址：" + mList.get(position).getRecordJumpUrl());
						Intent intent = new Intent();
						// The target activity is named by a string, so renaming that class breaks
						// this tap without a compile error.
						intent.setClassName(context, "com.valmelia.activity.WebActivity");
						intent.putExtra("type", "新闻");
						intent.putExtra("news_tag", titleTag);
						String url = mList.get(position).getRecordJumpUrl();
						// onapp=yes is appended with the right separator: "news.html" becomes
						// "news.html?onapp=yes" and "news.html?id=7" becomes
						// "news.html?id=7&onapp=yes".
						if (url.contains("?")) {
							url = url + "&onapp=yes";
						} else {
							url = url + "?onapp=yes";
						}
						// The first image is offered as the share picture when present; any
						// exception while reading it is printed and the page still opens without
						// it.
						try {
							if (mList.get(position).getImages() != null
									&& !TextUtils.isEmpty(mList.get(position).getImages().get(0))) {
								intent.putExtra("share_img", mList.get(position).getImages().get(0));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						intent.putExtra("url", url);
						context.startActivity(intent);
					}
				});
			} else if (mList.get(position).getImages().size() == 2) {

				if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
					hodel2.image_play.setVisibility(View.GONE);
				} else {
					hodel2.image_play.setVisibility(View.GONE);
				}
				// Two images share the height (width + 60)/2*2/3: 1080 gives 1140/2 = 570, times 2
				// = 1140, divided by 3 = 380 pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth+60)/2*2/3);
				hodel2.images_layout.setLayoutParams(layoutParams);
				hodel2.layout_image.setVisibility(View.VISIBLE);
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.VISIBLE);
				hodel2.image3.setVisibility(View.GONE);
					if (mList.get(position).getImages()
							.equals(hodel2.image1.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(0).contains("http")) {
							image_url = mList.get(position).getImages().get(0); 
						}else {
							image_url = mUrlIp
									+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(0);
						}
						bitmapUtils.display(hodel2.image1, image_url);
						hodel2.image1.setTag(mList.get(position).getImages());
					}

					// Each image view carries the whole list as its tag, so every view is compared
					// against the same list.
					if (mList.get(position).getImages()
							.equals(hodel2.image2.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(1).contains("http")) {
							image_url = mList.get(position).getImages().get(1); 
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(1);
						}
						bitmapUtils.display(hodel2.image2, image_url);
						hodel2.image2.setTag(mList.get(position).getImages());
					}
			} else {
				if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
					hodel2.image_play.setVisibility(View.GONE);
				} else {
					hodel2.image_play.setVisibility(View.GONE);
				}
				// Three or more images land here and only the first three are shown; the height
				// (width + 100)/3*2/3 gives 1180/3 = 393, times 2 = 786, divided by 3 = 262 pixels
				// for a width of 1080.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth+100)/3*2/3);
				hodel2.images_layout.setLayoutParams(layoutParams);
				hodel2.layout_image.setVisibility(View.VISIBLE);
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.VISIBLE);
				hodel2.image3.setVisibility(View.VISIBLE);
					if (mList.get(position).getImages()
							.equals(hodel2.image1.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(0).contains("http")) {
							image_url = mList.get(position).getImages().get(0); 
						}else {
							image_url = mUrlIp 
									+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(0); 
						}
						bitmapUtils.display(hodel2.image1, image_url);
						hodel2.image1.setTag(mList.get(position).getImages());
					}

					if (mList.get(position).getImages()
							.equals(hodel2.image2.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(1).contains("http")) {
							image_url = mList.get(position).getImages().get(1);
						}else {
							image_url = mUrlIp
									+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(1);
						}
						bitmapUtils.display(hodel2.image2, image_url);
						hodel2.image2.setTag(mList.get(position).getImages());
					}

					if (mList.get(position).getImages()
							.equals(hodel2.image3.getTag())) {
					} else {
						String image_url="";
						if (mList.get(position).getImages().get(2).contains("http")) {
							image_url = mList.get(position).getImages().get(2);
						}else {
							image_url = mUrlIp
									+ "/smartcommunityott/" 
									+ mList.get(position).getImages().get(2);
						}
						bitmapUtils.display(hodel2.image3, image_url);
						hodel2.image3.setTag(mList.get(position).getImages());
					}
			}
			// 播报
			hodel2.image_speek.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());

				}
			});
		} else if (type == 20) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
			// The position rides on the share button's tag because one shared listener serves all
			// rows and reads the index back from the view.
			hodel20.iv_more.setTag(position);
			hodel20.iv_more.setOnClickListener(mOnClickListener);
			hodel20.tv_title.setText(mList.get(position).getTitle());
			hodel20.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			hodel20.tv_read.setText(mList.get(position).getTraffic());
			if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
				hodel20.text_author.setText("");
				hodel20.text_author.setVisibility(View.GONE);
			} else {
				hodel20.text_author.setText(mList.get(position).getAuthor());
				hodel20.text_author.setVisibility(View.VISIBLE);
			}

			// TextUtils.isEmpty is used here, so a null traffic value hides the count; otherwise
			// the same four conditions as the text rows decide visibility.
			if (!TextUtils.isEmpty(mList.get(position).getTraffic())
					&& !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel20.tv_read.setVisibility(View.VISIBLE);
			} else {
				hodel20.tv_read.setVisibility(View.GONE);
			}

			// Glide shows logo_bg_169 while loading and on error, and crops to fill the 16:9 box.
			if (!TextUtils.isEmpty(mList.get(position).getImg())) {
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.logo_bg_169)
						.error(R.drawable.logo_bg_169)
						.centerCrop();
				Glide.with(context)
						.load(mList.get(position).getImg())
						.apply(options)
						.into(hodel20.iv_multi);
			} else {
				// Clearing first cancels any load still pending for this recycled view, so it
				// cannot finish later and replace the placeholder with another item's cover.
				Glide.with(context).clear(hodel20.iv_multi);
				hodel20.iv_multi.setImageResource(R.drawable.logo_bg_169);
			}
		} else if (type == 30) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
			// Special-topic rows bind only title, count and cover; they have no date, author or
			// share button.
			hodel30.tv_title.setText(mList.get(position).getTitle());
			hodel30.tv_read.setText(mList.get(position).getTraffic());
			if (!TextUtils.isEmpty(mList.get(position).getTraffic())
					&& !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel30.tv_read.setVisibility(View.VISIBLE);
			} else {
				hodel30.tv_read.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mList.get(position).getImg())) {
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.logo_bg_169)
						.error(R.drawable.logo_bg_169)
						.centerCrop();
				Glide.with(context)
						.load(mList.get(position).getImg())
						.apply(options)
						.into(hodel30.iv_multi);
			} else {
				Glide.with(context).clear(hodel30.iv_multi);
				hodel30.iv_multi.setImageResource(R.drawable.logo_bg_169);
			}
		} else if (type == 40) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
			// The player view and controller are the ones created once with the holder; each bind
			// only retags the controller with the item's uuid and gives the view the new URL,
			// controller and title.
			IjkVideoView videoView = hodel40.ijkVideoView;
			MyStandardVideoController controller = hodel40.controller;
			controller.setTag(mList.get(position).getUuid());
			videoView.setUrl(mList.get(position).getVideoUrl());
			videoView.setVideoController(controller);

			videoView.setScreenScale(3);
			controller.setTitle(mList.get(position).getTitle());
			controller.setTitleShow(true);
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.logo_bg_169)
					.error(R.drawable.logo_bg_169)
					.fitCenter();
			// The thumbnail goes into the controller's own image view, fitted inside rather than
			// cropped, with the 16:9 placeholder while loading or on error.
			Glide.with(context)
					.load(mList.get(position).getImg())
					.apply(options)
					.into(controller.getThumb());
			// Same tag scheme as album rows, routed by the iv_more_v id in mOnClickListener.
			hodel40.iv_more.setTag(position);
			hodel40.iv_more.setOnClickListener(mOnClickListener);
			if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
				hodel40.text_author.setText("");
				hodel40.text_author.setVisibility(View.GONE);
			} else {
				hodel40.text_author.setText(mList.get(position).getAuthor());
				hodel40.text_author.setVisibility(View.VISIBLE);
			}
			hodel40.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			hodel40.tv_read.setText(mList.get(position).getTraffic());
			if (!TextUtils.isEmpty(mList.get(position).getTraffic())
					&& !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel40.tv_read.setVisibility(View.VISIBLE);
			} else {
				hodel40.tv_read.setVisibility(View.GONE);
			}

		} else if (type == 50) { // 记录类型 1：普通新闻 2：纯横幅（画册） 3：纯横幅（专题） 4：视频 5:音频'
			hodel50.tv_title.setText(mList.get(position).getTitle());
			hodel50.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
				hodel50.text_author.setText("");
				hodel50.text_author.setVisibility(View.GONE);
			} else {
				hodel50.text_author.setText(mList.get(position).getAuthor());
				hodel50.text_author.setVisibility(View.VISIBLE);
			}
			// Audio rows reuse the four-condition view count rule of the text rows.
			if (!mList.get(position).getTraffic().equals("") && !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
				hodel50.point.setVisibility(View.VISIBLE);
				hodel50.point.setText(mList.get(position).getTraffic()+"浏览量");
			}else{
				hodel50.point.setVisibility(View.GONE);
				hodel50.point.setText(mList.get(position).getTraffic()+"浏览量");
			}
			// Audio covers use the plain logo_bg placeholder rather than the 16:9 one, matching
			// the shorter box set when the row was inflated.
			if (!TextUtils.isEmpty(mList.get(position).getImg())) {
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.logo_bg)
						.error(R.drawable.logo_bg)
						.centerCrop();
				Glide.with(context)
						.load(mList.get(position).getImg())
						.apply(options)
						.into(hodel50.iv_multi);
			} else {
				Glide.with(context).clear(hodel50.iv_multi);
				hodel50.iv_multi.setImageResource(R.drawable.logo_bg);
			}
		} else {
			if (!is_native) {
				hodel2.image_speek.setVisibility(View.GONE);
				hodel2.text_author.setText(mList.get(position).getAuthor());
			}else {
				hodel2.text_author.setVisibility(View.GONE);
			}

			hodel2.title.setText(mList.get(position).getTitle());
			hodel2.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
			hodel2.time.setText(MyTimeUtils.getTimeJG(mList.get(position)
					.getTime()));
			if (!(mList.get(position).getTraffic().equals(""))
					&& !mList.get(position).getTraffic().equals("0")) {
				hodel2.point.setVisibility(View.VISIBLE);
				hodel2.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			} else {
				hodel2.point.setVisibility(View.GONE);
				hodel2.point.setText(mList.get(position).getTraffic()
						+ "浏览量");
			}

			if (mList.get(position).getImages().size() == 1) {
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.GONE);
				hodel2.image3.setVisibility(View.GONE);
				if (mList.get(position).getImages()
						.equals(hodel2.image1.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(0).contains("http")) {
						image_url = mList.get(position).getImages().get(0);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(0);
					}
					bitmapUtils.display(hodel2.image1, image_url);
					hodel2.image1.setTag(mList.get(position).getImages());
				}
			} else if (mList.get(position).getImages().size() == 2) {
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.VISIBLE);
				hodel2.image3.setVisibility(View.GONE);
				if (mList.get(position).getImages()
						.equals(hodel2.image1.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(0).contains("http")) {
						image_url = mList.get(position).getImages().get(0);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(0);
					}
					bitmapUtils.display(hodel2.image1, image_url);
					hodel2.image1.setTag(mList.get(position).getImages());
				}

				if (mList.get(position).getImages()
						.equals(hodel2.image2.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(1).contains("http")) {
						image_url = mList.get(position).getImages().get(1);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(1);
					}
					bitmapUtils.display(hodel2.image2, image_url);
					hodel2.image2.setTag(mList.get(position).getImages());
				}
			} else {
				hodel2.image1.setVisibility(View.VISIBLE);
				hodel2.image2.setVisibility(View.VISIBLE);
				hodel2.image3.setVisibility(View.VISIBLE);
				if (mList.get(position).getImages()
						.equals(hodel2.image1.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(0).contains("http")) {
						image_url = mList.get(position).getImages().get(0);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(0);
					}
					bitmapUtils.display(hodel2.image1, image_url);
					hodel2.image1.setTag(mList.get(position).getImages());
				}

				if (mList.get(position).getImages()
						.equals(hodel2.image2.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(1).contains("http")) {
						image_url = mList.get(position).getImages().get(1);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(1);
					}
					bitmapUtils.display(hodel2.image2, image_url);
					hodel2.image2.setTag(mList.get(position).getImages());
				}

				if (mList.get(position).getImages()
						.equals(hodel2.image3.getTag())) {
				} else {
					String image_url="";
					if (mList.get(position).getImages().get(2).contains("http")) {
						image_url = mList.get(position).getImages().get(2);
					}else {
						image_url = mUrlIp
								+ "/smartcommunityott/"
								+ mList.get(position).getImages().get(2);
					}
					bitmapUtils.display(hodel2.image3, image_url);
					hodel2.image3.setTag(mList.get(position).getImages());
				}
				// 播报
				hodel2.image_speek.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());

					}
				});
			}
		}

		// Returns the view that was inflated or recycled, now bound to this position.
		return convertView;
	}

	private SearchNewsClickListener mListener;
	/**
	 * One instance serves every album and video share button; it reads the row index from the
	 * view's tag and the row kind from the view id, and does nothing while no listener is set.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				// The cast relies on getView having set the tag to the Integer position, which it
				// does for both ids handled below.
				int layoutInedex = (Integer) v.getTag();
				// Both ids pass the same arguments; the receiver can tell them apart through the
				// view passed in.
				switch (v.getId()) {
				case R.id.iv_more_p:
					mListener.onLayoutShareBtn(SearchNewsListAdapter_dk.this, v,
							layoutInedex);
					break;
				case R.id.iv_more_v:
					mListener.onLayoutShareBtn(SearchNewsListAdapter_dk.this, v,
							layoutInedex);
					break;
				}
			}

		}
	};

	/**
	 * One holder class covers every layout; each layout fills only the fields it looks up, so the
	 * rest stay null for that row.
	 */
	class ViewHodel {
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView title;
		ImageView iv_more;
		LinearLayout ll_item;
		TextView tv_title;
		TextView tv_date;
		TextView tv_read;
		IjkVideoView ijkVideoView;
		MyStandardVideoController controller;
		TextView tv_biaoji;
		TextView tv_content;
		ImageView iv_multi; // 封面图
		RelativeLayout rl_multi;
		ImageView image_play;// 播放图标
		LinearLayout images_layout;
		LinearLayout layout_item;
		RelativeLayout layout_image;
		LinearLayout layout_title;
		LinearLayout layout_info;
		TextView text_author;
		TextView time;
		TextView point;
		TextView comment;
		LinearLayout image_speek; // 播报
	}

	/**
	 * 
	 * @param newsURL
	 *            新闻链接
	 * @param newsTitle
	 *            新闻标题
	 * @param createType
	 *            新闻创建类型
	 */
	public void getNewsStr(String newsURL,String newsTitle, String createType) {
		// 播报

		Uri uri = Uri.parse(newsURL);
		// The article id comes from the uniqueID query parameter of the jump URL; if the URL has
		// none, newsId is null and the query carries the text "null" in its place.
		String newsId = uri.getQueryParameter("uniqueID");
		// A new HttpUtils is built per request; send returns at once and the result arrives in the
		// callback below.
		HttpUtils httpUtils = new HttpUtils();
		// The request sends the id as UniqueID plus the creation type: for id 42 and type "1" the
		// query ends with UniqueID=42&createType=1.
		String url = mUrlIp
				+ "/Interface/Recodrd/recodContent.do?UniqueID=" + newsId
				+ "&createType=" + createType;
		MyLog.i("请求播报内容地址：" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(context, "该内容暂不支持播报!", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						MyLog.i("播报内容" + result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							String newsStr = "";
							// A missing or null data field leaves newsStr empty, which is handled
							// the same way as an empty string from the server.
							if ( !jsonObject.isNull("data") ) {
								newsStr = jsonObject.getString("data");
							}
							
							if (newsStr.equals("")) {
								Toast.makeText(context, "播报内容为空", Toast.LENGTH_SHORT).show();
							}else {
								// Non-empty text opens the TtsDemo screen with the text and title
								// as extras; nothing is spoken from this class itself.
								context.startActivity(new Intent(context, TtsDemo.class).putExtra("newsStr", newsStr).putExtra("newsTitle", newsTitle));
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is logged and reported with nearly the
							// same message as a network failure.
							MyLog.i("播报内容解析错误");
							Toast.makeText(context, "该内容暂不支持播报!!", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}

/*
 * Builds the rows of a news list from a shared list of NewsInfo items, and picks a row layout for
 * each item from its record type, its image count and its display theme. getItemViewType maps each
 * item to one of eight type codes: 1, 2, 3, 4, 20, 30, 40 and 50. getView uses that code both to
 * inflate a layout and to read back the cached holder, so the two methods must agree. Plain rows
 * load images with xUtils BitmapUtils, and album, special, video and audio rows load them with
 * Glide. The speak icon calls getNewsStr, which fetches the broadcast text over HTTP and opens the
 * TtsDemo activity. The share icons report taps to the registered MyNewsClickListener with the row
 * position.
 */
package com.valmelia.news.adapter;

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
import com.valmelia.interfaces.MyNewsClickListener;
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

/**
 * Row types are chosen per item, and each chosen type gets its own layout and its own set of
 * holder fields, so a recycled view is only ever rebound to an item of the same type.
 */
public class NewsListAdapter_dk extends BaseAdapter {

    /**
     * Holds the Activity given to the constructor. It inflates layouts, reads SharedUtils
     * settings, shows toasts and starts the TTS activity, so it must stay an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Base server address. It is prefixed to relative image paths and to the broadcast-content
     * request in getNewsStr.
     */
    private String mUrlIp;
    /**
     * The caller's list, held by reference. Changes made through getData or addData show up here
     * directly.
     */
    private ArrayList<NewsInfo> mList;
    /**
     * When false, the speak icon is always hidden on plain rows. When true, the SharedUtils
     * setting decides.
     */
    private boolean is_native;
    /**
     * Width in pixels passed by the caller. Every computed row and image height in getView is
     * derived from it.
     */
    private int screenWidth;
    /**
     * Receives share-button taps from album and video rows. It stays null until
     * setMyOnClickListener is called, and taps are ignored until then.
     */
    private MyNewsClickListener mListener;
    /**
     * One xUtils loader shared by every plain row of this adapter.
     */
    private BitmapUtils bitmapUtils;
    private String titleTag = "";
    /**
     * Read once in the constructor. A value of "1" hides the read-count views on every row type
     * except the fallback branch.
     */
    private String seeNumType = "0";

    /**
     * Stores the list without copying it. The width argument should match the list's real width,
     * because all heights scale with it.
     */
    public NewsListAdapter_dk(Activity context, ArrayList<NewsInfo> mList, String mUrl, boolean is_native, int widthPixels, String tag) {
        this.context = context;
        this.mList = mList;
        this.mUrlIp = mUrl;
        this.is_native = is_native;
        this.screenWidth = widthPixels;
        this.titleTag = tag;
        bitmapUtils = new BitmapUtils(context);
        // Because the setting is cached here, a later change to it only takes effect in a newly
        // built adapter.
        seeNumType = SharedUtils.GetShowSeeNumType(context);
    }

    /**
     * May be set at any time. mOnClickListener reads the field on each tap, so the newest listener
     * wins.
     */
    public void setMyOnClickListener(MyNewsClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Marks the item as read so the next bind draws its title in gray. This does not call
     * notifyDataSetChanged, so visible rows keep their old color until they are rebound.
     */
    public void setUpList(int position) {
        mList.get(position).setIsReaded(true);
    }

    /**
     * Appends the new items to the shared list, then redraws. Passing null throws; passing an
     * empty list only triggers a redraw.
     */
    public void addData(ArrayList<NewsInfo> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Counts the list directly, so items added by the caller through getData are counted at
        // once.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Returns the live list rather than a copy. Callers that change it should notify the adapter
     * themselves.
     */
    public ArrayList<NewsInfo> getData() {
        return mList;
    }

    /**
     * Maps an item to a type code. Record types "2" to "5" give 20, 30, 40 and 50. An empty record
     * type, "1", or any other value falls through to an image-and-theme rule that is the same in
     * both branches. For example, record type "7" with one image, theme "0" and a video URL gives
     * 3, while the same item without a video URL gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        // Record types "2" to "5" win outright. Only other record types reach the image rules in
        // the nested else.
        if (!TextUtils.isEmpty(mList.get(position).getRecordType()) && !mList.get(position).getRecordType().equals("1")) {
            if (mList.get(position).getRecordType().equals("2")) {
                return 20;
            } else if (mList.get(position).getRecordType().equals("3")) {
                return 30;
            } else if (mList.get(position).getRecordType().equals("4")) {
                return 40;
            } else if (mList.get(position).getRecordType().equals("5")) {
                return 50;
            } else {
                // A null image list always maps to the single-image layout 1, which hides its
                // image area when binding.
                if (mList.get(position).getImages() != null) {
                    // Exactly one image uses the theme to choose among 1, 2, 3 and 4. Any other
                    // non-null size, including an empty list, goes to the multi-image branch,
                    // which yields 4 for theme "4" and 3 otherwise.
                    if (mList.get(position).getImages().size() == 1) {
                        //单图
                        if (TextUtils.isEmpty(mList.get(position).getRdthem())) {
                            return 1;
                        } else {
                            if (mList.get(position).getRdthem().equals("0")) {
                                // With theme "0", an item with a video URL is promoted to layout
                                // 3, whose single-image branch shows the play icon.
                                if (TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                                    return 1;
                                } else {
                                    return 3;
                                }
                            } else if (mList.get(position).getRdthem().equals("1")) {
                                return 1;
                            } else if (mList.get(position).getRdthem().equals("2")) {
                                return 2;
                            } else if (mList.get(position).getRdthem().equals("3")) {
                                return 3;
                            } else if (mList.get(position).getRdthem().equals("4")) {
                                return 4;
                            } else {
                                return 1;
                            }
                        }
                    } else {
                        //多图
                        if (TextUtils.isEmpty(mList.get(position).getRdthem())) {
                            return 3;
                        } else {
                            if (mList.get(position).getRdthem().equals("0")) {
                                return 3;
                            } else if (mList.get(position).getRdthem().equals("4")) {
                                return 4;
                            } else {
                                return 3;
                            }
                        }
                    }
                } else {
                    //无图
                    return 1;
                }
            }
        } else {
            // Same mapping as the nested block above, applied to empty or "1" record types. Any
            // change to one block needs the same change in the other.
            if (mList.get(position).getImages() != null) {
                if (mList.get(position).getImages().size() == 1) {
                    //单图
                    if (TextUtils.isEmpty(mList.get(position).getRdthem())) {
                        return 1;
                    } else {
                        if (mList.get(position).getRdthem().equals("0")) {
                            if (TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                                return 1;
                            } else {
                                return 3;
                            }
                        } else if (mList.get(position).getRdthem().equals("1")) {
                            return 1;
                        } else if (mList.get(position).getRdthem().equals("2")) {
                            return 2;
                        } else if (mList.get(position).getRdthem().equals("3")) {
                            return 3;
                        } else if (mList.get(position).getRdthem().equals("4")) {
                            return 4;
                        } else {
                            return 1;
                        }
                    }

                } else {
                    //多图
                    if (TextUtils.isEmpty(mList.get(position).getRdthem())) {
                        return 3;
                    } else {
                        if (mList.get(position).getRdthem().equals("0")) {
                            return 3;
                        } else if (mList.get(position).getRdthem().equals("4")) {
                            return 4;
                        } else {
                            return 3;
                        }
                    }
                }
            } else {
                //无图
                return 1;
            }
        }
    }

    /**
     * ListView requires every type code to be below this count. The largest code, 50, fits, and
     * any new code must also stay below 60.
     */
    @Override
    public int getViewTypeCount() {
        return 60;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted before a row.
        return i;
    }

    /**
     * Inflates a layout and builds a holder when no view can be reused; otherwise it takes the
     * cached holder from the view's tag. It then binds the item's fields into that holder. The
     * type code selects both steps, so only one of the six local holders is non-null on any call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Separate locals per type keep each branch's holder distinct. The holder for a type is
        // only filled when that type matches.
        ViewHodel viewHodel1 = null;
        ViewHodel viewHodel2 = null;
        ViewHodel viewHodel20 = null;
        ViewHodel viewHodel30 = null;
        ViewHodel viewHodel40 = null;
        ViewHodel viewHodel50 = null;
        // Computed once and reused for inflation, tag lookup and binding, so all three agree for
        // this position.
        int type = getItemViewType(position);
        if (convertView == null) {
            // Fetched each time a view is inflated rather than once in the constructor.
            inflater = LayoutInflater.from(context);
            // Types 1 and 2 share every view id and differ only in their layout file, so one
            // holder setup serves both.
            if (type == 1 || type == 2) {
                if (type == 1) {
                    convertView = inflater.inflate(R.layout.item_newslist_one, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.item_newslist_one_1, parent, false);
                }
                viewHodel1 = new ViewHodel();
                viewHodel1.image1 = (ImageView) convertView.findViewById(R.id.image_view1);
                viewHodel1.title = (TextView) convertView.findViewById(R.id.title_view1);
                viewHodel1.image_play = (ImageView) convertView.findViewById(R.id.image_media);
                viewHodel1.images_layout = (LinearLayout) convertView.findViewById(R.id.images_layout);
                viewHodel1.layout_image = (RelativeLayout) convertView.findViewById(R.id.layout_image);
                // The title is sized 16 and the author and time are sized 11, all through
                // MyDensityUtils. Judging by the method name, this applies only at one display
                // density.
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel1.title, 16);
                viewHodel1.text_author = (TextView) convertView.findViewById(R.id.author1);
                viewHodel1.time = (TextView) convertView.findViewById(R.id.time_view1);
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel1.text_author, 11);
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel1.time, 11);
                viewHodel1.point = (TextView) convertView.findViewById(R.id.point_view1);
                viewHodel1.comment = (TextView) convertView.findViewById(R.id.comment_view1);
                viewHodel1.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek1);
                viewHodel1.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item_one);
                // The image height uses integer steps. With screenWidth 1080: (1080 − 40) / 3 =
                // 346, × 2 = 692, / 3 = 230 pixels.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth - 40) / 3 * 2 / 3);
                viewHodel1.image1.setLayoutParams(layoutParams);
                // The holder is cached on the view, so the recycled branch below can cast the tag
                // back without repeating findViewById.
                convertView.setTag(viewHodel1);
            } else if (type == 3 || type == 4) {
                if (type == 3) {
                    convertView = inflater.inflate(R.layout.item_newslist_two, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.item_newslist_two_2, parent, false);
                }
                viewHodel2 = new ViewHodel();
                viewHodel2.image1 = (ImageView) convertView.findViewById(R.id.image1_view2);
                viewHodel2.image2 = (ImageView) convertView.findViewById(R.id.image2_view2);
                viewHodel2.image3 = (ImageView) convertView.findViewById(R.id.image3_view2);
                viewHodel2.image_play = (ImageView) convertView.findViewById(R.id.image_media);
                viewHodel2.title = (TextView) convertView.findViewById(R.id.title_view2);
                viewHodel2.images_layout = (LinearLayout) convertView.findViewById(R.id.image_layout2);
                viewHodel2.layout_image = (RelativeLayout) convertView.findViewById(R.id.layout_image);
                viewHodel2.layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title);
                viewHodel2.layout_info = (LinearLayout) convertView.findViewById(R.id.layout_info);
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel2.title, 16);
                viewHodel2.text_author = (TextView) convertView.findViewById(R.id.author2);
                viewHodel2.time = (TextView) convertView.findViewById(R.id.time_view2);
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel2.text_author, 11);
                MyDensityUtils.setTextSiseIfDensityIs1(context, viewHodel2.time, 11);
                viewHodel2.point = (TextView) convertView.findViewById(R.id.point_view2);
                viewHodel2.comment = (TextView) convertView.findViewById(R.id.comment_view2);
                viewHodel2.image_speek = (LinearLayout) convertView.findViewById(R.id.image_speek2);
                viewHodel2.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item_two);
                convertView.setTag(viewHodel2);
            } else if (type == 20) {
                //newsAlbumPhoto
                convertView = inflater.inflate(R.layout.item_news_album_photo2, parent, false);
                viewHodel20 = new ViewHodel();
                viewHodel20.tv_title = (TextView) convertView.findViewById(R.id.tv_title_p);
                viewHodel20.tv_date = (TextView) convertView.findViewById(R.id.tv_date_p);
                viewHodel20.tv_read = (TextView) convertView.findViewById(R.id.tv_read_p);
                viewHodel20.iv_more = (ImageView) convertView.findViewById(R.id.iv_more_p);
                viewHodel20.iv_multi = (ImageView) convertView.findViewById(R.id.iv_multi_p);
                viewHodel20.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_p);
                viewHodel20.layout_image = (RelativeLayout) convertView.findViewById(R.id.rl_multi_p);
                viewHodel20.text_author = (TextView) convertView.findViewById(R.id.author1);
                viewHodel20.tv_biaoji = (TextView) convertView.findViewById(R.id.tv_multi_p);
                ColorStrToIntUtil.mainColorStr2Int(SharedUtils.GetMainColor(context));
                // A 16:9 cover. With screenWidth 1080, the height is 1080 × 9 / 16 = 607,
                // truncated from 607.5.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
                viewHodel20.layout_image.setLayoutParams(layoutParams);
                convertView.setTag(viewHodel20);
            } else if (type == 30) {
                //newsSpecial
                convertView = inflater.inflate(R.layout.item_news_specail2, parent, false);
                viewHodel30 = new ViewHodel();
                viewHodel30.tv_title = (TextView) convertView.findViewById(R.id.tv_title_s);
                viewHodel30.tv_read = (TextView) convertView.findViewById(R.id.text_visite_s);
                viewHodel30.iv_multi = (ImageView) convertView.findViewById(R.id.iv_cover_s);
                viewHodel30.rl_multi = (RelativeLayout) convertView.findViewById(R.id.rl_multi_s);
                viewHodel30.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_s);
                viewHodel30.tv_biaoji = (TextView) convertView.findViewById(R.id.tv_multi_p);
                SharedUtils.GetMainColor(context);
                // Shadow with radius 1 and offset 3,3 in black, applied once at inflation because
                // the title style does not change per item.
                viewHodel30.tv_title.setShadowLayer(1F, 3F, 3F, Color.BLACK);
                // The whole special row is sized 16:9 on a width widened by 30. With screenWidth
                // 1080, that is 1110 × 9 / 16 = 624.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth + 30) * 9 / 16);
                viewHodel30.ll_item.setLayoutParams(layoutParams);
                convertView.setTag(viewHodel30);
            } else if (type == 40) {
                convertView = inflater.inflate(R.layout.item_news_video_dk, parent, false);
                viewHodel40 = new ViewHodel();
                // Video rows hold a player view, set up once here and reused for every item bound
                // to this view.
                viewHodel40.ijkVideoView = (IjkVideoView) convertView.findViewById(R.id.video_player_v);
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                // Each inflated video row gets its own controller. Binding later changes its tag,
                // title and thumbnail per item.
                viewHodel40.controller = new MyStandardVideoController(context);
                // Registers the player with the library's shared manager right at inflation,
                // before any URL is set.
                viewHodel40.ijkVideoView.addToVideoViewManager();
                viewHodel40.ijkVideoView.setProgressManager(new ProgressManagerImpl());
                // A player subclass so the option below is applied whenever the library asks the
                // player for its options.
                viewHodel40.ijkVideoView.setCustomMediaPlayer(new IjkPlayer(context) {
                    @Override
                    public void setOptions() {
                        //开启这个配置才支持精准seek
                        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
                    }
                });
                viewHodel40.tv_date = (TextView) convertView.findViewById(R.id.tv_date_v);
                viewHodel40.tv_read = (TextView) convertView.findViewById(R.id.tv_read_v);
                viewHodel40.iv_more = (ImageView) convertView.findViewById(R.id.iv_more_v);
                viewHodel40.text_author = (TextView) convertView.findViewById(R.id.author1);
                convertView.setTag(viewHodel40);
            } else if (type == 50) {

                //audioPlayer
                convertView = inflater.inflate(R.layout.item_news_audio2, parent, false);
                viewHodel50 = new ViewHodel();
                viewHodel50.tv_title = (TextView) convertView.findViewById(R.id.tv_title_a);
                viewHodel50.tv_date = (TextView) convertView.findViewById(R.id.tv_date_a);
                viewHodel50.tv_content = (TextView) convertView.findViewById(R.id.tv_content_a);
                viewHodel50.iv_multi = (ImageView) convertView.findViewById(R.id.iv_multi_a);
                viewHodel50.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_a);
                viewHodel50.layout_image = (RelativeLayout) convertView.findViewById(R.id.layout_image);
                viewHodel50.text_author = (TextView) convertView.findViewById(R.id.author1);
                viewHodel50.point = (TextView) convertView.findViewById(R.id.point_view1);
                // The audio thumbnail uses integer steps. With screenWidth 1080: (1080 − 30) / 3 =
                // 350, × 2 = 700, / 3 = 233 pixels.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth - 30) / 3 * 2 / 3);
                viewHodel50.iv_multi.setLayoutParams(layoutParams);
                convertView.setTag(viewHodel50);
            }
        } else {
            // A recycled view always comes from the same type, because getViewTypeCount and
            // getItemViewType keep the pools apart. That is what makes the tag cast safe.
            if (type == 1 || type == 2) {
                viewHodel1 = (ViewHodel) convertView.getTag();
            } else if (type == 3 || type == 4) {
                viewHodel2 = (ViewHodel) convertView.getTag();
            } else if (type == 20) {
                viewHodel20 = (ViewHodel) convertView.getTag();
            } else if (type == 30) {
                viewHodel30 = (ViewHodel) convertView.getTag();
            } else if (type == 40) {
                viewHodel40 = (ViewHodel) convertView.getTag();
            } else if (type == 50) {
                viewHodel50 = (ViewHodel) convertView.getTag();
            } else {
                // Any other type code reads its holder into the two-to-three-image slot that the
                // final binding branch uses.
                viewHodel2 = (ViewHodel) convertView.getTag();
            }
        }

        //赋值
        if (type == 1 || type == 2) {

            //对不同情况进行判断
            if (is_native) {
                // The speak icon shows only for native lists when the SharedUtils setting allows
                // it.
                if (SharedUtils.GetIsShowVoiceBroadcastIcon(context)) {
                    viewHodel1.image_speek.setVisibility(View.VISIBLE);
                } else {
                    viewHodel1.image_speek.setVisibility(View.GONE);
                }
            } else {
                viewHodel1.image_speek.setVisibility(View.GONE);
            }

            // An empty author collapses the field with GONE, so the layout does not leave a gap.
            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                viewHodel1.text_author.setText("");
                viewHodel1.text_author.setVisibility(View.GONE);
            } else {
                viewHodel1.text_author.setText(mList.get(position).getAuthor());
                viewHodel1.text_author.setVisibility(View.VISIBLE);
            }
            viewHodel1.title.setText(mList.get(position).getTitle());
            // Read items turn gray. Recycled views get the color reset on every bind, so no color
            // from a previous item carries over.
            viewHodel1.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
            // The raw time value is passed through MyTimeUtils before display.
            viewHodel1.time.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            // The play overlay marks single-image plain rows that carry a video URL.
            if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                viewHodel1.image_play.setVisibility(View.VISIBLE);
            } else {
                viewHodel1.image_play.setVisibility(View.GONE);
            }
            // The count is hidden when it is "" or "0", when the area rule turns counts off, or
            // when seeNumType is "1". The text is still set, so only visibility differs between
            // the two branches.
            if (mList.get(position).getTraffic().equals("") || mList.get(position).getTraffic().equals("0") || !AreaSpecialHandlingUtil.isShowNewsSeeNum() || seeNumType.equals("1")) {
                viewHodel1.point.setVisibility(View.GONE);
                viewHodel1.point.setText(mList.get(position).getTraffic());
            } else {
                viewHodel1.point.setVisibility(View.VISIBLE);
                viewHodel1.point.setText(mList.get(position).getTraffic());
            }
            // A non-empty image list shows the image area. A null or empty list hides it.
            if (mList.get(position).getImages() != null && mList.get(position).getImages().size() != 0) {
                viewHodel1.images_layout.setVisibility(View.VISIBLE);
                // The image list is stored as the ImageView's tag. A recycled view showing the
                // same list skips a new load, and any other list triggers one.
                if (!mList.get(position).getImages().equals(viewHodel1.image1.getTag())) {
                    // An empty first path shows the local logo_bg image instead of starting a
                    // network load.
                    if (TextUtils.isEmpty(mList.get(position).getImages().get(0))) {
                        viewHodel1.image1.setImageResource(R.drawable.logo_bg);
                        viewHodel1.image1.setTag(mList.get(position).getImages());
                    } else {
                        String image_url;
                        // Paths containing "http" are used as they are. Others are joined to the
                        // server, so "upload/a.jpg" becomes mUrlIp +
                        // "/smartcommunityott/upload/a.jpg".
                        if (mList.get(position).getImages().get(0).contains("http")) {
                            image_url = mList.get(position).getImages().get(0);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                        }
                        bitmapUtils.display(viewHodel1.image1, image_url);
                        viewHodel1.image1.setTag(mList.get(position).getImages());
                    }
                }
            } else {
                //无图
                viewHodel1.images_layout.setVisibility(View.GONE);
            }
            // A fresh listener is attached on each bind, so the captured position always matches
            // the item currently shown.
            viewHodel1.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());
                }
            });

        } else if (type == 3 || type == 4) {

            //对不同情况进行判断
            if (is_native) {
                // Same speak-icon rule as for types 1 and 2.
                if (SharedUtils.GetIsShowVoiceBroadcastIcon(context)) {
                    viewHodel2.image_speek.setVisibility(View.VISIBLE);
                } else {
                    viewHodel2.image_speek.setVisibility(View.GONE);
                }
            } else {
                viewHodel2.image_speek.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                viewHodel2.text_author.setText("");
                viewHodel2.text_author.setVisibility(View.GONE);
            } else {
                viewHodel2.text_author.setText(mList.get(position).getAuthor());
                viewHodel2.text_author.setVisibility(View.VISIBLE);
            }
            viewHodel2.title.setText(mList.get(position).getTitle());
            viewHodel2.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
            viewHodel2.time.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            if (mList.get(position).getTraffic().equals("") || mList.get(position).getTraffic().equals("0") || !AreaSpecialHandlingUtil.isShowNewsSeeNum() || seeNumType.equals("1")) {
                viewHodel2.point.setVisibility(View.GONE);
                viewHodel2.point.setText(mList.get(position).getTraffic());
            } else {
                viewHodel2.point.setVisibility(View.VISIBLE);
                viewHodel2.point.setText(mList.get(position).getTraffic());
            }
            // A null, empty or all-whitespace title hides both the title block and the author,
            // time and count block, leaving only images.
            if (TextUtils.isEmpty(mList.get(position).getTitle()) || TextUtils.isEmpty(mList.get(position).getTitle().trim())) {
                viewHodel2.layout_title.setVisibility(View.GONE);
                viewHodel2.layout_info.setVisibility(View.GONE);
            } else {
                viewHodel2.layout_title.setVisibility(View.VISIBLE);
                viewHodel2.layout_info.setVisibility(View.VISIBLE);
            }

            // The image-area height and the number of visible image views depend on how many
            // images the item carries: one, two, or three or more.
            if (mList.get(position).getImages() != null && mList.get(position).getImages().size() != 0) {
                if (mList.get(position).getImages().size() == 1) {
                    //单图
                    if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                        viewHodel2.image_play.setVisibility(View.VISIBLE);
                    } else {
                        viewHodel2.image_play.setVisibility(View.GONE);
                    }
                    // A single image may set its own aspect ratio through an imgScale query
                    // parameter in the jump URL.
                    String url = mList.get(position).getRecordJumpUrl();
                    if(!TextUtils.isEmpty(url) && url.contains("imgScale=")) {
                        try {
                            // Removing "#" lets fragment-style links be read as queries. For
                            // example, ".../a#/b?imgScale=0.75" becomes ".../a/b?imgScale=0.75",
                            // which gives 0.75 and a height of 810 for width 1080.
                            Uri uri = Uri.parse(url.replace("#", ""));
                            String imgScale = uri.getQueryParameter("imgScale");
                            float imgScale1 = Float.parseFloat(imgScale);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * imgScale1));
                            viewHodel2.images_layout.setLayoutParams(layoutParams);
                        } catch (Exception e) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth + 30) * 9 / 16);
                            viewHodel2.images_layout.setLayoutParams(layoutParams);
                        }
                    } else {
                        // Without imgScale the height is (screenWidth + 30) × 9 / 16, which is 624
                        // for width 1080.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth + 30) * 9 / 16);
                        viewHodel2.images_layout.setLayoutParams(layoutParams);
                    }
                    viewHodel2.layout_image.setVisibility(View.VISIBLE);
                    viewHodel2.image1.setVisibility(View.VISIBLE);
                    viewHodel2.image2.setVisibility(View.GONE);
                    viewHodel2.image3.setVisibility(View.GONE);
                    // Same tag check as the plain rows, but without the empty-path placeholder. An
                    // empty path is still prefixed with the server address.
                    if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(0).contains("http")) {
                            image_url = mList.get(position).getImages().get(0);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                        }
                        bitmapUtils.display(viewHodel2.image1, image_url);
                        viewHodel2.image1.setTag(mList.get(position).getImages());
                    }
                } else if (mList.get(position).getImages().size() == 2) {
                    if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                        viewHodel2.image_play.setVisibility(View.GONE);
                    } else {
                        viewHodel2.image_play.setVisibility(View.GONE);
                    }
                    // With two images, the width is split in two. For width 1080: (1080 + 60) / 2
                    // = 570, × 2 = 1140, / 3 = 380.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth + 60) / 2 * 2 / 3);
                    viewHodel2.images_layout.setLayoutParams(layoutParams);

                    viewHodel2.layout_image.setVisibility(View.VISIBLE);
                    viewHodel2.image1.setVisibility(View.VISIBLE);
                    viewHodel2.image2.setVisibility(View.VISIBLE);
                    viewHodel2.image3.setVisibility(View.GONE);
                    // Each image view carries the whole list as its tag, so all the views update
                    // together when the list changes.
                    if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(0).contains("http")) {
                            image_url = mList.get(position).getImages().get(0);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                        }
                        bitmapUtils.display(viewHodel2.image1, image_url);
                        viewHodel2.image1.setTag(mList.get(position).getImages());
                    }
                    if (!mList.get(position).getImages().equals(viewHodel2.image2.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(1).contains("http")) {
                            image_url = mList.get(position).getImages().get(1);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(1);
                        }
                        bitmapUtils.display(viewHodel2.image2, image_url);
                        viewHodel2.image2.setTag(mList.get(position).getImages());
                    }
                } else {
                    if (!TextUtils.isEmpty(mList.get(position).getVideoUrl())) {
                        viewHodel2.image_play.setVisibility(View.GONE);
                    } else {
                        viewHodel2.image_play.setVisibility(View.GONE);
                    }
                    // Three or more images use only the first three. For width 1080: (1080 + 100)
                    // / 3 = 393, × 2 = 786, / 3 = 262.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth + 100) / 3 * 2 / 3);
                    viewHodel2.images_layout.setLayoutParams(layoutParams);
                    viewHodel2.layout_image.setVisibility(View.VISIBLE);
                    viewHodel2.image1.setVisibility(View.VISIBLE);
                    viewHodel2.image2.setVisibility(View.VISIBLE);
                    viewHodel2.image3.setVisibility(View.VISIBLE);
                    if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(0).contains("http")) {
                            image_url = mList.get(position).getImages().get(0);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                        }
                        bitmapUtils.display(viewHodel2.image1, image_url);
                        viewHodel2.image1.setTag(mList.get(position).getImages());
                    }
                    if (!mList.get(position).getImages().equals(viewHodel2.image2.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(1).contains("http")) {
                            image_url = mList.get(position).getImages().get(1);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(1);
                        }
                        bitmapUtils.display(viewHodel2.image2, image_url);
                        viewHodel2.image2.setTag(mList.get(position).getImages());
                    }
                    if (!mList.get(position).getImages().equals(viewHodel2.image3.getTag())) {
                        String image_url;
                        if (mList.get(position).getImages().get(2).contains("http")) {
                            image_url = mList.get(position).getImages().get(2);
                        } else {
                            image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(2);
                        }
                        bitmapUtils.display(viewHodel2.image3, image_url);
                        viewHodel2.image3.setTag(mList.get(position).getImages());
                    }
                }
            } else {
                //无图
                viewHodel2.layout_image.setVisibility(View.GONE);
                // With no images, the container and all three image views are hidden, so the row
                // shows text only.
                viewHodel2.image1.setVisibility(View.GONE);
                viewHodel2.image2.setVisibility(View.GONE);
                viewHodel2.image3.setVisibility(View.GONE);
            }
            // The listener is rebound on every bind, as for the single-image rows.
            viewHodel2.image_speek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());
                }
            });

        } else if (type == 20) {
            //newsAlbumPhoto
            viewHodel20.iv_more.setTag(position);
            // The tag holds the position, and mOnClickListener reads it back as an Integer to tell
            // the share callback which row was tapped.
            viewHodel20.iv_more.setOnClickListener(mOnClickListener);
            viewHodel20.tv_title.setText(mList.get(position).getTitle());
            viewHodel20.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            // The count text is always set. The check below then decides visibility using the same
            // rules as the plain rows, phrased positively.
            viewHodel20.tv_read.setText(mList.get(position).getTraffic());
            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                viewHodel20.text_author.setText("");
                viewHodel20.text_author.setVisibility(View.GONE);
            } else {
                viewHodel20.text_author.setText(mList.get(position).getAuthor());
                viewHodel20.text_author.setVisibility(View.VISIBLE);
            }
            //阅读量
            if (!TextUtils.isEmpty(mList.get(position).getTraffic()) && !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
                viewHodel20.tv_read.setVisibility(View.VISIBLE);
            } else {
                viewHodel20.tv_read.setVisibility(View.GONE);
            }
            // Glide shows the 16:9 placeholder while loading and on error, and centerCrop fills
            // the cover area.
            if (!TextUtils.isEmpty(mList.get(position).getImg())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.logo_bg_169)
                        .error(R.drawable.logo_bg_169)
                        .centerCrop();
                Glide.with(context).load(mList.get(position).getImg()).apply(options).into(viewHodel20.iv_multi);
            } else {
                // Clearing first cancels any load still pending from this view's previous item, so
                // a late result cannot replace the placeholder.
                Glide.with(context).clear(viewHodel20.iv_multi);
                viewHodel20.iv_multi.setImageResource(R.drawable.logo_bg_169);
            }
        } else if (type == 30) {
            //newsSpecial
            viewHodel30.tv_title.setText(mList.get(position).getTitle());
            // The special row shows only a title, a count and a cover. It has no share button and
            // no author.
            viewHodel30.tv_read.setText(mList.get(position).getTraffic());
            if (!TextUtils.isEmpty(mList.get(position).getTraffic()) && !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
                viewHodel30.tv_read.setVisibility(View.VISIBLE);
            } else {
                viewHodel30.tv_read.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mList.get(position).getImg())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.logo_bg_169)
                        .error(R.drawable.logo_bg_169)
                        .centerCrop();
                Glide.with(context).load(mList.get(position).getImg()).apply(options).into(viewHodel30.iv_multi);
            } else {
                Glide.with(context).clear(viewHodel30.iv_multi);
                viewHodel30.iv_multi.setImageResource(R.drawable.logo_bg_169);
            }
        } else if (type == 40) {
            // The controller is tagged with the item's uuid each bind, so the tag follows the item
            // rather than the reused view.
            viewHodel40.controller.setTag(mList.get(position).getUuid());
            // Rebinding replaces the URL on the same player view, which the library manages from
            // the registration made at inflation.
            viewHodel40.ijkVideoView.setUrl(mList.get(position).getVideoUrl());
            viewHodel40.ijkVideoView.setVideoController(viewHodel40.controller);
            viewHodel40.ijkVideoView.setScreenScale(3);
            viewHodel40.controller.setTitle(mList.get(position).getTitle());
            viewHodel40.controller.setTitleShow(true);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.logo_bg_169)
                    .error(R.drawable.logo_bg_169)
                    .fitCenter();
            // The thumbnail is loaded into the controller's own thumb image, with fitCenter
            // instead of the crop used on other rows.
            Glide.with(context).load(mList.get(position).getImg()).apply(options).into(viewHodel40.controller.getThumb());
            // The share button uses the same position-tag scheme as album rows, and its id
            // iv_more_v is handled in mOnClickListener.
            viewHodel40.iv_more.setTag(position);
            viewHodel40.iv_more.setOnClickListener(mOnClickListener);
            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                viewHodel40.text_author.setText("");
                viewHodel40.text_author.setVisibility(View.GONE);
            } else {
                viewHodel40.text_author.setText(mList.get(position).getAuthor());
                viewHodel40.text_author.setVisibility(View.VISIBLE);
            }
            viewHodel40.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            viewHodel40.tv_read.setText(mList.get(position).getTraffic());

            if (!TextUtils.isEmpty(mList.get(position).getTraffic()) && !mList.get(position).getTraffic().equals("0") && AreaSpecialHandlingUtil.isShowNewsSeeNum() && !seeNumType.equals("1")) {
                viewHodel40.tv_read.setVisibility(View.VISIBLE);
            } else {
                viewHodel40.tv_read.setVisibility(View.GONE);
            }
        } else if (type == 50) {
            //audioPlayer
            viewHodel50.tv_title.setText(mList.get(position).getTitle());
            viewHodel50.tv_date.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));

            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                viewHodel50.text_author.setText("");
                viewHodel50.text_author.setVisibility(View.GONE);
            } else {
                viewHodel50.text_author.setText(mList.get(position).getAuthor());
                viewHodel50.text_author.setVisibility(View.VISIBLE);
            }
            // Audio rows apply the same count rules as the plain rows, but use the point view.
            if (mList.get(position).getTraffic().equals("") || mList.get(position).getTraffic().equals("0") || !AreaSpecialHandlingUtil.isShowNewsSeeNum() || seeNumType.equals("1")) {
                viewHodel50.point.setVisibility(View.GONE);
                viewHodel50.point.setText(mList.get(position).getTraffic());
            } else {
                viewHodel50.point.setVisibility(View.VISIBLE);
                viewHodel50.point.setText(mList.get(position).getTraffic());
            }

            // The audio cover uses the plain logo_bg as placeholder and on error, not the 16:9
            // image.
            if (!TextUtils.isEmpty(mList.get(position).getImg())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.logo_bg)
                        .error(R.drawable.logo_bg)
                        .centerCrop();
                Glide.with(context).load(mList.get(position).getImg()).apply(options).into(viewHodel50.iv_multi);
            } else {
                Glide.with(context).clear(viewHodel50.iv_multi);
                viewHodel50.iv_multi.setImageResource(R.drawable.logo_bg);
            }
        } else {
            // Binds any type code not handled above using the two-to-three-image holder. Its
            // author and speak-icon rules differ from types 3 and 4.
            if (!is_native) {
                viewHodel2.image_speek.setVisibility(View.GONE);
                viewHodel2.text_author.setText(mList.get(position).getAuthor());
            } else {
                viewHodel2.text_author.setVisibility(View.GONE);
            }
            viewHodel2.title.setText(mList.get(position).getTitle());
            viewHodel2.title.setTextColor(mList.get(position).isReaded() ? Color.GRAY : Color.BLACK);
            viewHodel2.time.setText(MyTimeUtils.getTimeJG(mList.get(position).getTime()));
            // Here the count depends only on the value being "" or "0". The area rule and
            // seeNumType are not consulted.
            if (mList.get(position).getTraffic().equals("") || mList.get(position).getTraffic().equals("0")) {
                viewHodel2.point.setVisibility(View.GONE);
                viewHodel2.point.setText(mList.get(position).getTraffic());
            } else {
                viewHodel2.point.setVisibility(View.VISIBLE);
                viewHodel2.point.setText(mList.get(position).getTraffic());
            }
            // getImages() is used here without a null check, so it must be non-null.
            if (mList.get(position).getImages().size() == 1) {
                //单图
                viewHodel2.image1.setVisibility(View.VISIBLE);
                viewHodel2.image2.setVisibility(View.GONE);
                viewHodel2.image3.setVisibility(View.GONE);
                if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        image_url = mList.get(position).getImages().get(0);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(viewHodel2.image1, image_url);
                    viewHodel2.image1.setTag(mList.get(position).getImages());
                }
            } else if (mList.get(position).getImages().size() == 2) {
                //两张图片
                viewHodel2.image1.setVisibility(View.VISIBLE);
                viewHodel2.image2.setVisibility(View.VISIBLE);
                viewHodel2.image3.setVisibility(View.GONE);
                if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        image_url = mList.get(position).getImages().get(0);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(viewHodel2.image1, image_url);
                    viewHodel2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(viewHodel2.image2.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(1).contains("http")) {
                        image_url = mList.get(position).getImages().get(1);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(1);
                    }
                    bitmapUtils.display(viewHodel2.image2, image_url);
                    viewHodel2.image2.setTag(mList.get(position).getImages());
                }
            } else {
                //多张图片
                viewHodel2.image1.setVisibility(View.VISIBLE);
                viewHodel2.image2.setVisibility(View.VISIBLE);
                viewHodel2.image3.setVisibility(View.VISIBLE);
                if (!mList.get(position).getImages().equals(viewHodel2.image1.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(0).contains("http")) {
                        image_url = mList.get(position).getImages().get(0);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(0);
                    }
                    bitmapUtils.display(viewHodel2.image1, image_url);
                    viewHodel2.image1.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(viewHodel2.image2.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(1).contains("http")) {
                        image_url = mList.get(position).getImages().get(1);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(1);
                    }
                    bitmapUtils.display(viewHodel2.image2, image_url);
                    viewHodel2.image2.setTag(mList.get(position).getImages());
                }
                if (!mList.get(position).getImages().equals(viewHodel2.image3.getTag())) {
                    String image_url;
                    if (mList.get(position).getImages().get(2).contains("http")) {
                        image_url = mList.get(position).getImages().get(2);
                    } else {
                        image_url = mUrlIp + "/smartcommunityott/" + mList.get(position).getImages().get(2);
                    }
                    bitmapUtils.display(viewHodel2.image3, image_url);
                    viewHodel2.image3.setTag(mList.get(position).getImages());
                }
                // In this branch the speak listener is attached only when three or more images are
                // shown.
                viewHodel2.image_speek.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getNewsStr(mList.get(position).getRecordJumpUrl(), mList.get(position).getTitle(), mList.get(position).getCreateType());
                    }
                });
            }
        }

        // The same view instance is returned, so ListView can recycle it later for another item of
        // this type.
        return convertView;
    }

    /**
     * A single listener is shared by every album and video row. It tells the rows apart by view id
     * and by the position stored in the tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The tag must be the Integer set during binding. Any other tag would fail the
                // cast.
                int position = (Integer) v.getTag();
                // Both share ids make the same callback. Taps on any other id fall through the
                // switch and are ignored.
                switch (v.getId()) {
                    case R.id.iv_more_p:
                        mListener.onLayoutShareBtn(NewsListAdapter_dk.this, v, position);
                        break;
                    case R.id.iv_more_v:
                        mListener.onLayoutShareBtn(NewsListAdapter_dk.this, v, position);
                        break;
                }
            }
        }
    };

    /**
     * One holder class serves every layout. Each type fills only the fields its layout has, and
     * the rest stay null for that view.
     */
    class ViewHodel {

        /**
         * Root container used by album, special and audio rows. For special rows its height is set
         * at inflation.
         */
        LinearLayout ll_item;
        // newsAlbumPhoto
        TextView tv_date;
        TextView tv_read;
        TextView tv_title;
        ImageView iv_more;
        ImageView iv_multi;
        TextView tv_biaoji;
        /**
         * Image container. Its height is set for album rows, while plain and audio rows only
         * toggle its visibility.
         */
        RelativeLayout layout_image;
        //            viewHodel30
        RelativeLayout rl_multi;
        //            viewHodel40
        IjkVideoView ijkVideoView;
        MyStandardVideoController controller;
        //            viewHodel50
        TextView tv_content;

        /**
         * The fields from here down belong to the plain layouts (types 1 to 4), though audio rows
         * also reuse text_author and point.
         */
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image_play;
        TextView title;
        TextView time;
        TextView point;
        TextView comment;
        TextView text_author;

        LinearLayout images_layout;
        LinearLayout layout_title;
        LinearLayout layout_info;
        /**
         * Speak icon container. Its visibility and click handler are set on every plain-row bind.
         */
        LinearLayout image_speek;
        LinearLayout layout_item;

    }

    /**
     * Reads uniqueID from the jump URL and requests the broadcast text for it asynchronously. When
     * the text is non-empty, it opens TtsDemo with the text and the title. Failures and empty
     * results show a toast instead.
     */
    public void getNewsStr(String jumpURL, final String newsTitle, final String createType) {
        //对jumpURL进行拆分取出参数uniqueID
        Uri parse = Uri.parse(jumpURL);
        // Without a uniqueID parameter, newsId is null, and string concatenation below inserts the
        // text "null".
        final String newsId = parse.getQueryParameter("uniqueID");
        HttpUtils httpUtils = new HttpUtils();
        // Request URL built from the server base, the item id and its createType, passed as plain
        // query parameters.
        String url = mUrlIp + "/Interface/Recodrd/recodContent.do?UniqueID=" + newsId + "&createType=" + createType;
        MyLog.i("请求播报内容地址：" + url);
        // xUtils sends the GET request and calls back with the response body as a String.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Any network or HTTP error shows the same short toast, and nothing is retried.
                Toast.makeText(context, "该内容暂不支持播报!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("播报内容" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String newsStr = "";
                    // A missing "data" key or a JSON null both leave newsStr empty, which leads to
                    // the empty-content toast.
                    if (!jsonObject.isNull("data")) {
                        newsStr = jsonObject.getString("data");
                    }
                    if (newsStr.equals("")) {
                        Toast.makeText(context, "播报内容为空", Toast.LENGTH_SHORT).show();

                    } else {
                        // The Activity context lets this start TtsDemo without a new-task flag.
                        // Both extras are read by their string keys.
                        context.startActivity(new Intent(context, TtsDemo.class).putExtra("newsStr", newsStr).putExtra("newsTitle", newsTitle));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged, and the user gets a toast that
                    // differs from the failure toast only by a second "!".
                    MyLog.i("播报内容解析错误");
                    Toast.makeText(context, "该内容暂不支持播报!!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}

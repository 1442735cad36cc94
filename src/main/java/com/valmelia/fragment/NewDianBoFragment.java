/*
 * Shows one tab's video-on-demand items as a two-column grid, loading pages over HTTP and
 * appending further pages when the user pulls up. The request URL is built from the static
 * Dianbo_Activitys.arr, indexed by tab_position and the native_position argument, and shaped by
 * isVideoAll and Dianbo_Activitys.isDjDianBo. request loads the first page, replaces the list and
 * builds a new adapter. request_load appends a later page to that same list, using the swipe
 * layout's index as the page number. The isLoading flag keeps the two from running at once. The
 * first-page response is cached in the "user" preferences per tab, and that cache is read back
 * when the request fails.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.adapter.MyNewDianBoAdpter;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.channelList;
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
import java.util.List;

import org.json.JSONException;

public class NewDianBoFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Set to the tapped item on each grid click; being static, it is shared by every instance of
     * this fragment, so the last click in any tab wins.
     */
    public static MovieInfo movieInfo;
    /**
     * Backs the grid adapter: request replaces it wholesale, while createListData appends to it in
     * place.
     */
    protected ArrayList<MovieInfo> arrayList_dianshiju;
    GridView Curstom_dianshiju;
    BitmapUtils bitmapUtils;
    List<Integer> list;
    /**
     * Index into Dianbo_Activitys.arr for the tab this fragment shows; it also suffixes the
     * preference key of the cached response.
     */
    int tab_position;
    String url;
    View view;
    private static final String TAB_POSITION = "tab_position";
    private static final String ARG_POSITION = "position";
    MyNewDianBoAdpter adpter;
    private static final String MY_ID = "id";
    String my_id;
    /**
     * Comes from ARG_POSITION, which the two-argument newInstance never sets, so it reads as 0
     * there.
     */
    int native_position;
    private SwipyRefreshLayout swipeLayout_dianying;
    /**
     * First page number; the refresh path always reloads it, and the swipe layout's page counter
     * is seeded with it.
     */
    private int startIndex = 1;
    /**
     * Option codes understood by dataOption: TOP_REFRESH for pull-down, BOTTOM_REFRESH for
     * pull-up.
     */
    private final int TOP_REFRESH = 0x1;
    private final int BOTTOM_REFRESH = 0x2;
    /**
     * Only the very first request shows the full progress overlay; dataOption clears this on a
     * pull-down so refreshes rely on the swipe spinner instead.
     */
    private boolean isFristLoading = true;
    /**
     * Becomes true once initFindViewById has found the views, so lazyLoad cannot start a request
     * that would touch null widgets.
     */
    private boolean isPrepared;
    /**
     * Shared guard for request and request_load: a call made while this is true does nothing. It
     * is reset inside the HTTP callbacks.
     */
    private boolean isLoading = false;
    private RelativeLayout lin_progress1;
    private ImageView btn_default1;
    Context context = null;
    WebUtils utils = new WebUtils();
    /**
     * Overwritten from SharedUtils in initFindViewById; "0" makes native_position count the tab
     * itself as entry 0 of its channel list.
     */
    String isVideoAll = "0";
    /**
     * Filled only by the failure path with the cached response; on success it is compared with the
     * new response so the cache is rewritten only when the content changed.
     */
    String get_prefer = "";
    /**
     * Makes lazyLoad fetch at most once; later visibility changes leave the current data in place.
     */
    boolean is_has = false;

    /**
     * The position argument is not stored here, so onCreate reads ARG_POSITION as 0 and the tab's
     * own id is used when it has several channels.
     */
    public static NewDianBoFragment newInstance(int tab_position, String id) {
        NewDianBoFragment fragment = new NewDianBoFragment();

        Bundle args = new Bundle();

        args.putInt(TAB_POSITION, tab_position);
        args.putString(MY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public static NewDianBoFragment newInstance(int position, int tab_position, String id) {
        NewDianBoFragment fragment = new NewDianBoFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(TAB_POSITION, tab_position);
        args.putString(MY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; with no arguments the defaults are position 0,
        // tab 0 and an empty id.
        Bundle args = getArguments();
        tab_position = args != null ? args.getInt(TAB_POSITION) : 0;
        native_position = args != null ? args.getInt(ARG_POSITION) : 0;
        my_id = args != null ? args.getString(MY_ID) : "";
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads page num and replaces the grid's content. The URL follows the tab's channel list: with
     * one entry, or with native_position 0 in "0" mode, the tab's own id goes with movie or
     * movie_dj. Otherwise a channel id goes with movie2 or movie_dj2. For example, with three
     * channels, isVideoAll "0" and native_position 2, entry 1 of the channel list is used. The
     * host comes from getVideoIP_DJ or getVideoIP, depending on isDjDianBo.
     */
    public void request(final int num) {

        if (isLoading == false) {
            isLoading = true;
            // When arr is null, none of the branches run and url keeps whatever it held from the
            // previous call.
            if (Dianbo_Activitys.arr != null) {
                if (Dianbo_Activitys.arr.get(tab_position).getChannelList().size() != 1) {
                    if (isVideoAll.equals("0")) {
                        // In "0" mode position 0 stands for the tab itself, so the channel
                        // positions that follow are shifted down by one.
                        if (native_position == 0) {
                            my_id = Dianbo_Activitys.arr.get(tab_position).getId();
                            if (Dianbo_Activitys.isDjDianBo) {
                                url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj + my_id;
                            } else {
                                url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie + my_id;
                            }

                        } else {
                            my_id = Dianbo_Activitys.arr.get(tab_position).getChannelList().get(native_position - 1).getId();
                            if (Dianbo_Activitys.isDjDianBo) {
                                url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj2 + my_id;
                            } else {
                                url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie2 + my_id;
                            }
                        }
                    } else {
                        my_id = Dianbo_Activitys.arr.get(tab_position).getChannelList().get(native_position).getId();
                        if (Dianbo_Activitys.isDjDianBo) {
                            url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj2 + my_id;
                        } else {
                            url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie2 + my_id;
                        }

                    }

                } else {
                    my_id = Dianbo_Activitys.arr.get(tab_position).getId();
                    if (Dianbo_Activitys.isDjDianBo) {
                        url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj + my_id;
                    } else {
                        url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie + my_id;
                    }
                }
            }

            HttpUtils http = new HttpUtils();
            // The overlay shows on the first load only; on later refreshes it stays hidden so only
            // the swipe spinner is visible.
            if (isFristLoading) {
                lin_progress1.setVisibility(View.VISIBLE);
            } else {
                lin_progress1.setVisibility(View.GONE);
            }

            btn_default1.setVisibility(View.GONE);
            Curstom_dianshiju.setVisibility(View.VISIBLE);
            // The page number is added to the stored url as "&page=" plus num; the same string is
            // logged and sent.
            MyLog.i("根据栏目或频道ID获取点播数据url:" + url + "&page=" + num);
            http.send(HttpRequest.HttpMethod.POST,
                    url + "&page=" + num,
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
                        public void onFailure(HttpException error, String msg) {
                            // A detached fragment has no activity, so the UI and preferences are
                            // left untouched and isLoading stays set.
                            if (getActivity() != null){
                                lin_progress1.setVisibility(View.GONE);
                                swipeLayout_dianying.setRefreshing(false);
                                // 请求失败时改用get_prefer中的内容
                                get_prefer = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("dianbo_content" + tab_position, "");
                                // The cached text is parsed like a live response; if parsing
                                // throws, the list keeps its previous value and the grid is not
                                // rebuilt.
                                try {
                                    arrayList_dianshiju = MyParse.Parser_channel2(get_prefer);
                                    get_parse();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The retry image appears only when neither the cache nor earlier
                                // loads left anything to show.
                                if (arrayList_dianshiju == null || arrayList_dianshiju.size() == 0) {
                                    btn_default1.setVisibility(View.VISIBLE);
                                }

                                isLoading = false;
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                // Returns before touching preferences or views once the fragment
                                // is detached; isLoading then stays true.
                                if (getActivity() == null) {
                                    return;
                                }
                                /**缓存数据**/
                                SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                                swipeLayout_dianying.setRefreshing(false);
                                MyLog.i("根据栏目或频道获取点播数据成功：" + responseInfo.result);
                                // The response is cached when no cached copy was read, or when the
                                // read copy differs. Because get_prefer is filled only after a
                                // failure, every success before any failure writes the cache.
                                if (TextUtils.isEmpty(get_prefer)) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("dianbo_content" + tab_position, responseInfo.result);
                                    editor.commit();
                                } else {
                                    if (!get_prefer.equals(responseInfo.result)) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("dianbo_content" + tab_position, responseInfo.result);
                                        editor.commit();
                                    }
                                }
                                /**缓存数据end**/
                                arrayList_dianshiju = MyParse.Parser_channel2(responseInfo.result);
                                get_parse();
                                // A successful refresh clears the end-of-list mark, so pull-up
                                // paging is allowed again.
                                is_load_bottom = false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse error only the overlay is hidden; the retry image
                                // appears only if no list was ever loaded.
                                lin_progress1.setVisibility(View.GONE);
                                if (arrayList_dianshiju == null) {
                                    btn_default1.setVisibility(View.VISIBLE);
                                }
                            }

                            isLoading = false;
                            // Pull-up is enabled only once a list exists; otherwise the layout
                            // stays pull-down only.
                            swipeLayout_dianying.setDirection(arrayList_dianshiju != null ? SwipyRefreshLayoutDirection.BOTH : SwipyRefreshLayoutDirection.TOP);
                        }

                    });
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The view is kept across calls and reused. It is first detached from its old parent,
        // because Android will not add a view that already has a parent.
        if (view != null) {
            ViewGroup generate = (ViewGroup) view.getParent();
            if (generate != null) {
                generate.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.zhibo_item_activity, null);
        }

        return view;
    }

    @Override
    protected void initFindViewById(View view) {
        Curstom_dianshiju = (GridView) view.findViewById(R.id.Curstom_gridview);
        // Read here, before lazyLoad may start the first request, so the URL choice in request
        // sees the stored setting.
        isVideoAll = SharedUtils.getIsvideoAll(getActivity());
        Curstom_dianshiju.setNumColumns(2);
        lin_progress1 = (RelativeLayout) view.findViewById(R.id.public_pro_relative);
        btn_default1 = (ImageView) view.findViewById(R.id.btn_default);

        swipeLayout_dianying = (SwipyRefreshLayout) view.findViewById(R.id.swipe_container);
        // Only pull-down is allowed until a first page arrives; the success callbacks later widen
        // this to both directions.
        swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Seeds the swipe layout's page counter with startIndex; request_load later reads that
        // counter as swipeLayout_dianying.index.
        swipeLayout_dianying.setFirstIndex(startIndex);
        swipeLayout_dianying.setOnRefreshListener(this);
        // The flag must be set before lazyLoad, which returns early while it is false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initData() {
        bitmapUtils = new BitmapUtils(getActivity());
        /**
         * 加载失败点击事件
         */
        btn_default1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying always asks for the first page again.
                request(startIndex);
            }
        });

        Curstom_dianshiju.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                movieInfo = new MovieInfo();
                // The tapped item is kept in the static field, which is visible to other classes.
                movieInfo = arrayList_dianshiju.get(position);
                // An item counts as playable if it has a URL or at least one child item; since &&
                // binds tighter than ||, the child check is one single alternative.
                if (!TextUtils.isEmpty(movieInfo.getUrl()) || movieInfo.getChildItem() != null && movieInfo.getChildItem().size() >= 1) {
                    String url = "";
                    // Only for this area id does a non-empty Reserve2 take priority over the
                    // item's URL.
                    if (Myurl.Area_id.equals("10001")) {
                        if (!TextUtils.isEmpty(movieInfo.getReserve2())) {//Reserve2不为空则用Reserve2，否则用Url
                            url = movieInfo.getReserve2();
                        } else {
                            url = movieInfo.getUrl();
                        }
                    } else {
                        url = movieInfo.getUrl();
                    }
                    // The share link is built from the CMS host and the zhibodianbovideoUrl path,
                    // with the title and the chosen play URL each passed through StrToUTF_8.
                    String shareUrl = SharedUtils.getCMSIP(getActivity()) + Myurl.zhibodianbovideoUrl + "title=" + URLDecoderUtil.StrToUTF_8(movieInfo.getName()) + "&videoUrl=" + URLDecoderUtil.StrToUTF_8(url);

                    // The poster path is turned into a full URL against the video host, and the
                    // result is used as the share image.
                    String img = CheckStartWithHttpUtil.toFullUrl(SharedUtils.getVideoIP(getActivity()), movieInfo.getPath());
                    //分享内容
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shareImg", img);
                    mBundle.putString("shareTitle", movieInfo.getName());
                    mBundle.putString("shareContext", movieInfo.getName());
                    mBundle.putString("shareUrl", shareUrl);
                    MyLog.i("播放地址1：" + url);
                    // The player is opened with type "VOD", the chosen URL, the item name and the
                    // share bundle.
                    JumpInterfaceUtil.toPlayVideo(getActivity(), url, movieInfo.getName(), "VOD", mBundle);
                } else {
                    Toast.makeText(getActivity(), "该节目暂无播放地址", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Sets the spinner colours for both refresh directions.
        swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
    }


    @Override
    protected void lazyLoad() {
        // Both the views and the visibility (isVisible, inherited) must be ready; otherwise
        // nothing happens and a later call may retry.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            {
                // is_has is set right after the first request is issued, whatever its outcome, so
                // later calls only log.
                if (is_has == true) {
                    MyLog.i("不更新数据");
                } else {
                    request(startIndex);
                    is_has = true;
                }

            }
        }
    }

    /**
     * Does nothing when the fragment is hidden; loaded data and any request in flight are left
     * alone.
     */
    @Override
    protected void noSeeNow() {

    }

    /**
     * Needs arrayList_dianshiju to be non-null. It rebinds the grid to a new adapter over that
     * list, stops the spinner, hides the overlay and retry image, and shows the grid. Its
     * empty-list branch does the same view changes the tail repeats.
     */
    public void get_parse() {
        if (arrayList_dianshiju.size() == 0) {
            lin_progress1.setVisibility(View.GONE);
            btn_default1.setVisibility(View.GONE);
            Curstom_dianshiju.setVisibility(View.VISIBLE);
        } else {
            MyLog.i("栏目下面的子栏目不为零");
        }
        swipeLayout_dianying.setRefreshing(false);
        // createListData later appends to this same list and notifies this adapter, so the adapter
        // must be the one built over arrayList_dianshiju.
        adpter = new MyNewDianBoAdpter(arrayList_dianshiju, getActivity());
        Curstom_dianshiju.setAdapter(adpter);
        lin_progress1.setVisibility(View.GONE);
        btn_default1.setVisibility(View.GONE);
        Curstom_dianshiju.setVisibility(View.VISIBLE);
    }

    /**
     * 顶部刷新0x1,底部加载0x2
     *
     * @param option
     */
    private void dataOption(int option) {
        // Both options first check the network; without it a toast is shown and the spinner stops
        // without any request.
        switch (option) {
            case TOP_REFRESH:
                isFristLoading = false;
                if (utils.isNetworkConnected(getActivity())) {
                    request(startIndex);
                } else {
                    Toast.makeText(getActivity(), R.string.no_net,
                            Toast.LENGTH_SHORT).show();
                    swipeLayout_dianying.setRefreshing(false);
                }
                break;
            case BOTTOM_REFRESH:
                if (utils.isNetworkConnected(getActivity())) {
                    // Once the end has been reached, a pull-up only stops the spinner, until a
                    // successful refresh clears the flag.
                    if (is_load_bottom == false) {
                        // The swipe layout's own counter is the page to fetch; request_load rolls
                        // it back by one when the page fails or comes back empty.
                        request_load(swipeLayout_dianying.index);
                    } else {
                        swipeLayout_dianying.setRefreshing(false);
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.no_net,
                            Toast.LENGTH_SHORT).show();
                    swipeLayout_dianying.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(int index) {
        MyLog.i("下拉刷新");
        lin_progress1.setVisibility(View.GONE);
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        MyLog.i("加载更多");
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * Holds the page most recently fetched by request_load; createListData copies it into the
     * displayed list.
     */
    ArrayList<MovieInfo> arrayList = null;
    /**
     * Set when a pull-up page comes back empty; it blocks further pull-up requests until request
     * succeeds again.
     */
    boolean is_load_bottom = false;

    /**
     * Fetches page num and appends it to the displayed list. It picks the URL the same way as
     * request, but shows no overlay and never reads or writes the cache.
     */
    public void request_load(final int num) {

        if (isLoading == false) {
            isLoading = true;
            if (Dianbo_Activitys.arr != null) {
                if (Dianbo_Activitys.arr.get(tab_position).getChannelList().size() != 1) {
                    if (isVideoAll.equals("0")) {
                        if (native_position == 0) {
                            my_id = Dianbo_Activitys.arr.get(tab_position).getId();
                            if (Dianbo_Activitys.isDjDianBo) {
                                url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj + my_id;
                            } else {
                                url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie + my_id;
                            }

                        } else {
                            my_id = Dianbo_Activitys.arr.get(tab_position).getChannelList().get(native_position - 1).getId();
                            if (Dianbo_Activitys.isDjDianBo) {
                                url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj2 + my_id;
                            } else {
                                url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie2 + my_id;
                            }
                        }
                    } else {
                        my_id = Dianbo_Activitys.arr.get(tab_position).getChannelList().get(native_position).getId();
                        if (Dianbo_Activitys.isDjDianBo) {
                            url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj2 + my_id;
                        } else {
                            url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie2 + my_id;
                        }

                    }

                } else {
                    my_id = Dianbo_Activitys.arr.get(tab_position).getId();
                    if (Dianbo_Activitys.isDjDianBo) {
                        url = SharedUtils.getVideoIP_DJ(getActivity()) + Myurl.movie_dj + my_id;
                    } else {
                        url = SharedUtils.getVideoIP(getActivity()) + Myurl.movie + my_id;
                    }
                }
            }

            HttpUtils http = new HttpUtils();
            // Paging keeps the grid visible and shows no progress overlay; only the swipe spinner
            // shows activity.
            btn_default1.setVisibility(View.GONE);
            Curstom_dianshiju.setVisibility(View.VISIBLE);
            MyLog.i("根据栏目或频道ID获取点播数据url:" + url + "&page=" + num);
            http.send(HttpRequest.HttpMethod.POST,
                    url + "&page=" + num,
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
                        public void onFailure(HttpException error, String msg) {
                            if (getActivity() != null){
                                lin_progress1.setVisibility(View.GONE);
                                swipeLayout_dianying.setRefreshing(false);
                                // Rolls the page counter back so the next pull-up asks for the
                                // same page again; for example, a failed page 3 leaves index at 2.
                                swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
                                arrayList = null;
                                isLoading = false;
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                swipeLayout_dianying.setRefreshing(false);
                                MyLog.i("获取点播数据成功："
                                        + responseInfo.result);
                                arrayList = MyParse.Parser_channel2(responseInfo.result);
                                // An empty page marks the end of the data: a toast is shown,
                                // paging stops and the counter steps back to the last good page.
                                if (arrayList.size() == 0 || arrayList == null) {
                                    Toast.makeText(getActivity(), "已经到底了...", Toast.LENGTH_SHORT).show();
                                    is_load_bottom = true;
                                    swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
                                } else {
                                    // A non-empty page is appended to the current list.
                                    createListData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            isLoading = false;
                            // After any page attempt that reaches here, both pull directions stay
                            // enabled.
                            swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        }
                    });
        }

    }

    /**
     * Copies each fetched item into a new MovieInfo and appends it to arrayList_dianshiju, then
     * notifies the adapter. Fields joined with "" become strings, so a null field becomes the text
     * "null".
     */
    private void createListData() {
        for (int i = 0; i < arrayList.size(); i++) {
            MovieInfo info = new MovieInfo();
            info.setActor(arrayList.get(i).getActor() + "");
            info.setChannelType(arrayList.get(i).getChannelType() + "");
            info.setDirector(arrayList.get(i).getDirector() + "");
            info.setId(arrayList.get(i).getId() + "");
            info.setName(arrayList.get(i).getName() + "");
            info.setPath(arrayList.get(i).getPath() + "");
            info.setPlayNo(arrayList.get(i).getPlayNo());
            info.setShowIntro(arrayList.get(i).getShowIntro() + "");
            info.setSort(arrayList.get(i).getSort());
            info.setUrl(arrayList.get(i).getUrl() + "");

            List<MovieItemInfo> mRSun = new ArrayList<MovieItemInfo>();
            // Child items are copied only when there are some; otherwise the new item's child list
            // is never set.
            if (arrayList.get(i).getChildItem().size() != 0) {
                for (int j = 0; j < arrayList.get(i).getChildItem().size(); j++) {
                    MovieItemInfo movieItemInfo = new MovieItemInfo();
                    movieItemInfo.setName(arrayList.get(i).getChildItem().get(j).getName());
                    movieItemInfo.setId(arrayList.get(i).getChildItem().get(j).getId());
                    movieItemInfo.setPath(arrayList.get(i).getChildItem().get(j).getPath());
                    movieItemInfo.setUrl(arrayList.get(i).getChildItem().get(j).getUrl());
                    mRSun.add(movieItemInfo);
                }
                info.setChildItem(mRSun);
            }

            List<channelList> list_channelList = new ArrayList<channelList>();
            // Channel entries are copied with only their type and id, and only when the list is
            // non-empty.
            if (arrayList.get(i).getChannelList().size() != 0) {
                for (int j = 0; j < arrayList.get(i).getChannelList().size(); j++) {
                    channelList itemchannelList = new channelList();
                    itemchannelList.setChannelType(arrayList.get(i).getChannelList().get(j).getChannelType());
                    itemchannelList.setId(arrayList.get(i).getChannelList().get(j).getId());
                    list_channelList.add(itemchannelList);
                }

                info.setChannelList(list_channelList);
            }
            // Adding to the adapter's own list is what lets notifyDataSetChanged show the new rows
            // without rebuilding the adapter.
            arrayList_dianshiju.add(info);
        }
        adpter.notifyDataSetChanged();
    }

}

/*
 * Shows a list of nearby shops that starts from the list passed in the launching intent, then
 * merges it with points of interest from a map POI search around a stored or live location.
 * Pull-to-refresh first asks the shop server for a recommended list (static mArrayList_tuijian),
 * then runs the POI search from page 0. That search rebuilds the list as recommended items
 * followed by search results; load-more and scrolling to the bottom request the next page and
 * append it. currentPage and isLoading are shared by every search entry point: doSearchQuery
 * starts only when isLoading is false, and onPoiSearched clears it and advances the page. A
 * repeating location client keeps lp, lngStr and latStr current and saves them to preferences for
 * the next launch.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.amap.api.services.core.AMapException;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.haarman.listviewanimations.adapter.prepared.ScaleInAnimationAdapter;
import com.haarman.listviewanimations.adapter.prepared.SwingBottomInAnimationAdapter;
import com.haarman.listviewanimations.adapter.prepared.SwingLeftInAnimationAdapter;
import com.haarman.listviewanimations.adapter.prepared.SwingRightInAnimationAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.NeasShopAdpter;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.chiping.R;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.mlistview.XListView_NearShop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近商户列表
 */
public class MoreNearShop_Activity extends BaseCompatActivity implements View.OnClickListener,
        XListView_NearShop.IXListViewListener, PoiSearch.OnPoiSearchListener, AMapLocationListener {

    /**
     * Recommended shops, kept in a static field. onCreate points it at the same list object as
     * mArrayList, and a successful server response in request_NearShop replaces it. On a page-0
     * search its items are placed before the POI results.
     */
    public static ArrayList<NearShopInfo> mArrayList_tuijian;
    private XListView_NearShop mList;
    /**
     * Rows shown by the list adapter. The map screen and the detail screen receive it or one of
     * its items; index 0 corresponds to list position 2 in the item click handler.
     */
    private ArrayList<NearShopInfo> mArrayList;
    private NeasShopAdpter neasShopAdpter;
    private ImageView back;
    private TextView tx_title;
    /**
     * Posts the delayed onLoad calls that stop the refresh and load-more indicators.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private TextView mPublicDialog;
    private Animation BoomBntAnimation;
    // 搜索第一步：创建一个PoiSearch 对象
    private PoiSearch poiSearch;
    // 搜索第二步：创建PoiSearch.Query对象
    private PoiSearch.Query query;
    // 搜索第三步：前台传递的搜索关键字
    private String defSearchStr = "汽车服务|餐饮服务|购物服务|住宿服务";
    // 搜索第四步：创建PoiResult 对象
    private PoiResult poiResult;
    // 搜索第五步：获取poiResult 中所有的poiItem
    private List<PoiItem> poiItems;
    /**
     * Centre of the 5000-metre POI search. onCreate sets it and each successful location fix
     * replaces it, so it holds a point from then on.
     */
    private LatLonPoint lp;
    /**
     * Page number the next search should request. doSearchQuery overwrites it with its argument
     * and onPoiSearched increments it after a matching result, so after page 0 succeeds it holds
     * 1.
     */
    private int currentPage = 0;
    /**
     * Guards against overlapping searches. It is set before a search starts and cleared when
     * onPoiSearched handles a result or an error code, or when building a result's JSON throws.
     */
    private boolean isLoading = false;

    /**
     * The "user" preferences hold the last known longitude under "x" and latitude under "y",
     * written by onLocationChanged.
     */
    private SharedPreferences preferences;

    /**
     * Coordinates as text for the server request URL. They are empty strings when nothing has been
     * stored and no fix has arrived yet.
     */
    private String lngStr, latStr;

    private int firstItem;// 当前窗口可见项中第一项的索引
    private int lastItem;// 当前窗口可见项中最后一项的索引
    /**
     * Compared with lastItem to detect scrolling to the bottom; it is refreshed from mArrayList's
     * size after each search.
     */
    private int count;// 总数据数

    /**
     * Started in initLocation, then stopped and destroyed in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shop);
        mContext = this;
        Intent it = getIntent();

        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        // A fixed fallback point is used until both stored coordinates exist. Latitude is read
        // from "y" and longitude from "x", matching how onLocationChanged writes them.
        lp = new LatLonPoint(31.204489, 121.395666);

        lngStr = preferences.getString("x", "");
        latStr = preferences.getString("y", "");

        if (!TextUtils.isEmpty(lngStr) && !TextUtils.isEmpty(latStr)) {
            lp = new LatLonPoint(Double.valueOf(latStr), Double.valueOf(lngStr));
        }

        mArrayList = (ArrayList<NearShopInfo>) it.getSerializableExtra("array");
        // Both fields point at the same list object, so removing the first item below also
        // shortens the recommended list.
        mArrayList_tuijian = mArrayList;
        if (mArrayList != null) {
            if (mArrayList.size() > 0)
                if (SharedUtils.getIsHasGuangGao(this)) {// 有广告页 需要删除第一条数据
                    mArrayList.remove(0);
                }
        }
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);

        // Tints both background views with the configured main colour, converted to an int.
        String mainColor = SharedUtils.GetMainColor(this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);

        // 地图对话框
        mPublicDialog = (TextView) findViewById(R.id.map_dialog_bg);
        mPublicDialog.setVisibility(View.GONE);


        tx_title = ((TextView) findViewById(R.id.title));
        tx_title.setText("附近商户");

        // Tapping the title scrolls the list back to its first row.
        tx_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    mList.setSelection(0);
                }
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView image_search = (ImageView) findViewById(R.id.search_image);
        image_search.setVisibility(View.VISIBLE);
        image_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MoreNearShopSearchActivity.class));
            }
        });

        ImageView image_map = (ImageView) findViewById(R.id.map_image);
        image_map.setVisibility(View.VISIBLE);
        // Shows the overlay, opens the map screen with the current rows, then hides the overlay
        // after 2000 ms through a Handler created on the main thread.
        image_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPublicDialog.setVisibility(View.VISIBLE);

                Intent intent = new Intent(mContext, MoreNearShopMap_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("array", mArrayList);
                intent.putExtras(bundle);
                startActivity(intent);


                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPublicDialog.setVisibility(View.GONE);
                    }
                }, 2000L);
            }
        });

        mList = (XListView_NearShop) findViewById(R.id.mList);
        mList.setPullLoadEnable(true);// 默认初始加载为true

        mList.setXListViewListener(this);

        mList.setHeaderDividersEnabled(false);
        mList.setFooterDividersEnabled(false);
        // OnScroll tracks the visible range and starts a next-page search when the list comes to
        // rest at the bottom.
        mList.setOnScrollListener(new OnScroll());

        // With currentPage at 1, a bottom-scroll load before any search asks for page 1; the first
        // search's own page number replaces this value.
        currentPage = 1;
        count = mArrayList.size();

        // setListAnima wraps the adapter in a randomly chosen animation adapter before setting it
        // on the list.
        neasShopAdpter = new NeasShopAdpter(mArrayList, mContext);
        setListAnima(mList, neasShopAdpter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions 0 and 1 are ignored, and position 2 maps to index 0, so position p
                // opens mArrayList item p - 2.
                if (position >= 2) {
                    int i = position - 2;
                    // Counts the tap, using the shop title cut by getStringStartPart with limit
                    // 30, as both a public and a private event.
                    CountEvent countEvent1 = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(mArrayList.get(i).getTitle(), 30), null, null);
                    CountEvent countEvent2 = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(mArrayList.get(i).getTitle(), 30), null, null, null, null);
                    Monitor.CountEvent(MoreNearShop_Activity.this, CountEventIds.NEARSHOPLIST.GetEventId() + "", countEvent1, countEvent2);

                    if (!TextUtils.isEmpty(mArrayList.get(i).getUrl())) {//有连接时进行跳转
                        JumpInterfaceUtil.setData(mContext, mArrayList.get(i).getUrl(), null, null);
                    } else {//无连接时进行跳转到商家详情
                        Intent it = new Intent(mContext,
                                MoreNearShop_detail_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("array", (Serializable) mArrayList.get(i));
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }
            }
        });

        // Starts the repeating location updates that keep lp current.
        initLocation();
    }

    /*** 请求接口信息 获取附近商户信息 ***/
    public void request_NearShop() {
        // Nothing is requested when no shop server domain is configured, so a refresh then only
        // stops its indicator after the delay.
        String nearShopIP = SharedUtils.getDomain_nearShop(this);


        if (!TextUtils.isEmpty(nearShopIP)) {
            HttpUtils http = new HttpUtils();
            // The query parameters carry the current text coordinates (possibly empty) and the
            // single domain name; the request is sent as POST with the parameters in the URL.
            String url = nearShopIP + Myurl.URL_NEARSHOP + "&lng=" + lngStr + "&lat=" + latStr + "&areaip=" + SharedUtils.getSingleDomainName(this);
            MyLog.i("获取附近商户信息地址：" + url);
            http.send(HttpRequest.HttpMethod.POST, url,
                    new RequestCallBack<String>() {

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {// 上传和下载时会不断的回调
                            System.out.println(current + "/" + total);
                        }

                        @Override
                        public void onStart() {// 开始连接时候回调
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String message) {// 连接失败回调
                            MyLog.i("获取失败了");
                            // A failed request still runs the page-0 POI search, which rebuilds
                            // the list with whatever recommended list is already held.
                            doSearchQuery(defSearchStr, 0);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {// 成功的回调
                            // Replaces the static recommended list before the page-0 search, so
                            // the rebuilt list starts with these items.
                            mArrayList_tuijian = MyParse.parse_nearshop(responseInfo.result);
                            MyLog.i(mArrayList_tuijian.size() + "");


                            doSearchQuery(defSearchStr, 0);
                        }
                    });
        }
    }

    /*** 请求地图定位 获取附近商户信息 ***/
    // 执行搜索
    protected void doSearchQuery(String searchStr, int pagerNum) {
        // A call made while a search is in flight is dropped, not queued, and currentPage keeps
        // its value.
        if (!isLoading) {// 如果当前没有在加载就开始加载
            this.isLoading = true;
            this.currentPage = pagerNum;// 获取页面
            // 搜索参数设置，参数说明见API文档
            query = new PoiSearch.Query("", searchStr, "");
            // onPoiSearched treats a page shorter than this size as the last one.
            query.setPageSize(20);// poi每页最多返回的数据条数
            query.setPageNum(currentPage);// 设置页数
            if (lp != null) {// 如果定位得到经纬度
                // 实例化poiSearch对象，设置监听，参数说明见API文档
                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                // 设置查询的经纬度、以及查询半径
                poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000));
                // 调用异步查询接口
                poiSearch.searchPOIAsyn();
            }
        }
    }

    /**
     * poi信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    /**
     * poi信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 如果返回状态值为1000，则说明为请求成功
            if (result != null && result.getQuery() != null) {
                // Results whose query differs from the latest query object are ignored, because
                // each doSearchQuery call replaces query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    if (mArrayList == null) {
                        mArrayList = new ArrayList<>();
                    }
                    if (mArrayList == null) {
                        mArrayList = new ArrayList<>();
                    } else if (currentPage == 0) {// 从第一页搜索更新列表
                        onLoad();
                        mArrayList.clear();
                        if (mArrayList_tuijian != null && mArrayList_tuijian.size() >= 1) {//在推荐数据不为空的时候才添加
                            mArrayList.addAll(mArrayList_tuijian);
                        }
                    }

                    // Each POI with a non-empty title becomes one NearShopInfo. Untitled ones are
                    // skipped, so a page can add fewer than 20 rows.
                    for (int i = 0; i < poiItems.size(); i++) {
                        MyLog.i(i + "tileclassify:" + poiItems.get(i).getTitle());

                        if (!TextUtils.isEmpty(poiItems.get(i).getTitle())) {
                            //1 测试输出
                            MyLog.i("tile:" + poiItems.get(i).getTitle());

                            //2 添加
                            NearShopInfo nearShopInfo = new NearShopInfo();
                            // The first photo's URL doubles as the main picture. With no photos,
                            // the picture list is null and the picture is an empty string.
                            if (poiItems.get(i).getPhotos().size() != 0) {//如果有photos
                                ArrayList<String> images = new ArrayList<>();

                                for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
                                    images.add(poiItems.get(i).getPhotos().get(j).getUrl());
                                }

                                nearShopInfo.setList_picture(images);
                                //picture
                                nearShopInfo.setPicture(poiItems.get(i).getPhotos().get(0).getUrl());

                            } else {
                                nearShopInfo.setList_picture(null);
                                nearShopInfo.setPicture("");
                            }

                            // Every value is turned into text with + "", so a null field is stored
                            // as the text "null".
                            nearShopInfo.setDistance(poiItems.get(i).getDistance() + "");
                            nearShopInfo.setTitle(poiItems.get(i).getTitle() + "");
                            // An empty url makes the item click handler open the detail screen for
                            // POI rows instead of following a link.
                            nearShopInfo.setUrl("");

                            nearShopInfo.setAdd(poiItems.get(i).getBusinessArea() + "");
                            nearShopInfo.setTel(poiItems.get(i).getTel() + "");
                            nearShopInfo.setDirection(poiItems.get(i).getDirection() + "");
                            nearShopInfo.setLatLonPoint(poiItems.get(i).getLatLonPoint() + "");

                            nearShopInfo.setSnippet(poiItems.get(i).getSnippet() + "");

                            // The point's text form is split at the comma. Part 0 is stored as
                            // latitude and part 1 as longitude.
                            String[] latlngStr = (poiItems.get(i).getLatLonPoint() + "").split(",");
                            nearShopInfo.setShopLng(latlngStr[1]);
                            nearShopInfo.setShopLat(latlngStr[0]);

                            // Builds a JSON copy of the same fields and stores it as the shop info
                            // string. If building it throws, the string stays empty and the row is
                            // still added.
                            String JS_UserInfo = "";
                            try {
                                JSONObject mjsonObject = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
                                    jsonArray.put(poiItems.get(i).getPhotos().get(j).getUrl());
                                }
                                mjsonObject.put("List_picture", jsonArray);
                                mjsonObject.put("Distance", "" + poiItems.get(i).getDistance());
                                if (poiItems.get(i).getPhotos() != null && poiItems.get(i).getPhotos().size() >= 1) {//有Photo
                                    mjsonObject.put("Picture", poiItems.get(i).getPhotos().get(0).getUrl());
                                } else {
                                    //picture
                                    mjsonObject.put("Picture", "");
                                }
                                mjsonObject.put("Title", "" + poiItems.get(i).getTitle());
                                mjsonObject.put("Url", "");

                                mjsonObject.put("Add", "" + poiItems.get(i).getBusinessArea());
                                mjsonObject.put("Tel", "" + poiItems.get(i).getTel());
                                mjsonObject.put("Direction", "" + poiItems.get(i).getDirection());
                                mjsonObject.put("LatLonPoint", "" + poiItems.get(i).getLatLonPoint());
                                mjsonObject.put("Snippet", "" + poiItems.get(i).getSnippet());

                                JS_UserInfo = mjsonObject.toString();
                            } catch (Exception e) {
                                isLoading = false;
                                MyLog.i("地图商家信息 解析异常");
                            }

                            nearShopInfo.setShopInfoStr(JS_UserInfo);
                            mArrayList.add(nearShopInfo);
                        }
                    }
                    // count is refreshed so the scroll listener compares against the new total.
                    count = mArrayList.size();
                    // A page with fewer than 20 items is taken as the last page, so pull-to-load
                    // is turned off. No other line in this class turns it back on.
                    if (poiItems.size() < 20) {// 如果不是20条 设置listview不再加载
                        mList.setPullLoadEnable(false);
                    }
                    // Page 0 gets a new adapter with a freshly chosen animation. Later pages hand
                    // the whole list to the existing adapter's addData.
                    if (currentPage == 0) {
                        neasShopAdpter = new NeasShopAdpter(mArrayList, mContext);
                        setListAnima(mList, neasShopAdpter);
                    } else if (neasShopAdpter != null) {// 更新adapter
                        neasShopAdpter.addData(mArrayList);
                    }
                    // The page advances only after a matching result, so after a failed search the
                    // next call asks for the same page.
                    currentPage++;
                    isLoading = false;
                }
            } else {
                // A success code with a null result or query clears isLoading and shows a toast,
                // just as any other code does below.
                isLoading = false;
                Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            isLoading = false;
            Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's bitmap helper reference and requests garbage collection, then stops
        // and destroys the location client started in initLocation.
        mPublicDialog.setVisibility(View.GONE);
        if (neasShopAdpter != null) {
            if (neasShopAdpter.bitmapUtils != null) {
                neasShopAdpter.bitmapUtils = null;
                System.gc();
            }
        }

        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * Stops both indicators. It runs right away when a page-0 result arrives and again from the
     * delayed runnables.
     */
    private void onLoad() {
        mList.stopRefresh();
        mList.stopLoadMore();
        mList.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        Log.i("BUL", "刷新最新");

        // Refresh goes through request_NearShop, so it depends on the server domain being set. The
        // indicator is stopped after 5000 ms whatever the outcome.
        if (MyNetUtils.isConnected(this)) {
            request_NearShop();
        } else {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 5000);

    }

    @Override
    public void onLoadMore() {
        Log.i("BUL", "加载更多");

        if (MyNetUtils.isConnected(this)) {
            // Requests the page held in currentPage. While isLoading is set the call does nothing,
            // and the indicator is still stopped after 2000 ms.
            doSearchQuery(defSearchStr, currentPage);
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
    public void onClick(View v) {

    }

    /**
     * Picks one of five entrance animations from nextInt(5), which yields 0 to 4. Value 3 nests a
     * bottom swing inside a right swing, and 4 uses a scale-in starting from 0.0f. The chosen
     * wrapper gets the list view and becomes its adapter, so the passed adapter is never set on
     * the list directly.
     */
    public void setListAnima(ListView mList, NeasShopAdpter neasShopAdpter) {
        // 4, the scale-in choice, is kept if the random pick throws.
        int mPosition = 4;
        try {
            Random random = new Random();
            mPosition = random.nextInt(5);// 从0-4中任选一个

        } catch (Exception e) {
        }


        if (mPosition == 0) {
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                    neasShopAdpter);
            swingBottomInAnimationAdapter.setListView(mList);
            mList.setAdapter(swingBottomInAnimationAdapter);

        } else if (mPosition == 1) {
            SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(
                    neasShopAdpter);
            swingRightInAnimationAdapter.setListView(mList);
            mList.setAdapter(swingRightInAnimationAdapter);

        } else if (mPosition == 2) {
            SwingLeftInAnimationAdapter swingLeftInAnimationAdapter = new SwingLeftInAnimationAdapter(
                    neasShopAdpter);
            swingLeftInAnimationAdapter.setListView(mList);
            mList.setAdapter(swingLeftInAnimationAdapter);

        } else if (mPosition == 3) {
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                    neasShopAdpter);
            SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(
                    swingBottomInAnimationAdapter);
            swingRightInAnimationAdapter.setListView(mList);
            mList.setAdapter(swingRightInAnimationAdapter);

        } else {
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(
                    neasShopAdpter, 0.0f);
            scaleInAnimationAdapter.setListView(mList);
            mList.setAdapter(scaleInAnimationAdapter);
        }

    }

    /**
     * Requests high-accuracy, repeating fixes every 10000 ms (10 s); each result arrives in
     * onLocationChanged.
     */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        locationOption.setOnceLocation(false);
        locationOption.setInterval(10000l);
        locationClient.setLocationOption(locationOption);
        // 每隔固定时间发起一次定位请求，在onDestroy()中停止并释放
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only successful fixes update lp and the text coordinates, which the next search or
        // server request then uses.
        if (null != loc && loc.getErrorCode() == 0) {//定位成功
            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            lp = new LatLonPoint(latitude, longitude);
            lngStr = longitude + "";
            latStr = latitude + "";

            // Saved asynchronously with apply, under the same keys onCreate reads: longitude as
            // "x" and latitude as "y".
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("x", longitude + "");
            editor.putString("y", latitude + "");
            editor.apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports a page start for the shop list each time it resumes; onPause reports the
        // matching end.
        PageEvent pageEvent1 = Monitor.GetPublicPageEvent(PageEventIds.SHOPLIST.GetEventTitle(), null, null);
        PageEvent pageEvent2 = Monitor.GetPrivatePageEvent(PageEventIds.SHOPLIST.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.SHOPLIST.GetEventId(), pageEvent1, pageEvent2);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageEvent pageEvent1 = Monitor.GetPublicPageEvent(PageEventIds.SHOPLIST.GetEventTitle(), null, null);
        PageEvent pageEvent2 = Monitor.GetPrivatePageEvent(PageEventIds.SHOPLIST.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.SHOPLIST.GetEventId(), pageEvent1, pageEvent2);
    }

    /**
     * Turns an idle stop at the bottom into a next-page search, the same call onLoadMore makes.
     */
    public class OnScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The load fires only when lastItem equals count and scrolling has stopped. Example:
            // with count 20, first visible 12 and 8 rows visible give lastItem 20, which starts a
            // search for currentPage.
            if (lastItem == count && scrollState == SCROLL_STATE_IDLE) {// 滚动底部
                // 滚动到底部后自动加载，判断listView已经停止滚动并且最后可视的条目等于adapter的条目
                if (MyNetUtils.isConnected(MoreNearShop_Activity.this)) {// 有网络
                    doSearchQuery(defSearchStr, currentPage);
                } else {
                    Toast.makeText(MoreNearShop_Activity.this, "网络未连接",
                            Toast.LENGTH_SHORT).show();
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
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // lastItem is one past the index of the last visible row; for example, first visible 5
            // with 10 visible gives 15.
            lastItem = firstVisibleItem + visibleItemCount;
            MoreNearShop_Activity.this.firstItem = firstVisibleItem;
        }
    }

}

package com.valmelia.newslist.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.news.adapter.NewsListAdapter_dk;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.mlistview.XListView_KSH_news;
import com.valmelia.news.utils.MyParse;
import com.valmelia.parse.MyFirstUIParse;
import com.valmelia.util.MyLog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻栏目的列表页：栏目可视化模板（有 templateKey 时）作列表头，新闻按页加载，下拉刷新、上拉加载更多，
 * 点击打开新闻网页
 */
public class SampleListFragment_dk extends ScrollTabHolderFragment_dk
        implements XListView_KSH_news.IXListViewListener, AbsListView.OnScrollListener {
    /** 栏目新闻分页接口 */
    public static final String NEWS_LIST = "/Interface/Recodrd/listRecord.do?";
    private static final String PAGE_SIZE = "10";

    private XListView_KSH_news mListView;
    private NewsListAdapter_dk mAdapter;
    private final ArrayList<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
    private final HttpUtils httpUtils = new HttpUtils();
    private int mPosition;
    private int mPagerNum = 1;
    private String mUrlIp;
    private String mKey;
    private String mTitle;
    private String mTemplateKey;

    public static SampleListFragment_dk newInstance(int position, String urlIp, String key, String imageUrls,
                                                    boolean is_natave, boolean is_valmelia_news, String title,
                                                    String clientInfo, String templateKey) {
        SampleListFragment_dk f = new SampleListFragment_dk();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("urlIp", urlIp);
        b.putString("key", key);
        b.putString("imageUrls", imageUrls);
        b.putString("title", title);
        b.putString("templateKey", templateKey);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle b = getArguments();
        mPosition = b.getInt("position");
        mUrlIp = b.getString("urlIp");
        mKey = b.getString("key");
        mTitle = b.getString("title");
        mTemplateKey = b.getString("templateKey");
        mListView = (XListView_KSH_news) findViewById(R.id.news_listview);
        if (TextUtils.isEmpty(b.getString("imageUrls"))) {
            mListView.setNoHeand(getActivity());
        }
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(this);
        mAdapter = new NewsListAdapter_dk(getActivity(), newsInfos, mUrlIp, true,
                getResources().getDisplayMetrics().widthPixels, mTitle);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof NewsInfo) {
                String url = ((NewsInfo) item).getRecordJumpUrl();
                url = url + (url.contains("?") ? "&onapp=yes" : "?onapp=yes");
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.valmelia.activity.WebActivity");
                intent.putExtra("url", url);
                intent.putExtra("type", "新闻");
                startActivity(intent);
                mAdapter.setUpList(newsInfos.indexOf(item));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(mTemplateKey)) {
            GetCmsView();
        }
        GetNewsInfo(1);
    }

    /** 栏目的可视化模板作列表头 */
    private void GetCmsView() {
        String url = mUrlIp + "/MIS/visualization/app/column?channelid=" + mTemplateKey;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    mListView.setCMS_View(getActivity(), MyFirstUIParse.GetFirtPageData(responseInfo.result),
                            getResources().getDisplayMetrics().widthPixels, mTitle);
                } catch (JSONException e) {
                    MyLog.i("栏目模板解析错误");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("栏目模板获取失败：" + msg);
            }
        });
    }

    public void GetNewsInfo(final int pageNum) {
        String url = newsUrl(mUrlIp, mKey, pageNum, PAGE_SIZE);
        MyLog.i("获取栏目新闻：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ArrayList<NewsInfo> add = null;
                try {
                    add = parseNews(responseInfo.result);
                } catch (JSONException e) {
                    MyLog.i("栏目新闻解析错误");
                }
                if (add != null) {
                    if (pageNum == 1) {
                        newsInfos.clear();
                    }
                    mPagerNum = pageNum + 1;
                    mAdapter.addData(add);
                    mListView.setPullLoadEnable(add.size() >= Integer.parseInt(PAGE_SIZE));
                }
                onLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("栏目新闻获取失败：" + msg);
                onLoad();
            }
        });
    }

    /** 一页新闻的地址 */
    protected String newsUrl(String urlIp, String key, int pageNum, String size) {
        return urlIp + NEWS_LIST + "channelKey=" + key + "&pageNum=" + pageNum + "&getSize=" + size;
    }

    protected ArrayList<NewsInfo> parseNews(String json) throws JSONException {
        return MyParse.NewsInfoParser(json);
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        GetNewsInfo(1);
    }

    @Override
    public void onLoadMore() {
        GetNewsInfo(mPagerNum);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}

/*
 * Shows the current device and user's companies in two lists, followed and not followed, inside
 * one scrolling RecyclerView. The followed list is its own RecyclerView, placed as the first
 * header of the not-followed adapter. One list request fills both lists at start and on
 * pull-to-refresh. Load-more pages append only not-followed items, and the shared page and
 * isRefresh fields tell the response handler which path to take. Tapping the follow button sends a
 * save or delete request and moves the item between the adapters locally. If that request fails,
 * page 1 is reloaded so both lists match the server again.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelia.adapter.AttentionMoreAdapter;
import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.utils.JsonUtils;
import com.valmelia.bean.ListmoreDataBean;
import com.valmelia.bean.listCompanyBean;
import com.valmelia.chiping.R;
import com.valmelia.service.listCompanyService;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionMoreActivity extends BaseActivity {

    @ViewInject(com.daasuu.ei.R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.back)
    private ImageView ivCancle;
    @ViewInject(R.id.rlv_attentionmore)
    private RecyclerView recyclerView;
    /**
     * Nested list of followed companies, inflated in initView and shown as header 0 of the main
     * adapter.
     */
    private RecyclerView headerRecyclerView;
    private TextView tvEmptyTitle;
    private TextView tvEmptyTitle1;
    private View viewEmpty;
    private View viewEmpty1;
    private LinearLayout llEmpty;
    private LinearLayout llEmpty1;
    private boolean isHaveEmpty = false;
    private boolean isHaveEmpty1 = false;
    /**
     * Followed (mlist1) and not-followed (mlist) lists; the first full load replaces both with the
     * server's custs and uncusts.
     */
    private List<listCompanyBean> mlist = new ArrayList<>();
    private List<listCompanyBean> mlist1 = new ArrayList<>();
    /**
     * attentionMoreAdapter drives the outer recyclerView with not-followed items;
     * attentionMoreAdapter1 drives the nested followed list.
     */
    private AttentionMoreAdapter attentionMoreAdapter;
    private AttentionMoreAdapter attentionMoreAdapter1;
    @ViewInject(R.id.swiperereshlayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number sent with each list request, in pages of 20 items.
     */
    private int page = 1;
    /**
     * True while a load-more request is pending, so its response is appended to the not-followed
     * list; false means the response replaces both lists.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attentionmore);
        // Binds the @ViewInject fields and the @OnClick handler, so it must run after
        // setContentView and before any of those fields is used.
        ViewUtils.inject(this);
        tvTitle.setText("关注更多");
        // initData sends the first list request before initView builds the adapters, and the
        // response handler uses those adapters, so they must exist by the time it runs.
        initData();
        initView();

    }

    private void initView() {

        // Each adapter gets its own empty view, inflated from the same layout, because one View
        // can be attached to only one parent.
        viewEmpty1 = View.inflate(AttentionMoreActivity.this, R.layout.layout_attention_empty, null);
        tvEmptyTitle1 = viewEmpty1.findViewById(R.id.tv_empty_type);
        llEmpty1 = viewEmpty1.findViewById(R.id.ll_empty_linearlayout);

        viewEmpty = View.inflate(AttentionMoreActivity.this, R.layout.layout_attention_empty, null);
        tvEmptyTitle = viewEmpty.findViewById(R.id.tv_empty_type);
        llEmpty = viewEmpty.findViewById(R.id.ll_empty_linearlayout);

        //已关注
        View view = View.inflate(AttentionMoreActivity.this, R.layout.layout_headerview, null);
        // Starts on the empty field list; the first successful load swaps in the followed list
        // with setNewData.
        attentionMoreAdapter1 = new AttentionMoreAdapter(AttentionMoreActivity.this, mlist);
        headerRecyclerView = view.findViewById(R.id.rlv_headerview);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(AttentionMoreActivity.this));
        headerRecyclerView.setAdapter(attentionMoreAdapter1);

        View view2 = View.inflate(AttentionMoreActivity.this, R.layout.layout_partition, null);
        TextView tvTitleType = (TextView) view2.findViewById(R.id.tv_title_type);
        tvTitleType.setText("已关注");

        // This title sits at adapter position 0 of the nested list, so item positions there are
        // offset by one header.
        attentionMoreAdapter1.addHeaderView(view2);

        attentionMoreAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // getViewByPosition counts headers, so the data position is shifted by the header
                // count (one here) to reach the tapped row.
                LinearLayout llAttention = (LinearLayout) adapter.getViewByPosition(headerRecyclerView, attentionMoreAdapter1.getHeaderLayoutCount() + position, R.id.ll_attentionmore_attment);
                TextView tvAttention = (TextView) adapter.getViewByPosition(headerRecyclerView, attentionMoreAdapter1.getHeaderLayoutCount() + position, R.id.tv_attentionmore_attment);
                // This local list is the adapter's own data list, so removing from it changes what
                // the adapter holds before setNewData refreshes it.
                List<listCompanyBean> mlist1 = attentionMoreAdapter1.getData();
                switch (view.getId()) {
                    case R.id.ll_attentionmore_attment:
                        if (mlist1 != null) {
                            // Items in this list are normally marked followed, so a tap here
                            // unfollows: the delete request is sent and the item moves to the end
                            // of the not-followed adapter.
                            if (mlist1.get(position).isAttention()) {

                                deleteComCust(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), mlist1.get(position).getCompanyId());
                                listCompanyBean listCompanyBean1 = mlist1.get(position);
                                listCompanyBean1.setAttention(false);
                                mlist1.remove(position);

                                attentionMoreAdapter.addData(attentionMoreAdapter.getData().size(), listCompanyBean1);
                                attentionMoreAdapter1.setNewData(mlist1);
                                attentionMoreAdapter1.notifyDataSetChanged();
                                // An emptied followed list shows viewEmpty1 in place of rows.
                                if (mlist1.size() == 0) {
                                    attentionMoreAdapter1.setEmptyView(viewEmpty1);
                                }

                                // Removes the not-followed empty footer once that list has items
                                // again.
                                if(attentionMoreAdapter.getData().size()>0){
                                    attentionMoreAdapter.removeAllFooterView();
                                }

                            } else {
                                // Only reached when the item is marked unfollowed; the item stays
                                // in place and its button switches to the followed look.
                                saveComCust(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), mlist1.get(position).getCompanyId());
                                llAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_noattment));
                                mlist1.get(position).setAttention(true);
                                tvAttention.setText("已关注");
                            }
                        }

                        break;
                    case R.id.iv_attention_img:
                        // Passes the tapped company's home page URL to JumpInterfaceUtil.setData.
                        JumpInterfaceUtil.setData(AttentionMoreActivity.this, attentionMoreAdapter1.getData().get(position).getHomePageUrl(), null, null);
                        break;
                }

            }
        });





        //未关注
        attentionMoreAdapter = new AttentionMoreAdapter(AttentionMoreActivity.this, mlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(AttentionMoreActivity.this));
        recyclerView.setAdapter(attentionMoreAdapter);

        View view1 = View.inflate(AttentionMoreActivity.this, R.layout.layout_partition, null);


        TextView tvTitleType2 = (TextView) view1.findViewById(R.id.tv_title_type);
        tvTitleType2.setText("未关注");

        // Header 0 is the whole followed section and header 1 is the not-followed title, so
        // not-followed rows start at adapter position 2.
        attentionMoreAdapter.addHeaderView(view, 0);
        attentionMoreAdapter.addHeaderView(view1, 1);
        // Keeps both headers visible even when the adapter shows its empty state.
        attentionMoreAdapter.setHeaderAndEmpty(true);

        //监听点击事件
        attentionMoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The header count is two here, so for example data position 0 is adapter position
                // 2.
                LinearLayout llAttention = (LinearLayout) adapter.getViewByPosition(recyclerView, attentionMoreAdapter.getHeaderLayoutCount() + position, R.id.ll_attentionmore_attment);
                TextView tvAttention = (TextView) adapter.getViewByPosition(recyclerView, attentionMoreAdapter.getHeaderLayoutCount() + position, R.id.tv_attentionmore_attment);
                List<listCompanyBean> mlist = attentionMoreAdapter.getData();
                switch (view.getId()) {
                    case R.id.ll_attentionmore_attment:

                        if (mlist != null) {
                            // A not-followed item marked followed only has its button reset to the
                            // follow look; it stays in this list.
                            if (mlist.get(position).isAttention()) {

                                deleteComCust(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), mlist.get(position).getCompanyId());
                                llAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_attment));
                                tvAttention.setText("关注");
                                mlist.get(position).setAttention(false);

                            } else {

                                // Following moves the item: it is marked followed, removed here
                                // and appended to the end of the followed adapter.
                                saveComCust(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), mlist.get(position).getCompanyId());

                                listCompanyBean listCompanyBean1 = mlist.get(position);
                                listCompanyBean1.setAttention(true);
                                mlist.remove(position);

                                int count = attentionMoreAdapter1.getData().size();
                                attentionMoreAdapter1.addData(count, listCompanyBean1);
                                attentionMoreAdapter.setNewData(mlist);
                                // When the last not-followed item leaves, the empty view is added
                                // as a footer, with its title set and its inner layout hidden.
                                if (mlist.size() == 0) {
                                    attentionMoreAdapter.removeAllFooterView();
                                    attentionMoreAdapter.addFooterView(viewEmpty);
                                    tvEmptyTitle.setText("未关注");

                                    llEmpty.setVisibility(View.GONE);

                                    attentionMoreAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case R.id.iv_attention_img:
                        // Opens the tapped company's home page URL through
                        // JumpInterfaceUtil.setData.
                        JumpInterfaceUtil.setData(AttentionMoreActivity.this, attentionMoreAdapter.getData().get(position).getHomePageUrl(), null, null);
                        break;
                }


            }
        });
        //加载更多
        attentionMoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Load-more is tied to recyclerView, and the request is sent 1000 ms after the
                // trigger.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Empty data restarts at page 1. Otherwise 40 loaded items give 40/20+1 =
                        // 3, and 45 also give 3, so a part-filled page is asked for again and its
                        // repeats are filtered in the response handler.
                        if (attentionMoreAdapter.getData() == null || attentionMoreAdapter.getData().size() <= 0) {
                            page = 1;
                        } else {
                            // next page follows the items already loaded, 20 per page
                            page = (attentionMoreAdapter.getData().size() / 20) + 1;
                        }

                        getlistMore(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), "" + page, "20");

                        // Set right after sending, so the response is read as a load-more page and
                        // appended.
                        isRefresh = true;
                    }
                }, 1000);
            }
        }, recyclerView);

        // Turns load-more off while the items do not fill the RecyclerView.
        attentionMoreAdapter.disableLoadMoreIfNotFullPage();

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh waits 1000 ms, then reloads page 1 with isRefresh false so both
                // lists are replaced.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isRefresh = false;
                        getlistMore(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), "" + page, "20");
                    }
                }, 1000);

            }
        });
    }

    @OnClick(R.id.back)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                // Closes the screen and returns result code 321 with an empty Intent to the
                // caller.
                setResult(321, intent);
                finish();
                break;
            default:
                break;
        }
    }


    private void initData() {

        getlistMore(SharedUtils.getMEID(this), SharedUtils.getUserId(this), "" + page, "20");
    }

    private void saveComCust(String meid, String userid, String companyId) {

        // Both this request and the delete request use the server address from
        // SharedUtils.getCMSIP, like the list request.
        listCompanyService.getInstance().saveComCust(SharedUtils.getCMSIP(this), meid, userid, companyId, callBackSavieComCust);

    }

    private RequestCallBack<String> callBackSavieComCust = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            String result = responseInfo.result;

        }

        // A failed follow request reloads page 1 with full replacement, which undoes the local
        // move made on tap.
        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            page = 1;
            isRefresh = false;
            getlistMore(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), "" + page, "20");
        }
    };

    private void deleteComCust(String meid, String userid, String companyId) {
        listCompanyService.getInstance().deleteComCust(SharedUtils.getCMSIP(this), meid, userid, companyId, callBackDeleteComcust);
    }

    private RequestCallBack<String> callBackDeleteComcust = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            String result = responseInfo.result;

        }

        // A failed unfollow request reloads page 1 in the same way, putting the item back where
        // the server has it.
        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            page = 1;
            isRefresh = false;
            getlistMore(SharedUtils.getMEID(AttentionMoreActivity.this), SharedUtils.getUserId(AttentionMoreActivity.this), "" + page, "20");
        }
    };

    public void getlistMore(String meid, String userid, String page, String size) {
        // Page and size are sent as strings; every call in this class passes a size of "20".
        listCompanyService.getInstance().GetlistMore(SharedUtils.getCMSIP(this), meid, userid, page, size, callBackGetlistMore);
    }


    private RequestCallBack<String> callBackGetlistMore = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            String reuslt = responseInfo.result;
            // A parse result of null, a code other than "200" or missing data all fall to the
            // else-if branch below.
            Listmore listmore = JsonUtils.jsonObject(Listmore.class, reuslt);
            if (listmore != null && "200".equals(listmore.getCode()) && listmore.getData() != null) {

                // The empty footer is removed first; the branches below add it back only when
                // needed.
                attentionMoreAdapter.removeAllFooterView();
                if (isRefresh) {
                    List<listCompanyBean> uncusts = listmore.getData().getUncusts();
                    // The count is taken before duplicates are removed, so the more-pages decision
                    // uses the raw page size.
                    int fetched = uncusts != null ? uncusts.size() : 0;
                    if (uncusts != null && uncusts.size() > 0) {
                        List<listCompanyBean> data = attentionMoreAdapter.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < uncusts.size(); j++) {

                                    // Drops incoming items whose companyId is already shown; j is
                                    // stepped back so the item shifted into slot j is checked too.
                                    // For example incoming A, A, B against a shown A leaves only
                                    // B.
                                    if (data.get(i).getCompanyId().equals(uncusts.get(j).getCompanyId())) {

                                        uncusts.remove(j);
                                        j--;
                                    }
                                }

                            }
                        }
                        // Every appended item is marked not followed, so a tap on it takes the
                        // follow branch.
                        for (listCompanyBean listCompanyBean : uncusts) {

                            listCompanyBean.setAttention(false);

                        }
                        attentionMoreAdapter.addData(uncusts);
                    } else {
                        // An empty page on an empty list only sets the empty title; the footer
                        // removed above is not added back here.
                        if (attentionMoreAdapter.getData().size() == 0) {
                            tvEmptyTitle.setText("未关注");

                            llEmpty.setVisibility(View.GONE);
                        }
                    }

                    // A full page of 20 keeps load-more on even if all were repeats; a shorter
                    // page ends paging and resets page to 1.
                    if (uncusts != null && fetched == 20) {
                        attentionMoreAdapter.loadMoreComplete();
                    } else {
                        page = 1;
                        attentionMoreAdapter.loadMoreEnd();
                    }

                    isRefresh = false;
                } else {
                    // Full load: the field lists take the server's lists, so later taps work on
                    // these objects.
                    mlist1 = listmore.getData().getCusts();
                    mlist = listmore.getData().getUncusts();

                    if (mlist1 != null && mlist1.size() > 0) {
                        // Marking each followed item true and each not-followed item false makes
                        // the click handlers' isAttention check match the list that holds the
                        // item.
                        for (listCompanyBean listCompanyBean : mlist1
                                ) {
                            listCompanyBean.setAttention(true);
                        }


                    } else {
                        attentionMoreAdapter1.setEmptyView(viewEmpty1);
                        tvEmptyTitle1.setText("已关注");
                    }

                    if (mlist != null && mlist.size() > 0) {
                        for (listCompanyBean listCompanyBean : mlist
                                ) {
                            listCompanyBean.setAttention(false);
                        }

                    } else {
                        attentionMoreAdapter.addFooterView(viewEmpty);
                        tvEmptyTitle.setText("未关注");
                        llEmpty.setVisibility(View.GONE);
                    }
                    attentionMoreAdapter1.setNewData(mlist1);
                    attentionMoreAdapter.setNewData(mlist);
                }


            } else if (isRefresh) {
                attentionMoreAdapter.loadMoreFail();
                isRefresh = false;
            }
            // Runs on every success response, so a pending pull-to-refresh spinner always stops.
            swipeRefreshLayout.setRefreshing(false);

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);

            // A network failure marks load-more as failed even when a full load was pending, and
            // clears the flag so the next request is read as a full load.
            attentionMoreAdapter.loadMoreFail();
            isRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Holds the list response: a string code compared with "200", the data holding custs and
     * uncusts, and a message.
     */
    class Listmore {

        private String code;
        private ListmoreDataBean data;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public ListmoreDataBean getData() {
            return data;
        }

        public void setData(ListmoreDataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }


    }


}

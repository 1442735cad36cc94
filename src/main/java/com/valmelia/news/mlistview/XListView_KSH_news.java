/*
 * Turns a ListView into a pull-to-refresh, pull-to-load-more list whose header stack holds a
 * spacer sized from the screen width, a stretchable refresh header, and a container filled with
 * widgets built from a list of page beans. In onTouchEvent, a drag at the top stretches the
 * refresh header and a drag at the bottom raises the footer's bottom margin. On release the list
 * calls onRefresh or onLoadMore, and a Scroller animates the header or footer back, advanced frame
 * by frame in computeScroll, with mScrollBack choosing which one. The view is its own scroll
 * listener and forwards every event to the listener given to setOnScrollListener. It also uses
 * each scroll pass to send play or pause JavaScript to the tagged WebViews in webViewList.
 * setCMS_View rebuilds the widget container by dispatching on each bean's control id, then appends
 * a play-count row at the end.
 */
package com.valmelia.news.mlistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.basewidget.ValmeliaBaseView_old;
import com.valmelia.basewidget.ValmeliaNavigation_old;
import com.valmelia.basewidget.WebviewUtils;
import com.valmelia.bean.shouyebean;
import com.valmelia.chiping.R;
import com.valmelia.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class XListView_KSH_news extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no gesture position is stored yet; onTouchEvent seeds it from the first event it
     * sees and resets it on release, so a move delta is never measured across two separate
     * gestures.
     */
    private float mLastY = -1; // save event y
    /**
     * Its Y value carries a size, not a scroll offset: either the header's visible height or the
     * footer's bottom margin, read back in computeScroll on each frame.
     */
    private Scroller mScroller; // used for scroll back
    /**
     * Receives every scroll event this view forwards, and also onXScrolling calls when it
     * implements OnXScrollListener; null means events are only used internally.
     */
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private IXListViewListener mListViewListener;

    // -- header view
    private XListViewHeader mHeaderView;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    /**
     * Full height of the header content, read once after the first layout. Pulling beyond it arms
     * a refresh, and while refreshing the header settles at exactly this height. It stays 0 until
     * that layout pass, so until then any visible header counts as pulled past it.
     */
    private int mHeaderViewHeight; // header view's height
    /**
     * While false, the header still stretches under a drag, but its state is never changed and a
     * release never starts a refresh.
     */
    private boolean mEnablePullRefresh = true;
    /**
     * True from a release past the threshold until stopRefresh; while true, header state updates
     * are skipped and resetHeaderHeight keeps the header open at full height.
     */
    private boolean mPullRefreshing = false; // is refreashing.

    // -- footer view
    private XListViewFooter mFooterView;
    /**
     * False by default, so until setPullLoadEnable(true) a footer drag only changes the margin and
     * never arms or starts loading.
     */
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore or setPullLoadEnable(true); while true,
     * updateFooterHeight leaves the footer state alone.
     */
    private boolean mPullLoading;
    /**
     * Makes setAdapter attach the footer exactly once, however many adapters are set later.
     */
    private boolean mIsFooterReady = false;

    // total list items, used to detect is at the bottom of listview.
    private int mTotalItemCount;

    // for mScroller, scroll back from header or footer.
    private int mScrollBack;
    /**
     * The two values of mScrollBack; computeScroll applies the scroller's current Y to the header
     * for one and to the footer for the other.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;

    /**
     * Duration in milliseconds of both the header and footer return animations.
     */
    private final static int SCROLL_DURATION = 400; // scroll back duration
    /**
     * Footer bottom margin in pixels that must be exceeded, both to show the ready state and to
     * start loading on release; a margin of 60 arms it, a margin of exactly 50 does not.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
    // at bottom, trigger
    // load more.
    private final static float OFFSET_RADIO = 1.8f; // support iOS like pull
    // feature.
    private DisplayMetrics metric;

    /**
     * Topmost header. Its top padding reserves blank space (60% of the display width after init,
     * 10% or none after the setNoHeand variants), and onTouchEvent checks its top edge to decide
     * whether the list is scrolled fully up.
     */
    private View placeHolderView;

    /**
     * Container inside the third header; setCMS_View empties it and refills it on each call.
     */
    private LinearLayout lin_cms_view;
    // 播放量
    private TextView PV_RelaText;

    /**
     * Passed to WebviewUtils.Create_webview when building web ad widgets, and walked in onScroll
     * to play or pause the WebViews it holds.
     */
    public List<WebView> webViewList = new ArrayList<WebView>();

    /**
     * Runs the callback synchronously, once, with the list object itself rather than a snapshot; p
     * must be non-null.
     */
    public void setListener(onListener p) {
        p.OnListener(webViewList);
    }

    /**
     * All three constructors pass through initWithContext, so the headers and the scroller exist
     * however the view is created or inflated.
     */
    public XListView_KSH_news(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView_KSH_news(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView_KSH_news(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    public void stop() {}

    /**
     * Adds the headers in a fixed order: spacer first, refresh header second, widget container
     * third. ListView shows headers in the order they were added, so the container is always
     * adapter position 2, which onScroll relies on. The footer is created here but only attached
     * in setAdapter.
     */
    private void initWithContext(Context context) {

        // The decelerate interpolator makes the return animations slow down toward their target
        // size.
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Raw display width in pixels, used only to scale the spacer's top padding.
        int width = wm.getDefaultDisplay().getWidth();
        placeHolderView = LayoutInflater.from(context).inflate(
                R.layout.view_header_placeholder, null);
        // Padding is six tenths of the width; on a 1080-pixel-wide display the spacer is 648
        // pixels tall.
        placeHolderView.setPadding(0, width * 6 / 10, 0, 0);
        this.addHeaderView(placeHolderView);

        mHeaderView = new XListViewHeader(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView
                .findViewById(R.id.xlistview_header_content);
        mHeaderTimeView = (TextView) mHeaderView
                .findViewById(R.id.xlistview_header_time);

        // The refresh header goes below the spacer, so it stretches out from under that blank
        // area.
        addHeaderView(mHeaderView);

        View headerCMSView = LayoutInflater.from(context).inflate(
                R.layout.view_cms_placeholder, null);
        lin_cms_view = (LinearLayout) headerCMSView
                .findViewById(R.id.layout_cms_view);
        headerCMSView.setPadding(0, 0, 0, 0);
        // Zero padding lets the generated widgets start directly under the refresh header.
        addHeaderView(headerCMSView);

        // init footer view
        mFooterView = new XListViewFooter(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Reads the content height, not the outer header's, because the outer
                        // view's visible height changes while the user drags.
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        // Unregisters after the first pass so later layouts, including ones caused
                        // by header stretching, do not overwrite the measured height.
                        getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                    }
                });

    }

    // 设置播放量
    public void setSeeNum(String value) {
        // Has no effect until setCMS_View has finished and create_text has created PV_RelaText.
        if (PV_RelaText != null)
            PV_RelaText.setText(value);
    }

    /**
     * GONE removes the row's space entirely; the row starts GONE when create_text builds it, so
     * the count stays hidden until this is called with true.
     */
    public void setIsShowSeeNum(boolean isShow) {
        if (PV_RelaText != null) {
            if (isShow)
                PV_RelaText.setVisibility(View.VISIBLE);
            else
                PV_RelaText.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the spacer to a tenth of the display width, for example 108 pixels on a
     * 1080-pixel-wide display.
     */
    public void setNoHeand(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        placeHolderView.setPadding(0, width * 1 / 10, 0, 0);
    }

    /**
     * Removes the spacer's padding entirely, so the refresh header sits at the very top.
     */
    public void setNoHeandAndChannel(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        placeHolderView.setPadding(0, 0, 0, 0);
    }

    /**
     * The footer is added before super.setAdapter, so the ListView wraps the adapter with this
     * footer already in place.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull refresh feature.
     */
    public void setPullRefreshEnable(boolean enable) {
        // INVISIBLE hides the arrow and time but keeps the content's layout size, so
        // mHeaderViewHeight stays meaningful if the feature is turned back on.
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable) {
        // Disabling hides the footer and drops its click handler; enabling also clears any load in
        // progress and resets the footer to its normal state.
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the footer starts a load directly, with no check against a load
                    // that is already running.
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Clears the flag before resetting, so resetHeaderHeight takes its non-refreshing path and
        // animates the header down to 0; calling it while not refreshing does nothing.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Only acts while a load is running; the footer goes back to normal, while its margin is
        // left to resetFooterHeight.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0); // normal
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        // Writes the text exactly as given, with no formatting.
        mHeaderTimeView.setText(time);
    }

    /**
     * Only listeners that implement OnXScrollListener are told; a plain OnScrollListener gets
     * nothing here.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * Adds a signed delta to the current visible height, so an upward move shrinks the header.
     * With mHeaderViewHeight 120 and visible height 100, a 36-pixel raw move becomes 20 after the
     * 1.8 divisor, giving 120: not greater than 120, so the state stays normal. One more pixel
     * switches it to ready.
     */
    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta
                + mHeaderView.getVisiableHeight());

        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1); // ready
            } else {
                mHeaderView.setState(0); // normal
            }
        }
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        // Called on release and from stopRefresh; a header that is already fully closed needs no
        // animation.
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            // A refreshing header that the user pushed back below full height is left where it is
            // rather than stretched open again.
            return;
        }
        // Example: not refreshing with height 90 scrolls from 90 by -90 to 0; refreshing with
        // height 200 and mHeaderViewHeight 120 scrolls by -80 and stops at 120.
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        // Must be set before the scroll starts, because computeScroll reads it on the next frame
        // to pick the header.
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    /**
     * The state is decided from the new margin before that margin is applied: a margin of 40 plus
     * a delta of 15 gives 55, which is above 50, so the footer shows ready.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(1); // ready
            } else {
                mFooterView.setState(0); // normal
            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * The footer always animates back to a zero margin, even while loading, because the loading
     * state lives in the footer's state and not in its margin.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Reached from a footer click or from a release past the threshold. It sets the loading flag
     * and state first, then notifies the listener if one is set.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(2); // loading
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when a gesture reaches this view without a DOWN, so the first move
        // delta is zero instead of the whole raw Y.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int[] locationPH = new int[2];
                placeHolderView.getLocationOnScreen(locationPH);
                int yDistancePH = locationPH[0];
                int xDistancePH = locationPH[0];
                // Raw screen coordinates are used because resizing the header shifts the list's
                // own content, which would distort view-relative Y values.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Stretches the header only when position 0 is showing, the spacer's top is within
                // 10 pixels of the top, and either the header is already open or the finger moves
                // down. Movement is divided by 1.8, so a 90-pixel drag opens 50 pixels.
                if (getFirstVisiblePosition() == 0
                        && placeHolderView.getTop() >= -10
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward finger move, which is a negative delta,
                    // grows the margin: -36 becomes +20.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every action other than DOWN and MOVE counts as the end of the gesture here,
                // including UP and CANCEL.
                mLastY = -1; // reset
                // On release only the first visible position is checked, not the spacer's top
                // edge, before deciding on the header.
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (mEnablePullRefresh
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // The flag must be set before resetHeaderHeight so the header settles at
                        // full height instead of collapsing.
                        mPullRefreshing = true;
                        mHeaderView.setState(2); // refreshing
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // invoke load more.
                    if (mEnablePullLoad
                            && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        // The margin must be strictly above 50 on release, the same rule that
                        // showed the ready state while dragging.
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so normal list scrolling happens alongside
        // the header or footer stretching.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the animation and returns false once it ends; until then
        // each frame applies the current size and schedules the next frame with postInvalidate.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes are only forwarded; this view does nothing else with them.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    // 视频网页可见时播放，不可见时暂停
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.e("XListView_webview", "firstVisibleItem" + firstVisibleItem
                + "visibleItemCount" + visibleItemCount + "totalItemCount"
                + totalItemCount);
        // The count comes from the adapter ListView wraps, so it includes the three headers and
        // the footer; onTouchEvent compares the last visible position against count minus one to
        // detect the bottom.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {

            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        if (webViewList != null) {
            for (WebView webView : webViewList) {
                if (webView != null) {
                    // Only WebViews whose tag is the Integer 3 are controlled; all others are
                    // ignored. Tags are expected to be Integer values because of the cast.
                    if (webView.getTag() != null
                            && ((Integer) webView.getTag()) == 3) {
                        // Play or pause is decided on every scroll callback. Position 2 is the
                        // widget container header, so playback needs that header to be first
                        // visible and the WebView to be on screen; every other combination sends
                        // the pause call.
                        if (!isVisibleLocal(webView) && firstVisibleItem == 2) {
                            // 不可见
                            webView.loadUrl("javascript:ipause()");
                            Log.e("XListView_webview", "不可见");
                        } else if (isVisibleLocal(webView)
                                && firstVisibleItem == 2) {
                            // 可见
                            webView.loadUrl("javascript:iplay()");
                            Log.e("XListView_webview", "可见");
                        } else {

                            webView.loadUrl("javascript:ipause()");
                        }
                    }
                }
            }
        }

    }

    /**
     * Without a listener, releases still change header and footer states but notify no one.
     */
    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Clears the container first, so a null or empty list leaves it empty and also skips the
     * play-count row. Entries with an empty control id are skipped. Each entry is built inside its
     * own try, so one failing entry is logged and dropped while later entries are still built, in
     * list order.
     */
    public void setCMS_View(Context context, ArrayList<shouyebean> shouyedatalist,
                            final int screenWidth, String channel_loadfrom) {
        // Null and empty are both turned into the empty string before being passed to the slider
        // builders.
        if (TextUtils.isEmpty(channel_loadfrom)) {
            channel_loadfrom = "";
        }
        if (lin_cms_view != null) {
            lin_cms_view.removeAllViews();// 展示前，先清空界面
            if (webViewList != null) {
                for (WebView webView : webViewList) {
                    if (webView != null) {
                        webView.destroy();
                    }
                }
                webViewList.clear();
            }
            if (shouyedatalist == null) {
                return;
            }
            if (shouyedatalist.size() == 0) {
                return;
            }
            for (int i = 0; i < shouyedatalist.size(); i++) {
                // A copy of the loop index, passed to builders that take the whole list plus a
                // position.
                int id = i;
                if (TextUtils.isEmpty(shouyedatalist.get(i).getControlId())) {
                    continue;
                }
                try {
                    // A slider needs at least one item. With non-empty remarks, style, scale,
                    // spacing, corner, title and opacity values come from the remark bean;
                    // otherwise the fixed defaults below are used.
                    if (shouyedatalist.get(i).getControlId().equals("slider")) {// 轮播图
                        if (shouyedatalist.get(i).getShouyeitembeans() != null
                                && shouyedatalist.get(i).getShouyeitembeans()
                                .size() >= 1) {
                            if (!TextUtils.isEmpty(shouyedatalist.get(i)
                                    .getIremarks())) {
                                String backgroundImage = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getBackgroundImage();
                                String fontColor = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getFontColor();
                                boolean isFirstBanner = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().isFirstBanner();
                                boolean isRadius = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().isRadius();
                                // 轮播图样式
                                int style = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getStyle();
                                double scale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getScale();
                                double HorizontalScale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getHorizontalScale();
                                int HorizontalSpacing = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getHorizontalSpacing();
                                String IsShowTextStr = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getShowTitle();
                                double titlebgopacity = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getShowTitleBgOpacity();
                                ValmeliaBaseView_old.CreateSlider_all(channel_loadfrom,lin_cms_view,
                                        context, shouyedatalist.get(id),
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange, style,
                                        scale, HorizontalScale,
                                        HorizontalSpacing, isRadius,
                                        IsShowTextStr, titlebgopacity, fontColor);
                            } else {
                                // Fallback slider settings used when the bean has no remarks:
                                // title shown, 0.3 title background opacity, a white font color
                                // string, style 0, scale 0.5, no horizontal scaling or spacing,
                                // and square corners.
                                String IsShowTextStr = "1";
                                double titlebgopacity = 0.3;
                                String fontColor = "FFFFFF";
                                int style = 0;
                                double scale = 0.5;
                                double HorizontalScale = 0;
                                int HorizontalSpacing = 0;
                                boolean isRadius = false;
                                ValmeliaBaseView_old.CreateSlider_all(channel_loadfrom,lin_cms_view,
                                        context, shouyedatalist.get(id),
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange, style,
                                        scale, HorizontalScale,
                                        HorizontalSpacing, isRadius,
                                        IsShowTextStr, titlebgopacity, fontColor);
                            }

                        }
                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("hot")) { // 立体热点
                        // With remarks, the scale and title settings come from the remark bean;
                        // without them, scale 1 and empty title strings are used. Either way it
                        // needs at least one item.
                        if (shouyedatalist.get(i).getShouyeitembeans() != null
                                && shouyedatalist.get(i).getShouyeitembeans()
                                .size() >= 1) {
                            if (!TextUtils.isEmpty(shouyedatalist.get(id)
                                    .getIremarks())) {

                                float scale = shouyedatalist.get(id)
                                        .getShouyeiremarkbean().getScale();
                                String titleType = shouyedatalist.get(id)
                                        .getShouyeiremarkbean().getTitleType();
                                String titleCont = shouyedatalist.get(id)
                                        .getShouyeiremarkbean().getTitleCont();
                                ValmeliaBaseView_old.CreateHot_3D_1(scale,
                                        titleType, titleCont, lin_cms_view,
                                        context, shouyedatalist.get(id),
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange,
                                        0, new BitmapUtils(context));
                            } else {
                                float scale = 1;
                                String titleType = "";
                                String titleCont = "";
                                ValmeliaBaseView_old.CreateHot_3D_1(scale,
                                        titleType, titleCont, lin_cms_view,
                                        context, shouyedatalist.get(id),
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange,
                                        0, new BitmapUtils(context));
                            }
                        }
                    }
                    else if (shouyedatalist.get(i).getControlId()
                            .equals("navIcon")) { // 展示九宫格
                        // The first item's URL chooses the layout. A null or empty item list makes
                        // the lookup throw, the exception is caught, and the default grid path
                        // runs instead.
                        String adurl = "";
                        try {
                            adurl = shouyedatalist.get(i).getShouyeitembeans()
                                    .get(0).getURL();
                        } catch (Exception e3) {
                            adurl = "";
                        }
                        if (TextUtils.isEmpty(adurl)) {
                            // With no URL, five or fewer items use create_menu_vp_gd and more than
                            // five use create_menu_viewpager.
                            if (shouyedatalist.get(i).getShouyeitembeans()
                                    .size() <= 5) {
                                ValmeliaBaseView_old.create_menu_vp_gd(
                                        lin_cms_view, shouyedatalist, id,
                                        ValmeliaBaseView_old.width_jiange,
                                        context);
                            } else {
                                ValmeliaBaseView_old.create_menu_viewpager(
                                        lin_cms_view, shouyedatalist, id,
                                        ValmeliaBaseView_old.width_jiange, context);
                            }

                        } else {
                            // Styles are matched by substring, checked in order from 0 to 5, so
                            // the first pattern found inside the URL wins; a URL containing
                            // "showStyle=10" also contains "showStyle=1" and takes that branch.
                            if (adurl.contains("showStyle=0")) {
                                if (shouyedatalist.get(i).getShouyeitembeans()
                                        .size() <= 5) {
                                    ValmeliaBaseView_old.create_menu_vp_gd(
                                            lin_cms_view, shouyedatalist, id,
                                            ValmeliaBaseView_old.width_jiange,
                                            context);
                                } else {
                                    ValmeliaBaseView_old.create_menu_viewpager(
                                            lin_cms_view, shouyedatalist, id,
                                            ValmeliaBaseView_old.width_jiange, context);
                                }

                            } else if (adurl.contains("showStyle=1")) {

                                ValmeliaNavigation_old.CreateNav_viewpager_34(
                                        lin_cms_view, id, context, shouyedatalist,
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange, 1,
                                        new BitmapUtils(context));
                            } else if (adurl.contains("showStyle=2")) {

                                ValmeliaNavigation_old.CreateNav_viewpager_25(
                                        lin_cms_view, id, context, shouyedatalist,
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange, 1,
                                        new BitmapUtils(context));
                            } else if (adurl.contains("showStyle=3")) {

                                ValmeliaNavigation_old.CreateNav_viewpager_35(
                                        lin_cms_view, id, context, shouyedatalist,
                                        screenWidth,
                                        ValmeliaBaseView_old.width_jiange,
                                        ValmeliaBaseView_old.height_jiange, 1,
                                        new BitmapUtils(context));
                            } else if (adurl.contains("showStyle=4")) {

                                ValmeliaNavigation_old
                                        .CreateNav_viewpager_4line_nopager(
                                                lin_cms_view,
                                                id,
                                                context,
                                                shouyedatalist,
                                                screenWidth,
                                                ValmeliaBaseView_old.width_jiange,
                                                ValmeliaBaseView_old.height_jiange,
                                                1, new BitmapUtils(context));
                            } else if (adurl.contains("showStyle=5")) {

                                ValmeliaNavigation_old
                                        .CreateNav_viewpager_5line_nopager(
                                                lin_cms_view,
                                                id,
                                                context,
                                                shouyedatalist,
                                                screenWidth,
                                                ValmeliaBaseView_old.width_jiange,
                                                ValmeliaBaseView_old.height_jiange,
                                                1, new BitmapUtils(context));
                            } else {
                                // A URL that contains none of the style patterns gets the same
                                // five-item split as a missing URL.
                                if (shouyedatalist.get(i).getShouyeitembeans()
                                        .size() <= 5) {
                                    ValmeliaBaseView_old.create_menu_vp_gd(
                                            lin_cms_view, shouyedatalist, id,
                                            ValmeliaBaseView_old.width_jiange,
                                            context);
                                } else {
                                    ValmeliaBaseView_old.create_menu_viewpager(
                                            lin_cms_view, shouyedatalist, id,
                                            ValmeliaBaseView_old.width_jiange,
                                            context);
                                }
                            }

                        }

                    }
                    else if (shouyedatalist.get(i).getControlId()
                            .equals("space")) {
                        // Both the space and line ids produce the same create_space spacer.
                        ValmeliaBaseView_old.create_space(lin_cms_view, id,
                                context);
                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("line")) {
                        ValmeliaBaseView_old.create_space(lin_cms_view, id,
                                context);
                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("title")) {
                        // Uses the first item's title; an empty item list throws here and the
                        // outer catch skips the entry.
                        ValmeliaBaseView_old.create_title_bar(lin_cms_view,
                                shouyedatalist.get(i).getShouyeitembeans()
                                        .get(0).getTITLE(), context);
                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("articleList")) {
                        if (shouyedatalist.get(i).getShouyeitembeans() != null
                                && shouyedatalist.get(i).getShouyeitembeans()
                                .size() >= 1) {

                            // Needs at least one item; the builder receives the whole list and
                            // this entry's position.
                            ValmeliaBaseView_old.create_list_news(lin_cms_view,
                                    shouyedatalist, id, context, screenWidth);
                        }
                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("threeColumnAd")) {
                        // With remarks, style 11 builds a slider from the bean values. Style 12
                        // builds a slider with style forced to 0, scale raised to 0.5 when it is 0
                        // or less, title opacity 0 and white text. Any other style, or no remarks,
                        // builds a three-column grid, using the titled variant when the first item
                        // has a title.
                        if (shouyedatalist.get(i).getShouyeitembeans() != null
                                && shouyedatalist.get(i).getShouyeitembeans()
                                .size() > 0) {
                            if (!TextUtils.isEmpty(shouyedatalist.get(i)
                                    .getIremarks())) {
                                String backgroundImage = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getBackgroundImage();
                                String fontColor = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getFontColor();
                                boolean isFirstBanner = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().isFirstBanner();
                                boolean isRadius = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().isRadius();
                                // 轮播图样式
                                int style = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getStyle();
                                double scale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getScale();
                                double HorizontalScale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getHorizontalScale();
                                int HorizontalSpacing = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getHorizontalSpacing();
                                String IsShowTextStr = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getShowTitle();
                                double titlebgopacity = shouyedatalist.get(i)
                                        .getShouyeiremarkbean()
                                        .getShowTitleBgOpacity();
                                if (style == 11) {
                                    ValmeliaBaseView_old.CreateSlider_all(channel_loadfrom,lin_cms_view,
                                            context, shouyedatalist.get(id),
                                            screenWidth,
                                            ValmeliaBaseView_old.width_jiange,
                                            ValmeliaBaseView_old.height_jiange,
                                            style, scale, HorizontalScale,
                                            HorizontalSpacing, isRadius,
                                            IsShowTextStr, titlebgopacity,
                                            fontColor);
                                } else if (style == 12) {
                                    style = 0;
                                    if (scale <= 0) {
                                        scale = 0.5;
                                    }
                                    titlebgopacity = 0;// 只展示白色条
                                    fontColor = "#ffffff";// 默认白色
                                    ValmeliaBaseView_old.CreateSlider_all(channel_loadfrom,lin_cms_view,
                                            context, shouyedatalist.get(id),
                                            screenWidth,
                                            ValmeliaBaseView_old.width_jiange,
                                            ValmeliaBaseView_old.height_jiange,
                                            style, scale, HorizontalScale,
                                            HorizontalSpacing, isRadius,
                                            IsShowTextStr, titlebgopacity,
                                            fontColor);
                                } else {
                                    if (TextUtils
                                            .isEmpty(shouyedatalist.get(i)
                                                    .getShouyeitembeans().get(0)
                                                    .getTITLE())) {
                                        ValmeliaBaseView_old.create_gd(
                                                lin_cms_view, shouyedatalist, id,
                                                3, context);
                                    } else {
                                        ValmeliaBaseView_old.create_gd_addTitle(
                                                lin_cms_view, shouyedatalist, id,
                                                3, context);
                                    }
                                }

                            } else {
                                if (TextUtils.isEmpty(shouyedatalist.get(i)
                                        .getShouyeitembeans().get(0).getTITLE())) {
                                    ValmeliaBaseView_old
                                            .create_gd(lin_cms_view,
                                                    shouyedatalist, id, 3, context);
                                } else {
                                    ValmeliaBaseView_old.create_gd_addTitle(
                                            lin_cms_view, shouyedatalist, id, 3,
                                            context);
                                }
                            }
                        }

                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("oneColumnAd")) {
                        // The style is only read when the AD field is non-empty; otherwise the
                        // entry is always a plain image.
                        if (!TextUtils.isEmpty((shouyedatalist.get(i).getAD()))) {
                            int stytle = shouyedatalist.get(i)
                                    .getShouyeiremarkbean().getStyle();
                            // Style 2 passes the remark bean's ad server value and ad background
                            // image to the WebView builder; style 3 passes the same two getters
                            // under different local names. The style number is passed through so
                            // the builder can tell the two cases apart. Either way nothing is
                            // built when the server value is empty.
                            if (stytle == 2) { // 显示网页
                                String serverstr = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getAdServer();
                                float scale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getScale();
                                String adBgImg = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getAdBgImg();
                                if (!TextUtils.isEmpty(serverstr)) {
                                    WebviewUtils.Create_webview(lin_cms_view,
                                            context, serverstr, screenWidth,
                                            stytle, webViewList, scale, adBgImg);
                                }
                            } else if (stytle == 3) {
                                float scale = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getScale();
                                String adText = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getAdServer();
                                String adBgColor = shouyedatalist.get(i)
                                        .getShouyeiremarkbean().getAdBgImg();
                                if (!TextUtils.isEmpty(adText)) {
                                    WebviewUtils.Create_webview(lin_cms_view,
                                            context, adText, screenWidth,
                                            stytle, webViewList, scale,
                                            adBgColor);
                                }
                            } else {
                                // Any other style with AD set falls back to the same image builder
                                // used when AD is empty.
                                ValmeliaBaseView_old.create_img(lin_cms_view,
                                        shouyedatalist, id, context);
                            }
                        } else {
                            ValmeliaBaseView_old.create_img(lin_cms_view,
                                    shouyedatalist, id, context);
                        }

                    } else if (shouyedatalist.get(i).getControlId()
                            .equals("twoColumnAd")) {

                        // 多图展示添加标题
                        if (TextUtils.isEmpty(shouyedatalist.get(i)
                                .getShouyeitembeans().get(0).getTITLE())) {
                            // Builds a two-column grid, using the titled variant when the first
                            // item has a title; a missing or empty item list throws and the entry
                            // is skipped.
                            ValmeliaBaseView_old.create_gd(lin_cms_view,
                                    shouyedatalist, id, 2, context);
                        } else {
                            ValmeliaBaseView_old.create_gd_addTitle(lin_cms_view,
                                    shouyedatalist, id, 2, context);
                        }

                    }

                } catch (Exception e) {
                    // Logs a fixed message only; the exception itself is dropped, and the loop
                    // continues with the next entry.
                    MyLog.i("新闻首页数据装载异常");
                }
            }

            // 底部播放量
            try {
                // Runs after every widget has been built, so the play-count row is always the
                // container's last child.
                create_text(lin_cms_view, "", context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 用于文章播放量
    public void create_text(LinearLayout view, String text, Context context) {
        // 文章显示播放量
        RelativeLayout r_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.setMargins(0, 0, 0, 0);
        r_layout.setLayoutParams(lps);

        // Each call creates a new TextView and replaces the field, so setSeeNum and
        // setIsShowSeeNum affect only the most recently built row. It starts GONE and empty.
        PV_RelaText = new TextView(context);
        PV_RelaText.setVisibility(View.GONE);
        PV_RelaText.setTextColor(Color.BLACK);
        PV_RelaText.setTextSize(15);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 20-pixel top and bottom margins give the centered count some space above and below.
        params2.setMargins(0, 20, 0, 20);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        r_layout.addView(PV_RelaText, params2);

        view.addView(r_layout);
    }

    // 判断视频是否在可视范围内
    public static boolean isVisibleLocal(WebView v) {
        // Returns whether any part of the WebView is left on screen after clipping by its
        // ancestors; the rectangle filled by getHitRect is overwritten by the later calls.
        Rect r = new Rect();
        v.getHitRect(r);
        v.getLocalVisibleRect(r);
        return v.getLocalVisibleRect(r);
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Called during a header drag and on every frame of the header or footer return animation.
         */
        public void onXScrolling(View view);
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface IXListViewListener {
        /**
         * Fired on release when the header was pulled past its full height; the header stays open
         * until stopRefresh is called.
         */
        public void onRefresh();

        /**
         * Fired on a footer click, or on release with the footer margin above 50; the footer shows
         * loading until stopLoadMore is called.
         */
        public void onLoadMore();
    }

    public interface onListener {
        /**
         * Receives the list object that setListener passes.
         */
        public void OnListener(List<WebView> webViewList);

    }
}

/*
 * Builds a drop-down menu of five rows (message, scan, collect, download, referral) that opens
 * under an anchor view. All five rows send their taps to one handler. The constructor inflates the
 * layout, sets this object as each row's click listener and shows or hides the referral row.
 * showPopupWindow opens or closes the menu on each call. Each tap is logged through Monitor, and
 * also through TrafficUtils when Myurl.isOpenTraffic() is true. The menu is then dismissed, and
 * the tap either shows a toast or starts an activity from the stored context.
 */
package com.valmelia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.CountEvent;
import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.Tuijian_Activity;
import com.valmelia.application.TrafficUtils;
import com.valmelia.chiping.R;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.util.Monitor;

public class MyPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated once in the constructor and kept so that each row can be looked up; the window's
     * size wraps this view.
     */
    private View conentView;
    /**
     * Always the Activity passed to the constructor, so startActivity runs inside that activity's
     * task without needing FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    /**
     * isShow only controls the referral row: true makes it VISIBLE, and false makes it GONE, so
     * the menu shrinks instead of leaving a blank gap. The row keeps its click listener either
     * way.
     */
    public MyPopWindow(Activity context, boolean isShow) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.begin_order_popup, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets the window take key events, so a back press
        // or a tap outside it closes the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The literal 00000 is octal zero, which is a fully transparent color. A non-null
        // background drawable is what lets a PopupWindow close on outside touches on older
        // platform versions, while the layout keeps its own look.
        ColorDrawable dw = new ColorDrawable(00000);
        setBackgroundDrawable(dw);
        conentView.findViewById(R.id.layout_center_message).setOnClickListener(
                this);
        conentView.findViewById(R.id.layout_center_erweima)
                .setOnClickListener(this);
        conentView.findViewById(R.id.layout_center_collect).setOnClickListener(
                this);
        conentView.findViewById(R.id.layout_center_download)
                .setOnClickListener(this);
        conentView.findViewById(R.id.layout_center_tuijian).setOnClickListener(
                this);
        if (isShow) {
            conentView.findViewById(R.id.layout_center_tuijian).setVisibility(
                    View.VISIBLE);
        } else {
            conentView.findViewById(R.id.layout_center_tuijian).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Works as a toggle: calling it while the menu is open closes it. The x offset is half the
     * anchor's layout-params width, so a 200 px anchor puts the menu 100 px right of its left
     * edge. With WRAP_CONTENT (-2) or MATCH_PARENT (-1), integer division gives -1 or 0, so the
     * menu lines up with the anchor's left edge. The anchor must have layout params.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case builds both events fresh; an id that matches no case leaves them null, and
        // nothing is logged.
        CountEvent countEventPublic = null;
        CountEvent countEventPrivate = null;
        switch (v.getId()) {
            case R.id.layout_center_message:
                // 消息埋点++++++++++++++++++++++++++++++++
                if (Myurl.isOpenTraffic()) {// 流量分析注册事件
                    TrafficUtils.event("我/更多", "消息");
                }
                countEventPublic = Monitor.GetPublicCountEvent(
                        CountEventIds.MESSAGE.GetEventTitle(), null, null);
                countEventPrivate = Monitor.GetPrivateCountEvent(
                        CountEventIds.MESSAGE.GetEventTitle(), null, null, null,
                        null);
                // Concatenating with "" turns whatever GetEventId returns into a String for the
                // event key.
                Monitor.CountEvent(context,
                        "" + CountEventIds.MESSAGE.GetEventId(),
                        countEventPublic, countEventPrivate);
                // 消息埋点-------------------------

                dismiss();
                // The message row opens no screen; after logging and closing the menu it only
                // shows a short toast.
                Toast.makeText(context, "暂无消息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_center_erweima:
                // This row closes the menu before logging, unlike the others, so the menu is gone
                // even when the scan screen cannot open.
                dismiss();
                // 扫一扫埋点++++++++++++++++++++++++++++++++
                if (Myurl.isOpenTraffic()) {// 流量分析注册事件
                    TrafficUtils.event("我/更多", "扫一扫");
                }
                countEventPublic = Monitor.GetPublicCountEvent(
                        CountEventIds.SCAN.GetEventTitle(), null, null);
                countEventPrivate = Monitor.GetPrivateCountEvent(
                        CountEventIds.SCAN.GetEventTitle(), null, null, null,
                        null);
                Monitor.CountEvent(context,
                        "" + CountEventIds.SCAN.GetEventId(), countEventPublic,
                        countEventPrivate);
                // 扫一扫埋点-------------------------
                if (MyNetUtils.isConnected(context)) {

                    // The scanner starts only while MyNetUtils reports a connection; when offline,
                    // the no_net toast shows and the user stays on the current screen.
                    Intent intent = new Intent(context, CaptureActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.layout_center_collect:// 我的收藏
                if (Myurl.isOpenTraffic()) {// 流量分析注册事件
                    TrafficUtils.event("我/更多", "收藏");
                }
                // 收藏埋点++++++++++++++++++++++++++++++++
                countEventPublic = Monitor.GetPublicCountEvent(
                        CountEventIds.COLLECT.GetEventTitle(), null, null);
                countEventPrivate = Monitor.GetPrivateCountEvent(
                        CountEventIds.COLLECT.GetEventTitle(), null, null,
                        null, null);
                Monitor.CountEvent(context,
                        "" + CountEventIds.COLLECT.GetEventId(),
                        countEventPublic, countEventPrivate);
                // 收藏埋点-------------------------

                dismiss();
                Intent intent = new Intent(context, Save_Activity.class);
                context.startActivity(intent);
                break;

            case R.id.layout_center_download:// 我的下载
                if (Myurl.isOpenTraffic()) {// 流量分析注册事件
                    TrafficUtils.event("我/更多", "下载");
                }
                // 下载埋点++++++++++++++++++++++++++++++++
                countEventPublic = Monitor.GetPublicCountEvent(
                        CountEventIds.DOWNLOAD.GetEventTitle(), null, null);
                countEventPrivate = Monitor.GetPrivateCountEvent(
                        CountEventIds.DOWNLOAD.GetEventTitle(), null, null,
                        null, null);
                Monitor.CountEvent(context,
                        "" + CountEventIds.DOWNLOAD.GetEventId(),
                        countEventPublic, countEventPrivate);
                // 下载埋点-------------------------

                dismiss();
                Intent intent_downing = new Intent(context,
                        DownloadMainActivity.class);
                context.startActivity(intent_downing);
                break;

            // Reachable only when the constructor got isShow true, because a GONE row cannot
            // receive taps.
            case R.id.layout_center_tuijian:// 我的推荐
                // 推广码埋点++++++++++++++++++++++++++++++++
                if (Myurl.isOpenTraffic()) {// 流量分析注册事件
                    TrafficUtils.event("我/更多", "推广码");
                }
                countEventPublic = Monitor.GetPublicCountEvent(
                        CountEventIds.REFERRER.GetEventTitle(), null, null);
                countEventPrivate = Monitor.GetPrivateCountEvent(
                        CountEventIds.REFERRER.GetEventTitle(), null, null,
                        null, null);
                Monitor.CountEvent(context,
                        "" + CountEventIds.REFERRER.GetEventId(),
                        countEventPublic, countEventPrivate);
                // 推广码埋点-------------------------
                dismiss();
                Intent intent_tuijian = new Intent(context,
                        Tuijian_Activity.class);
                context.startActivity(intent_tuijian);
                break;
        }
    }

}

/*
 * Renders a group header row in an expandable list and lets the user send an SMS reminder for the
 * group named 未读成员. onBindViews caches the views and makes the whole row toggle expansion.
 * onUpdateViews binds a Company model and snaps the arrow to the item's expansion state. Tapping
 * the tip label opens a cached pop-up. Its SMS action shows a loading dialog and then posts the
 * request, and the request's callbacks dismiss that same dialog and report the outcome with a
 * toast.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.MsgModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow.PopItemAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow.PopWindow;

public class CompanyItem extends AbstractExpandableAdapterItem {
    private TextView mName;
    private ImageView mArrow;
    /**
     * Model of the row currently bound. ToMsgTips reads its seq and classid, so onUpdateViews must
     * have set it before the tip can be tapped.
     */
    private Company mCompany;
    /**
     * Context from the latest onUpdateViews. The dialog and the pop-up are built from it, and the
     * pop-up casts it to Activity.
     */
    Context mContext;
    private TextView mTips;
    /**
     * Created on first use and then reused. Both request callbacks dismiss it, which relies on
     * showLoadingDialog running before ToMsgTips.
     */
    public MaterialDialog mLoadingDialog;
    PopWindow popWindow;
    @Override
    public int getLayoutResId() {
        return R.layout.item_company;
    }

    @Override
    public void onBindViews(View root) {

        // A click anywhere on the row toggles expansion, and that in turn calls
        // onExpansionToggled.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //这里我们调用expand或者unexpand方法
                doExpandOrUnexpand();
            }
        });
        mName = root.findViewById(R.id.tv_name);
        mArrow = root.findViewById(R.id.iv_arrow);
        mTips = root.findViewById(R.id.mTips);
    }

    /**
     * Rotates the arrow from 0 to 90 degrees when expanding and from 90 back to 0 when collapsing,
     * over 300 ms. Each run starts from a fixed angle, so calling it on bind snaps the arrow to
     * the matching pose.
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        //在这里我们给箭头设置了一个旋转的动画
        float start = expanded?0f:90f;
        float end = expanded?90f:0f;
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mArrow,View.ROTATION,start,end);
        rotateAnimator.setDuration(300);
        rotateAnimator.start();
    }

    @Override
    public void onSetViews() {
        // Clearing the drawable and then setting arrow_down resets a recycled row's arrow image on
        // every bind.
        mArrow.setImageResource(0);
        mArrow.setImageResource(R.mipmap.arrow_down);
    }
    @Override
    public void onUpdateViews(Object model, int position, Context mContext) {
        super.onUpdateViews(model, position, mContext);
        onSetViews();
        // Replays the toggle for the current state so a recycled row's arrow matches whether this
        // item is expanded.
        onExpansionToggled(getExpandableListItem().isExpanded());
        mCompany = ((Company)model);
        this.mContext = mContext;
        mName.setText(mCompany.name);
        // Only a group whose name is exactly 未读成员 shows the reminder tip. Every other group hides
        // it.
        if (mCompany.name.equals("未读成员")){
            mTips.setVisibility(View.VISIBLE);
        }else{
            mTips.setVisibility(View.GONE);
        }
        mTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopwindow();
            }
        });
    }
    /**
     * Shows an indeterminate progress dialog that the user can cancel. Its text is reset on each
     * call.
     */
    public void showLoadingDialog(){
        if (mLoadingDialog==null){
            mLoadingDialog =new MaterialDialog.Builder(mContext).widgetColorRes(R.color.blue)
                    .progress(true,0).
                            cancelable(true).build();
        }
        mLoadingDialog.setContent("短信发送中...");
        mLoadingDialog.show();
    }
    /**
     * The pop-up has a cancel item and an SMS item. It is built once per row and shown again on
     * later taps.
     */
    public void showpopwindow(){
        if(popWindow == null){
            popWindow = new PopWindow.Builder((Activity) mContext).
                    setStyle(PopWindow.PopWindowStyle.PopUp).setTitle("要提醒所有未查看的成员查看吗？").addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create();
            popWindow.addItemAction(new PopItemAction("短信提醒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    showLoadingDialog();
                    ToMsgTips();
                }
            }));
 }
        popWindow.show();
    }
    public void ToMsgTips(){
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // The base address comes from the chiping.server system property, with a built-in default,
        // and the send path is appended to it.
        String url=System.getProperty("chiping.server", "http://sms-service.example") + "/wise-server/back/sms/sendSmsMsgs.do";
        params.addBodyParameter("msgSeq", mCompany.seq);
        params.addBodyParameter("classId", mCompany.classid);
        params.addBodyParameter("msg", "您有新的宁学堂消息");
        // Posts the bound Company's message sequence and class id, plus a fixed text, as form
        // fields.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("valmelia",">>>失败");
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("valmelia",">>>"+responseInfo.result);
                // A null parse result shows no toast. A returnCode of 1 means success, and any
                // other code is reported as failure.
                MsgModle tips= JsonUtils.getModel(responseInfo.result,MsgModle.class);
             mLoadingDialog.dismiss();
                if (tips!=null){
                    if (tips.returnCode ==1){
                        Toast.makeText(TUIKit.getAppContext(), "短信提醒成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(TUIKit.getAppContext(), "短信提醒失败", Toast.LENGTH_SHORT).show();
                   }
                }
            }
        });

    }

}

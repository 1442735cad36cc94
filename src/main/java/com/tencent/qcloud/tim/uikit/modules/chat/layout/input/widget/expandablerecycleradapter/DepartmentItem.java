/*
 * Renders one member row under a group in an expandable list. The row resolves the member's
 * display name and avatar through the IM SDK, flags unread members with a reminder icon, opens a
 * one-to-one chat and sends an SMS reminder. onUpdateViews clears the row, asks for the member's
 * group name card and falls back to the user profile. Each async callback checks a per-bind token,
 * so a recycled row ignores answers meant for an earlier member. The reminder icon opens a cached
 * pop-up whose SMS action shows the loading dialog before the GET request that dismisses it.
 * maskPhone hides the middle digits of names that are phone numbers.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.MsgModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.OtherUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.model.ExpandableListItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow.PopItemAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow.PopWindow;

import java.util.ArrayList;
import java.util.List;

public class DepartmentItem extends AbstractExpandableAdapterItem {
    private TextView mName;
    private ImageView mArrow;
    private TextView mExpand;
    Context mContext;
    private ImageView img_head;
    private ImageView iv_chat;
    private ImageView iv_tips_msg;
    /**
     * Group whose member name cards are looked up. It is fixed at construction.
     */
    String groupid;

    public MaterialDialog mLoadingDialog;
    PopWindow popWindow;
    /**
     * Identity of the most recent bind. Async callbacks compare their captured token with it and
     * return early if the row has been rebound since.
     */
    private Object mBindToken;
    /**
     * Phone number for the pop-up's SMS action. It is updated on every showpopwindow call because
     * the action's listener is created only once and reads this field.
     */
    private String mPopPhone;

    /**
     * Stores the group id used by the name card lookup in onUpdateViews.
     */
    public DepartmentItem(String groupid) {
        Log.v("valmelia","groupid"+groupid);
        this.groupid = groupid;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.item_department;
    }

    @Override
    public void onBindViews(View root) {

        mName = (TextView) root.findViewById(R.id.tv_name);
        mArrow = (ImageView) root.findViewById(R.id.iv_arrow);
        mExpand = (TextView) root.findViewById(R.id.tv_expand);
        img_head = root.findViewById(R.id.img_head);
        iv_chat = root.findViewById(R.id.iv_chat);
        iv_tips_msg = root.findViewById(R.id.iv_tips_msg);
    }

    /**
     * Rotates the arrow from 0 to 90 degrees on expand and back on collapse, over 300 ms.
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
     // Hides the arrow on every bind. onUpdateViews shows it again only when this member has
     // children.
     mArrow.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateViews(Object model, int position, Context mContext) {
        super.onUpdateViews(model, position, mContext);
        onSetViews();
        this.mContext = mContext;
       Department department=(Department) model;
        // The same model object is read as an ExpandableListItem, so Department rows must also be
        // expandable list items for this cast to succeed.
        ExpandableListItem expandableListItem=(ExpandableListItem)model;
        List<?> listItemList=  expandableListItem.getChildItemList();
        // A null or empty child list leaves the arrow hidden.
        if (listItemList!=null) {
            if (!listItemList.isEmpty()){
                mArrow.setVisibility(View.VISIBLE);
            }
        }

        // A member marked 已读 hides the reminder icon, and any other value shows it.
        if (department.isRead.equals("已读")){
            iv_tips_msg.setVisibility(View.GONE);
        }else{
            iv_tips_msg.setVisibility(View.VISIBLE);
        }

        // Single-element id list shared by the group member lookup and the profile lookups.
        final List<String> identfy=new ArrayList<>();
        identfy.add( department.userCode);
        // Blanks the avatar and name before the async lookups so a recycled row does not keep
        // showing the previous member while it waits.
        img_head.setImageResource(0);
        mName.setText("");
        // A fresh token for each bind. Only callbacks holding the latest token may change the
        // views.
        final Object bindToken = new Object();
        mBindToken = bindToken;
        // 先取群名片，失败或为空时再取用户资料
        TIMGroupManager.getInstance().getGroupMembersInfo(groupid,identfy, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // When the name card request fails, the user profile supplies both the nickname
                // and the avatar.
                TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // If the profile also fails, the raw userCode is shown, masked when it is
                        // a phone number. For example, 13812345678 becomes 138 + **** + 5678.
                        if (bindToken != mBindToken) return;
                        if (OtherUtils.isPhoneNumber(department.userCode)){
                            String phone= department.userCode.substring(0,3)+"****" + department.userCode. substring(7,department.userCode.length());
                            mName.setText(phone);
                            Log.v("valmelia","是号码");
                        }else{
                            Log.v("valmelia","不是号码");
                            mName.setText(department.userCode);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        if (bindToken != mBindToken) return;
                        Log.v("valmelia","dsada"+result.get(0).toString());
                        // An empty nickname falls back to userCode. A non-empty one passes through
                        // maskPhone.
                        if (!result.get(0).getNickName().isEmpty()){
                            mName.setText(maskPhone(result.get(0).getNickName()));
                        }else{
                            mName.setText(department.userCode);
                        }
                         // Loads the profile's face URL through GlideEngine, or shows the default
                         // user icon when the URL is empty.
                         if (!result.get(0).getFaceUrl().isEmpty()){
                             Log.v("valmelia","没有加载图片吗");
                             GlideEngine.loadImageoptions(img_head,result.get(0).getFaceUrl());
                         }else{
                             Log.v("valmelia","没有加载图片吗dddddd");
                             img_head.setImageResource(R.mipmap.ic_circle_user);
                         }

                    }
                });
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> result) {
                //get success
                if (bindToken != mBindToken) return;
                // A non-empty name card becomes the display name, and the profile is then fetched
                // only for the avatar.
                if (result.size()!=0){
                    if(!result.get(0).getNameCard().isEmpty()){
                        mName.setText(maskPhone(result.get(0).getNameCard()));
                        // A failed avatar request shows the default icon and leaves the name card
                        // text in place.
                        TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.v("valmelia",">>>>>>>失败");
                                if (bindToken != mBindToken) return;
                                img_head.setImageResource(R.mipmap.ic_circle_user);
                            }
                            @Override
                            public void onSuccess(List<TIMUserProfile> result) {
                                if (bindToken != mBindToken) return;
                                if (!result.get(0).getFaceUrl().isEmpty()){
                                    GlideEngine.loadImageoptions(img_head,result.get(0).getFaceUrl());
                                }else{
                                     img_head.setImageResource(R.mipmap.ic_circle_user);
                                }
                            }
                        });

                    }else{
                        Log.v("valmelia","空的啊");
                         // With an empty name card, the profile supplies both nickname and avatar.
                         // If that request fails, userCode is used as the name.
                         TIMFriendshipManager.getInstance().getUsersProfile(identfy, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.v("valmelia",">>>>>>>失败");
                                if (bindToken != mBindToken) return;
                                mName.setText(department.userCode);
                            }
                            @Override
                            public void onSuccess(List<TIMUserProfile> result) {
                                if (bindToken != mBindToken) return;
                                Log.v("valmelia","dsada"+result.get(0).toString());
                                if (!result.get(0).getNickName().isEmpty()){
                                    mName.setText(maskPhone(result.get(0).getNickName()));
                                }else{
                                    mName.setText(department.userCode);
                                }
                                if (!result.get(0).getFaceUrl().isEmpty()){
                                    GlideEngine.loadImageoptions(img_head,result.get(0).getFaceUrl());
                                }else{
                                    img_head.setImageResource(R.mipmap.ic_circle_user);
                                }

                            }
                        });
                    }
                }else{
                    // An empty member list is handled like a failure: this callback's own onError
                    // runs and moves on to the profile lookup.
                    onError(0, "");
                }

            }
        });
        // Runs right after the lookups are started, so it reads whatever text mName holds at that
        // moment.
        if (OtherUtils.isPhoneNumber(mName.getText().toString())){
           String phone = mName.getText().toString().substring(0,3)+"****" +  mName.getText().toString(). substring(7,mName.getText().toString().length());
            mName.setText(phone);
            Log.v("valmelia","是号码");
        }else{
            Log.v("valmelia","不是号码");
        }

        iv_tips_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's userCode is passed on as the SMS phone number.
                showpopwindow(department.userCode);
            }
        });
        iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one C2C chat keyed by userCode and titled with the name the row
                // currently displays.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                Log.v("valmelia","department.userCode"+department.userCode);
                chatInfo.setId(department.userCode);
                String  chatName=mName.getText().toString();
                chatInfo.setChatName(chatName);
                Intent intent = new Intent();
                // The chat screen is addressed by an explicit component: the package comes from
                // the pack string resource, and the class name is fixed.
                ComponentName cn = new ComponentName(TUIKit.getAppContext().getString(R.string.pack), "com.valmelia.schools.tencent.qcloud.tim.demo.chat.ChatActivity");
                intent.setComponent(cn);
                intent.putExtra("chatInfo", chatInfo);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);

            }
        });

    }

    /**
     * Builds one indeterminate, cancelable progress dialog per row on first use and reuses it.
     * Both request callbacks dismiss this instance.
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

    public void ToMsgTips(String phone){
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // The phone number is encoded with Uri.encode and sent in the query string with the
        // message, so the params object stays empty.
        String url=System.getProperty("chiping.server", "http://sms-service.example") + "/wise-server/back/sms/sendSmsMessage.do?phone="+Uri.encode(phone)+"&msg=您有新的宁学堂消息";
        Log.v("valmelia",url);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("valmelia",">>>失败");
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("valmelia",">>>"+responseInfo.result);
                // A null parse result shows no toast. A returnCode of 1 shows success, and
                // anything else shows failure.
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
    /**
     * Returns s unchanged unless it is a phone number. Otherwise it keeps the first three
     * characters and everything from index 7 onward, with four stars between them. For example,
     * 13912345678 gives 139****5678.
     */
    private static String maskPhone(String s){
        if (OtherUtils.isPhoneNumber(s)){
            return s.substring(0,3)+"****" + s.substring(7,s.length());
        }
        return s;
    }

    /**
     * Stores the phone number first so the cached pop-up's SMS action targets the member clicked
     * last. The Builder cast requires mContext to be an Activity.
     */
    public void showpopwindow(String phone){
        mPopPhone = phone;
        if(popWindow == null){
            popWindow = new PopWindow.Builder((Activity) mContext).
                    setStyle(PopWindow.PopWindowStyle.PopUp).setTitle("提醒通知").addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create();
            popWindow.addItemAction(new PopItemAction("短信提醒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    showLoadingDialog();
                    ToMsgTips(mPopPhone);
                }
            }));
        }
        popWindow.show();
    }
}

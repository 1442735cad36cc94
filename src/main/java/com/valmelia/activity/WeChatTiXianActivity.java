/*
 * A screen that shows the user's red-packet balance and pays it out to their WeChat account. On
 * creation it reads the user ID and server domain from shared preferences, then fetches the
 * withdrawable amount. The withdraw button stays disabled until that amount is at least 1. Tapping
 * it runs a WeChat authorization through ShareSDK to get the user's openid, then posts the saved
 * amount to the payout endpoint. A successful payout fetches the balance again. The shared
 * `isTixianing` flag blocks a second payout, or a balance refresh, while a payout request is still
 * open.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several methods share the loading overlay, which is `mPublicDialog` together with `mDialogText`.
 * Every path that ends, whether it succeeds, fails or is rejected, hides the overlay, and most of
 * them also reset its text to "loading...".
 */
public class WeChatTiXianActivity extends BaseActivity {


    private TextView mDialogText;
    private RelativeLayout mPublicDialog;
    /**
     * Shows the raw `data` string from the balance response, with no formatting.
     */
    private TextView mMoneyNum;
    private Button mTiXian;
    



    private String userID = "";
    private String user_name = "";
    /**
     * Filled in by the WeChat authorization callback and then passed straight to `webTiXian`.
     */
    private String user_openid = "";
    /**
     * Base URL of the red-packet server, read once in onCreate; each endpoint path is appended to
     * it.
     */
    private String mRedbagIP = "";
    
    
    
    
    Context context = WeChatTiXianActivity.this;
    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * thread.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Holds the activity only through a WeakReference, so a queued message cannot keep a finished
     * activity in memory. When the reference has been cleared, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<WeChatTiXianActivity> mActivity;

        private MyHandler(WeChatTiXianActivity activity) {
            mActivity = new WeakReference<WeChatTiXianActivity>(activity);
        }

        public void handleMessage(Message msg) {

            WeChatTiXianActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                
                // Sent once the openid is known, just before the payout request. It switches the
                // overlay text from the verification message to the in-progress message.
                case 1001:
                    activity.mDialogText.setText("提现中请稍候...");
                    break;


                default:
                    break;
                }
            }
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechattixian);
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        // The stored main colour string is converted to an int and applied to both the page
        // background and the title bar.
        String mainColor =  SharedUtils.GetMainColor(WeChatTiXianActivity.this);
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        
        
        
        // An empty user ID is not checked here. It is caught later, in `getTiXianNum` and in
        // `webTiXian`, each of which shows a "log in first" toast.
        userID = SharedUtils.getUserId(WeChatTiXianActivity.this);
        mRedbagIP = SharedUtils.getDomain_redBag(WeChatTiXianActivity.this);
        
        
        
        mPublicDialog = (RelativeLayout) findViewById(R.id.public_pro_relative);

        mDialogText = (TextView) findViewById(R.id.public_pro_txt);
         mDialogText.setText("loading...");
         mDialogText.setTextSize(10);
        // The overlay stays up until the balance request below finishes or fails.
        mPublicDialog.setVisibility(View.VISIBLE);

        
        ((TextView)findViewById(com.daasuu.ei.R.id.title)).setText("红包余额");
        
        
        mMoneyNum = (TextView) findViewById(R.id.money_num);
        mTiXian = (Button) findViewById(R.id.tixian_money);
        // The button starts disabled with the inactive background. Only a balance of 1 or more,
        // parsed in `getTiXianNum`, enables it.
        mTiXian.setEnabled(false);
        mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
      
        LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);
        mTiXian.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mPublicDialog.setVisibility(View.VISIBLE);
                mDialogText.setText("微信验证中请稍后...");
                // Starts the chain authorization → `onComplete` → `webTiXian`, using the `money`
                // value saved by the last balance fetch.
                getinfo(Wechat.NAME);

            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                WeChatTiXianActivity.this.finish();
            }
        });
      
        // Balance fetch on entry. Until it succeeds, `money` is "" and the button stays disabled.
        getTiXianNum();
      
      
        // Records a count event for opening the balance page, once per onCreate.
        CountEvent publicEvent = Monitor.GetPublicCountEvent(CountEventIds.BALANCE.GetEventTitle(), null, null);
        CountEvent privateEvent = Monitor.GetPrivateCountEvent(CountEventIds.BALANCE.GetEventTitle(),null,null,null,null);
        Monitor.CountEvent(WeChatTiXianActivity.this, ""+ CountEventIds.BALANCE.GetEventId(), publicEvent, privateEvent);
    
      
    }


    @Override
    protected void onResume() {
        super.onResume();

        PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.BALANCE.GetEventTitle(), null, null);
        PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.BALANCE.GetEventTitle(),null,null,null,null);
        // The "start" page event is paired with the "end" event sent in onPause, bracketing each
        // time the page is visible.
        Monitor.PageEvent(WeChatTiXianActivity.this, "start", PageEventIds.BALANCE.GetEventId(), publicEvent, privateEvent);
      
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageEvent publicEvent = Monitor.GetPublicPageEvent(PageEventIds.BALANCE.GetEventTitle(), null, null);
        PageEvent privateEvent = Monitor.GetPrivatePageEvent(PageEventIds.BALANCE.GetEventTitle(),null,null,null,null);
        Monitor.PageEvent(WeChatTiXianActivity.this, "end", PageEventIds.BALANCE.GetEventId(), publicEvent, privateEvent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    // -------------------------------微信提现----------------------------------------
    @SuppressLint("ShowToast")
    public void getinfo(String name) {

        // Looks up the ShareSDK platform by name; here the only caller passes the WeChat platform.
        Platform weibo = ShareSDK.getPlatform(name);
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // On any authorization error the overlay is hidden and its text reset, so the user
                // can tap again.
                throwable.printStackTrace();

                Toast.makeText(context, "授权失败", Toast.LENGTH_LONG).show();

                mPublicDialog.setVisibility(View.GONE);
                mDialogText.setText("loading...");


            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

                // Only the user-info action carries the openid. Any other action is only logged
                // and leaves the overlay showing.
                if (action == Platform.ACTION_USER_INFOR) {

                    PlatformDb platDB = platform.getDb();
                    platDB.getToken();// 获取授权token

                    platDB.getUserGender();

                    user_name = platDB.getUserName();
                    user_openid = platDB.getUserId();// 获取用户在此平台的ID

                    // The unionid defaults to "" when missing. It is only logged and is not sent
                    // with the payout.
                    String user_unionid = platDB.get("unionid") == null ? ""
                            : platDB.get("unionid");
                    
                    MyLog.i("微信openid:" + user_openid + ",微信unionid：" + user_unionid);

                    // Without an openid the payout cannot be addressed, so the flow stops here and
                    // the overlay is hidden.
                    if (TextUtils.isEmpty(user_openid)) {
                        Toast.makeText(context, "获取openID为空", Toast.LENGTH_LONG).show();
                        mPublicDialog.setVisibility(View.GONE);
                        mDialogText.setText("loading...");
                    } else {
                        // The message goes through the handler, so the overlay text is changed on
                        // the main thread.
                        handler.sendEmptyMessage(1001);

                        
                        // 提现请求
                        webTiXian(userID, user_name, user_openid, money);
                    }

                } else {
                    MyLog.i("微信没返回用户信息");
                }

            }

            @Override
            public void onCancel(Platform platform, int action) {
                mPublicDialog.setVisibility(View.GONE);
                mDialogText.setText("loading...");
                Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
            }

        });

        // Removes any stored authorization first, so `showUser` runs a fresh authorization and
        // returns the current account's details.
        if (weibo.isValid()) {
            weibo.removeAccount(true);
        }
        // Passing null asks for the authorizing user's own info. The result arrives in
        // `onComplete` with `ACTION_USER_INFOR`.
        weibo.showUser(null);
    }
    
    
    
    /**
     * Set to true just before the payout request is sent, and cleared in both of its callbacks.
     * While it is true, `getTiXianNum` and `webTiXian` both refuse to start new requests.
     */
    boolean isTixianing = false;
    /**
     * The last withdrawable amount, stored as the server's raw string. It is "" until a balance
     * response with `data` arrives.
     */
    private String money = "";
    
    /**
     * Posts the customer ID and area ID to the max-money endpoint. On response code "1000" it
     * shows the amount and enables the button only when the amount is at least 1.
     */
    public void getTiXianNum() {
        // Refuses to refresh while a payout is open, so `money` cannot change under a request that
        // is already in flight.
        if (isTixianing) {
            mPublicDialog.setVisibility(View.GONE);
            Toast.makeText(context, "操作过于频繁，请稍后再试", Toast.LENGTH_LONG).show();
            return;
        }

        String url = mRedbagIP + "/sypro/customerMoney/getMaxMoney?";
       
        MyLog.i("获取可提现金额：" + url);
   
        // This check runs before any request is built, so a logged-out user never reaches the
        // server.
        if (TextUtils.isEmpty(userID)) {
            mPublicDialog.setVisibility(View.GONE);
            Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        
        RequestParams params = new RequestParams();  
        params.addBodyParameter("customerId", userID);
        params.addBodyParameter("yys", Myurl.Area_id);



        HttpUtils httpUtils = new HttpUtils();
        // Uses a 2-second response cache expiry and a 20-second timeout for this request.
        httpUtils.configCurrentHttpCacheExpiry(2 * 1000);
        httpUtils.configTimeout(20000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String arg1) {
                        mPublicDialog.setVisibility(View.GONE);
                        MyLog.i("获取可提现金额数据失败");
                        Toast.makeText(context, "提现失败：获取金额接口异常", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String tixianListStr = responseInfo.result;
                        MyLog.i("获取可提现金额数据：" + tixianListStr);
                        try {
                            JSONObject mTixianNumJson = new JSONObject(
                                    tixianListStr);

                            String responseCode = mTixianNumJson
                                    .isNull("responseCode") == true ? ""
                                    : (mTixianNumJson
                                            .getString("responseCode"));

                            String responseMsg = mTixianNumJson
                                    .isNull("responseMsg") == true ? ""
                                    : (mTixianNumJson
                                            .getString("responseMsg"));

                            // Stored in the shared field, so a later payout sends exactly this
                            // string. A missing or null `data` becomes "".
                            money = mTixianNumJson
                                    .isNull("data") == true ? ""
                                    : (mTixianNumJson
                                            .getString("data"));

                            
                            

                            // Only "1000" counts as success. Any other code, including "" for a
                            // missing `responseCode`, shows the failure toast and logs
                            // `responseMsg`.
                            if (responseCode.equals("1000")) {

                                try {
                                    
                                    // A non-numeric value throws here. For example, "" from a
                                    // missing `data` raises NumberFormatException and leads to the
                                    // "balance error" toast below.
                                    float money_maxfloat = Float.parseFloat(money);
                                    // The limit is inclusive. For example, "1" or "12.30" enables
                                    // the button, while "0.5" shows 0.5 with the button left
                                    // disabled.
                                    if(money_maxfloat>=1){
                                        mMoneyNum.setText(money);
                                        mTiXian.setEnabled(true);
                                        mTiXian.setBackgroundResource(R.drawable.buttonpress_bg);
                                    }else{
                                        mMoneyNum.setText(money);
                                        mTiXian.setEnabled(false);
                                        mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
                                    }
                                    
                                    

                                } catch (Exception e) {
                                    mPublicDialog.setVisibility(View.GONE);
                                    Toast.makeText(WeChatTiXianActivity.this,
                                            "获取红包余额异常", Toast.LENGTH_SHORT).show();
                                }

                               
                                // Runs after both the parse branch and its catch, so the overlay
                                // is hidden on every success-code path.
                                mPublicDialog.setVisibility(View.GONE);
                                
                            } else {
                                mPublicDialog.setVisibility(View.GONE);
                         
                                MyLog.i("返回数据不成功，返回信息为：" + responseMsg);
                                Toast.makeText(context, "提现失败：获取金额失败", Toast.LENGTH_LONG)
                                        .show();

                            }

                        } catch (JSONException e) {
                            mPublicDialog.setVisibility(View.GONE);
                            MyLog.i("获取可提现金额数据解析异常");
                            Toast.makeText(context, "提现失败：获取金额解析异常", Toast.LENGTH_LONG).show();
                        }
                    }

                });
    }
    
    /**
     * Checks, in order: logged in, openid present, amount present, and amount in range. The range
     * check allows 1 ≤ amount < 200. After that comes the in-flight guard, and only then is the
     * payout posted. Each rejection hides the overlay and returns without setting `isTixianing`.
     */
    @SuppressLint("ShowToast")
    public void webTiXian(String userID,String userNiName,String openId,String money){
        if(TextUtils.isEmpty(userID)){
          Toast.makeText(WeChatTiXianActivity.this,"请先登录", Toast.LENGTH_SHORT).show();
          mPublicDialog.setVisibility(View.GONE);
          mDialogText.setText("loading...");
          return;
        }
        
        if(TextUtils.isEmpty(openId)){
            Toast.makeText(WeChatTiXianActivity.this,"获取微信授权失败", Toast.LENGTH_SHORT).show();
            mPublicDialog.setVisibility(View.GONE);
            mDialogText.setText("loading...");
            return;
         }
        // An empty amount means no balance fetch has succeeded yet. This is reported as a zero
        // balance.
        if(TextUtils.isEmpty(money)){
            mPublicDialog.setVisibility(View.GONE);
            mDialogText.setText("loading...");
            Toast.makeText(WeChatTiXianActivity.this,"余额为零", Toast.LENGTH_SHORT).show();
            return;
         }
        try {
            // The empty branch is the accepted case. For example, 150 passes, 200 hits the "too
            // large" branch, and 0.8 hits the "under 1" branch.
            if(Float.parseFloat(money)>=1 && Float.parseFloat(money)<200){
                
            }else{
                if(Float.parseFloat(money)>=200){
                    Toast.makeText(WeChatTiXianActivity.this,"当前提现金额过大，请联系客服进行提现", Toast.LENGTH_LONG).show();
                    mPublicDialog.setVisibility(View.GONE);
                    mDialogText.setText("loading...");
                    return;
                }else {
                    Toast.makeText(WeChatTiXianActivity.this,"余额大于1元方可提现至微信", Toast.LENGTH_LONG).show();
                    mPublicDialog.setVisibility(View.GONE);
                    mDialogText.setText("loading...");
                    return;
                }
            }
        } catch (Exception e) {
            mPublicDialog.setVisibility(View.GONE);
            mDialogText.setText("loading...");
            
        }
        // Guards against a second payout when the user authorizes again before the first request
        // returns.
        if (isTixianing) {
            mPublicDialog.setVisibility(View.GONE);
            return;
        }else{
            isTixianing = true;
        }

        String url = mRedbagIP + "/sypro/pay/toPay?";
        MyLog.i("web提现："  +url);
        
        RequestParams params = new RequestParams();  
        params.addBodyParameter("customerId", userID);
        params.addBodyParameter("yys", Myurl.Area_id);
        params.addBodyParameter("nickname", userNiName);
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("money", money);
        // Every payout request sends `payType` as "0", along with the nickname and openid from the
        // authorization.
        params.addBodyParameter("payType", "0");

        HttpUtils httpUtils = new HttpUtils();
        // Uses a 10-second cache expiry and a 20-second timeout for the payout request.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.configTimeout(20000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
           
            @Override
            public void onFailure(HttpException exception, String arg1) {
                mPublicDialog.setVisibility(View.GONE);
                mDialogText.setText("loading...");
                // The flag is cleared on network failure, so the user can retry.
                isTixianing = false;
                Toast.makeText(context,"提现失败，提现接口异常，请联系客服", Toast.LENGTH_LONG).show();
                MyLog.i("web提现数据失败");
                
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared before parsing. Otherwise the `getTiXianNum` call after a success would
                // hit its in-flight guard and refuse to refresh.
                isTixianing = false;
                String tixianListStr = responseInfo.result;
                MyLog.i("web提现数据："  +tixianListStr);

                try {
                    JSONObject mTixianNumJson = new JSONObject(tixianListStr);    
                    String responseCode = mTixianNumJson.isNull("responseCode") == true ? ""
                            : (mTixianNumJson.getString("responseCode"));

                    String responseMsg = mTixianNumJson.isNull("responseMsg") == true ? ""
                            : (mTixianNumJson.getString("responseMsg"));

                    String data = mTixianNumJson.isNull("data") == true ? ""
                            : (mTixianNumJson.getString("data"));
                    
                    if (responseCode.equals("1000")) {
                       
                        mPublicDialog.setVisibility(View.GONE);
                        mDialogText.setText("loading...");
                        MyLog.i("web提现请求 完成");
                        Toast.makeText(context,"提现成功", Toast.LENGTH_LONG).show();
                        // Fetches the balance again, so the shown amount and the button state
                        // reflect what is left after the payout.
                        getTiXianNum();
                        
                      
                    } else {
                        // The server's `responseMsg` is shown to the user as the failure reason.
                        mPublicDialog.setVisibility(View.GONE);
                        Toast.makeText(context,"提现失败，原因："+responseMsg, Toast.LENGTH_LONG).show();
                        MyLog.i("web提现返回数据不成功，返回信息为：" + responseMsg);
                        
                    }
                    
                    // Resets the overlay text on both the success and failure branches once
                    // parsing succeeds.
                    mDialogText.setText("loading...");
                } catch (JSONException e) {
                    // A response that is not JSON lands here, ending the flow and allowing another
                    // attempt.
                    mPublicDialog.setVisibility(View.GONE);
                    mDialogText.setText("loading...");
                    isTixianing = false;
                    Toast.makeText(context,"提现失败，数据解析异常", Toast.LENGTH_LONG).show();
                    MyLog.i("web提现数据解析异常");
                    
                }
               
            }
            
        });
        
    }
    



}

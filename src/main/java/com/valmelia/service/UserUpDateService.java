/*
 * Runs background jobs chosen by intent extras: a "score" extra starts a chain where GetAppToken
 * fetches and decodes a token and its callback calls UpDateScore, which posts the stored extra and
 * saves the returned score through SharedUtils. An "Interface" extra makes GetAllInterfaces
 * download typed domain entries into the "user" shared preferences. Every request goes through
 * xUtils HttpUtils and ends in a callback, so results arrive after the sending method has
 * returned. The field value carries the score extra from onHandleIntent to the token callback, and
 * on Android 8 and later the service runs in the foreground.
 */
package com.valmelia.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUpDateService extends IntentService{

    private final String TAG = UserUpDateService.class.getSimpleName();

    /**
     * Holds the last "score" extra seen by onHandleIntent; it is read only when the token callback
     * fires, so if another score intent arrives before then, the newer value is the one sent.
     */
    private String value = "";

    /**
     * IntentService uses this name for its worker thread.
     */
    public UserUpDateService() {
        super("UserUpDateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // from Android 8 a notification shows only in a channel
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every onCreate leaves a single "notification" channel.
            manager.createNotificationChannel(new NotificationChannel("notification", "notification", NotificationManager.IMPORTANCE_DEFAULT));
            // Entering the foreground in onCreate happens before any intent is handled, which
            // satisfies the Android 8 rule that a service started with startForegroundService must
            // call startForeground shortly after it starts.
            startForeground(1, new Notification.Builder(this, "notification").build());
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // getExtras returns null when the intent carries no extras, and then nothing is done.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // Every key is logged; getString gives null for a value that is not a String.
                MyLog.i(TAG + "服务收到key:" + key + ",value:" + bundle.getString(key));

                // Keys match case-sensitively; if one intent carries both "score" and "Interface",
                // both jobs start, in whatever order the bundle's key set yields.
                if(key.equals("score")){
                    MyLog.i("开始更新积分数据");

                    value = bundle.getString(key);

                    // typeNum 1 tells the token callback to continue with the score update.
                    GetAppToken(1);
                }else if(key.equals("Interface")){
                    MyLog.i("开始获取动态相关接口的数据");

                    GetAllInterfaces();
                }
            }
        }
    }

    /**
     * 获取调用接口的token
     *
     * @param typeNum typeNum =1，完成更新积分的数据获取
     */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        // Each call builds its own HttpUtils, with the default cache expiry set to 2000
        // milliseconds.
        httpUtils.configDefaultHttpCacheExpiry(2000);
        // The request is asynchronous, so this method returns at once and all further work happens
        // in the callback.
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        String responseMsg = arg0.result;

                        MyLog.i(TAG + "服务获取token成功");
                        try {
                            String returnToken = "";

                            // Missing or null fields become "" or null through the isNull checks;
                            // a body that is not JSON, or a "data" that is not an object, throws
                            // JSONException, which is only logged below.
                            JSONObject jo = new JSONObject(responseMsg);
                            String returnCode = (jo.isNull("returnCode") ? "" : jo
                                    .getString("returnCode"));
                            String returnMsg = (jo.isNull("returnMsg") ? "" : jo
                                    .getString("returnMsg"));
                            JSONObject dataobj = (jo.isNull("data") ? null : jo
                                    .getJSONObject("data"));
                            if (dataobj != null) {

                                String token = (dataobj.isNull("token") ? ""
                                        : dataobj.getString("token"));

                                String user_id = (dataobj.isNull("userId") ? "" : dataobj
                                        .getString("userId"));

                                // With an empty token the chain stops here and no score request is
                                // sent.
                                if (!TextUtils.isEmpty(token)) {
                                    // The raw token is decoded together with Myurl.Area_id before
                                    // it is used.
                                    returnToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);

                                    // Only typeNum 1 leads to a further request.
                                    if(typeNum==1){
                                        MyLog.i(TAG + "服务获取token:"+returnToken);

                                        // The stored "score" extra is passed in the userId
                                        // position, so it is sent as vsInData1.
                                        UpDateScore(returnToken, value);
                                    }else if(typeNum ==2){

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            MyLog.i(TAG + "服务获取token解析失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        MyLog.i(TAG + "服务获取token失败");
                    }
                });
    }

    /**
     * 更新积分的值
     *
     * @param token 传入的token，调用接口需要用到
     * @param userId 用户ID
     */
    public void UpDateScore(final String token,final String userId){

        // A null or empty id only logs and sends nothing.
        if(TextUtils.isEmpty(userId)){
            MyLog.i(TAG + "服务获取的用户ID为空");
        }else{
            final String url = Myurl.url;
            RequestParams params = new RequestParams();

            // Body fields are the decoded token, a constant vsDtype, the id, the app's version
            // name and the area id.
            params.addBodyParameter("token", token);
            params.addBodyParameter("vsDtype", "102");
            params.addBodyParameter("vsInData1", userId);
            params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(UserUpDateService.this));
            params.addBodyParameter("vsInData19",Myurl.Area_id);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configDefaultHttpCacheExpiry(2000);

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {

                    String responseMsg = arg0.result;

                    MyLog.i("积分更新服务获取数据成功："+responseMsg);

                    try {
                        JSONObject jo = new JSONObject(responseMsg);

                        // The new score is read from data.vsOutData12.
                        JSONObject dataobj = (jo.isNull("data") ? null : jo.getJSONObject("data"));
                        if (dataobj != null) {

                            String score = (dataobj.isNull("vsOutData12") ? ""
                                    : dataobj.getString("vsOutData12"));

                            // An empty or missing score leaves the stored score unchanged.
                            if (!TextUtils.isEmpty(score)) {
                                SharedUtils.setUserScore(UserUpDateService.this, score);
                            }
                        }
                    } catch (JSONException e) {
                        MyLog.i("积分更新服务获取数据解析失败：");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    MyLog.i("积分更新服务获取数据失败："+s);
                }
            });
        }
    }

    /**
     * 动态获取接口域名等信息
     */
    public void GetAllInterfaces(){
        // The editor is created before the request and captured by the callback; its puts are only
        // staged until apply is called.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        // The response is expected to hold a "data" array of objects with PARAMETER_TYPE and
        // PARAMETER_VALUE.
        final String url = Myurl.URL_ALL_DOMAIN;

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(2000);

        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                String responseMsg = arg0.result;

                MyLog.i("动态获取接口域名获取数据成功："+responseMsg);

                try {
                    JSONObject jo = new JSONObject(responseMsg);

                    JSONArray dataobj = (jo.isNull("data") ? null : jo.getJSONArray("data"));
                    // An empty or missing array stages nothing and skips apply.
                    if (dataobj != null && dataobj.length() >= 1) {
                        for(int i = 0, size = dataobj.length(); i < size; i++){

                            JSONObject obj = dataobj.getJSONObject(i);

                            // A missing type becomes -1, which matches no case; getInt also
                            // accepts a numeric string such as "2" and throws JSONException for
                            // other text.
                            int type = obj.isNull("PARAMETER_TYPE") ? -1 : obj.getInt("PARAMETER_TYPE");
                            String str = obj.isNull("REMARK") ? "" : obj.getString("REMARK");
                            String domain = obj.isNull("PARAMETER_VALUE") ? "" :obj.getString("PARAMETER_VALUE");

                            // Each listed type maps to one preference key, other types (for
                            // example 5, 7, 15 or 16) are skipped, and an empty value keeps the
                            // earlier stored one. For example, an entry with type 2 and a
                            // non-empty value is staged under "Domain_weather"; if two entries
                            // share a type, the later one wins because put overwrites the staged
                            // value.
                            switch (type){
                                case 0:
                                    if(!TextUtils.isEmpty(domain)){

                                        editor.putString("Domain_redBag",domain);
                                    }
                                    break;
                                case 1:
                                    if(!TextUtils.isEmpty(domain)){

                                        editor.putString("Domain_nearShop",domain);
                                    }
                                    break;
                                case 2:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_weather",domain);
                                    }
                                    break;
                                case 3:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_redBag_tast",domain);
                                    }
                                    break;
                                case 4:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_nearShop_tast",domain);
                                    }
                                    break;
                                case 6:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_WhiteList",domain);
                                    }
                                    break;
                                case 8:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_shortVideo",domain);
                                    }
                                    break;
                                case 9:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_faceOnline",domain);
                                    }
                                    break;
                                case 10:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_shortVideoDownUrl",domain);
                                    }
                                    break;
                                case 11:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_Yidian",domain);
                                    }
                                    break;
                                case 12:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_mine",domain);
                                    }
                                    break;
                                case 13:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_find",domain);
                                    }
                                    break;
                                case 14:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_valmelia_news",domain);
                                    }
                                    break;

                                case 17:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_BlueList",domain);
                                    }
                                    break;
                                case 18:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_GreenList",domain);
                                    }
                                    break;
                                case 19:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_YellowList",domain);
                                    }
                                    break;
                                case 20:
                                    if(!TextUtils.isEmpty(domain)){
                                        editor.putString("Domain_GreyList",domain);
                                    }
                                    break;
                            }
                        }

                        // All staged values are written together; a JSONException in any element
                        // jumps to the catch before this line, so none of that response's values
                        // are saved.
                        editor.apply();
                    }
                } catch (JSONException e) {
                    MyLog.i("动态获取接口域名数据解析失败：");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("动态获取接口域名获取数据失败："+s);
            }
        });
    }
}

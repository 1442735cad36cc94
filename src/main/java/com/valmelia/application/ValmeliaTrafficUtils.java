/*
 * Measures how long the user stays on each module or article and reports that time to a server.
 * SetTrafficInfo keeps the page being viewed, and the time it started, in static fields. When the
 * next page arrives, the previous page is passed to GetAppToken. GetAppToken computes the dwell
 * time, fetches a token by GET and, on success, hands everything to SetUpTraffic for the POST. The
 * last page viewed is only reported when another call follows it.
 */
package com.valmelia.application;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.news.utils.GetSubsidiaryUtils;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValmeliaTrafficUtils {
    /**
     * Module of the page being timed; an empty value means nothing is being timed, and
     * SetTrafficInfo checks that first.
     */
    private static String flag_Modle = "";
    private static String flag_news_tag = "";
    private static String flag_news_title = "";
    /**
     * Start of the current page in epoch milliseconds; 0 means no start time is known.
     */
    private static long flag_startTime = 0l;

    /**
     * Called on each page entry. Example: A is reported at t=0 and B at t=5000 ms; the second call
     * reports A with 5 s and starts timing B. If Modle is empty, the stored module stays empty, so
     * the next call is again handled as a first call and the empty page is never reported.
     */
    public static void SetTrafficInfo(Context context, String Modle, String news_tag, String news_title){
        if(TextUtils.isEmpty(flag_Modle)){
            flag_Modle = Modle;
            flag_news_tag = news_tag;
            flag_news_title = news_title;
            try{
                flag_startTime = System.currentTimeMillis();
            }catch (Exception e){
                flag_startTime = 0;
            }
        }else{
            if(flag_startTime==0){
                try{
                    flag_startTime = System.currentTimeMillis();
                }catch (Exception e){
                    flag_startTime = 0;
                }
            }else{
                // The previous page is reported before the fields are overwritten; in the other
                // order the new page would be sent with the old start time.
                GetAppToken(context,flag_Modle,flag_news_tag,flag_news_title,flag_startTime);
                flag_Modle = Modle;
                flag_news_tag = news_tag;
                flag_news_title = news_title;
                try{
                    flag_startTime = System.currentTimeMillis();
                }catch (Exception e){
                    flag_startTime = 0;
                }
            }
        }
    }

    private static void GetAppToken(final Context context, final String Modle, final String news_tag, final String news_title,final long flag_startTime) {
        long stopTime = System.currentTimeMillis();
        // Whole seconds by integer division. The report is skipped unless more than one second
        // passed: 1999 ms gives 1 and is dropped, while 2000 ms gives 2 and is sent.
        long time_length = (stopTime - flag_startTime)/1000;
        if(time_length>1){
            final String timeLengthStr = GetSubsidiaryUtils.formatDuring(time_length);
            HttpUtils httpUtils = new HttpUtils();
            // A token is fetched for every report. If the request fails or the JSON does not
            // parse, only a log line is written and this dwell record is lost.
            httpUtils.send(HttpRequest.HttpMethod.GET,Myurl.URL_GETTOKEN,new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    MyLog.i("获取token失败");
                }
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    String responseText = responseInfo.result;
                    MyLog.i("获取token成功");
                    try {
                        JSONObject json = new JSONObject(responseText);
                        JSONObject data = null;
                        if (!json.isNull("data")) {
                            data = json.getJSONObject("data");
                        }
                        // A missing data object or an empty token also ends without a report.
                        if (data != null) {
                            String token ="";
                            if(!data.isNull("token")){
                                token = data.getString("token");
                            }
                            if(!TextUtils.isEmpty(token)){
                                // The raw token is transformed together with the area id before it
                                // is sent as the token parameter.
                                String newToken = Base64Util.Base64toGetToken(token,Myurl.Area_id);
                                SetUpTraffic(context,Modle, news_tag, news_title, timeLengthStr,newToken);
                            }
                        }
                    } catch (JSONException e) {
                        MyLog.i("获取token失败");
                    }
                }
            });
        }
    }

    private static void SetUpTraffic(Context context,String Modle, String news_tag, String news_title,String time_length,String token){
        // An empty module falls back first to the module held in MyApp, then to a fixed default
        // name.
        if(TextUtils.isEmpty(Modle)){
            if(TextUtils.isEmpty(MyApp.Modle)){
                Modle = "首页";
            }else{
                Modle = MyApp.Modle;
            }
        }

        MyLog.i("准备记录数据-模块："+Modle+",标签:"+news_tag+"，news_title："+news_title+",time_length:"+time_length);

        RequestParams params2 = new RequestParams();
        params2.addQueryStringParameter("vsDtype", "10002");//数据类型
        params2.addQueryStringParameter("vsInData0", Myurl.Area_id);//地区id
        params2.addQueryStringParameter("vsInData1", "0");
        params2.addQueryStringParameter("vsInData2", Modle);//模块
        params2.addQueryStringParameter("vsInData3", SharedUtils.getUserId(context));//用户id
        params2.addQueryStringParameter("vsInData4", GetUUID.getMyUUID());//唯一id
        params2.addQueryStringParameter("vsInData5", news_tag);//标签
        params2.addQueryStringParameter("vsinData6",news_title);//标题
        params2.addQueryStringParameter("vsinData7", GetSubsidiaryUtils.getCurDate());//系统时间
        params2.addQueryStringParameter("vsinData8",time_length);//停留时长
        params2.addQueryStringParameter("token",token);
        HttpUtils mHttpUtils = new HttpUtils();
        // Cache expiry is 2000 ms and the timeout is 5000 ms; the outcome is only logged, with no
        // retry.
        mHttpUtils.configDefaultHttpCacheExpiry(2000);
        mHttpUtils.configTimeout(5000);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Myurl.url, params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                MyLog.i("保存浏览记录成功："+responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLog.i("保存浏览记录失败："+s);
            }
        });
    }
}

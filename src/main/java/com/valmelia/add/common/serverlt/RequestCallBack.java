/*
 * Receives the outcome of each xUtils HTTP request sent through the request helpers in this
 * package. On success it parses the response body as JSON and, when errorCode is 1000, calls
 * SimpleServelt.cancelRequest to cancel every tracked in-flight request. On failure it shows a
 * toast on the application context and logs the message and status code. A subclass that overrides
 * onSuccess or onFailure loses this handling unless it calls super.
 */
package com.valmelia.add.common.serverlt;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.calrefen.javascript.Json;
import com.valmelia.application.MyApp;

import org.json.JSONObject;

/**
 * 请求回调
 */
public class RequestCallBack<T> extends com.lidroid.xutils.http.callback.RequestCallBack<T> {
    private boolean isLoading;
    private Activity activity;
    private String loadingStr;

    /**
     * The activity only goes to the superclass constructor; this form does not store it in the
     * activity field, and loadingStr stays null.
     */
    public RequestCallBack(Activity activity) {
        super(activity);
        this.isLoading = false;
    }

    public RequestCallBack(Activity activity, boolean isLoading) {
        super(activity);
        this.isLoading = false;
        this.isLoading = isLoading;
        this.activity = activity;
    }

    public RequestCallBack(Activity activity, boolean isLoading, String loadingStr) {
        super(activity);
        this.isLoading = false;
        this.isLoading = isLoading;
        this.activity = activity;
        this.loadingStr = loadingStr;
    }

    /**
     * With no arguments, no activity reaches the superclass and the activity field stays null.
     */
    public RequestCallBack() {
        this.isLoading = false;
    }

    @Override
    public Object getUserTag() {

        return super.getUserTag();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        try {
            if (responseInfo != null && responseInfo.result != null) {
                // The raw result text goes through Json.decode before parsing; if the decoded text
                // is not a JSON object, the JSONException is caught below and only logged, and no
                // cancellation happens.
                JSONObject object = new JSONObject(new Json().decode(responseInfo.result.toString()));
                // optInt gives 0 when errorCode is absent or not numeric, so such a response never
                // triggers cancellation.
                int code = object.optInt("errorCode");
                // 错误码1000时取消所有进行中的请求
                if(code == 1000){
                    SimpleServelt.cancelRequest();
                }
                System.out.println("服务器返回值为--》" + new Json().decode(responseInfo.result.toString()));
            } else {
                System.out.println("服务器返回值为--》" + "responseInfo为空，或者responseInfo.result为空");
            }
        } catch (Exception e) {
            System.out.println("服务器返回值为--》" + "返回值错误，错误如下：" + e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        int Error = error.getExceptionCode();
        // The toast uses the application context, so it does not depend on the activity passed to
        // the constructor.
        Context mContext = MyApp.getMyApplication();
        if (Error == 401) {
            Toast.makeText(mContext, "数据连接有误，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (Error == 404) {
            Toast.makeText(mContext, "数据连接有误，请稍后重试", Toast.LENGTH_SHORT).show();
        }  else if (Error == 503) {
            Toast.makeText(mContext, "数据连接有误，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "数据连接有误，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        System.out.println("服务器访问失败————》" + msg);
        System.out.println("服务器错误状态码————》" + error.getExceptionCode());
    }
}

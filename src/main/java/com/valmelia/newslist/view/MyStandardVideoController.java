/*
 * Video controller that adds reporting to the base StandardVideoController click handling when the
 * thumbnail view is tapped. It posts a visit record for the item whose id is stored in the
 * controller's tag. It also reports a count event built from the first 30 characters of the title.
 * The constructors only keep the context, which both the server address lookup and the event
 * report need.
 */
package com.valmelia.newslist.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralbenia.analytics.data.message.CountEvent;
import com.dueeeke.videoplayer.videocontroller.StandardVideoController;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.CountEventIds;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.MyStringUtils;

public class MyStandardVideoController extends StandardVideoController {
    /**
     * Context kept from construction; the server address lookup and the count event report both
     * use it.
     */
    private Context  mContext;



    public MyStandardVideoController(@NonNull Context context) {
        super(context);
        mContext=context;
    }

    public MyStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public MyStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }


    @Override
    public void onClick(View v) {
        // The base class handles every click first; the extra work below runs only for the
        // thumbnail id.
        super.onClick(v);
        if (v.getId() == R.id.thumb) {
            // The tag must already hold the item's id when a click arrives; a null tag throws
            // here.
            String uuid=getTag().toString();
            seeSave(uuid);

            // Both events carry the title cut to at most 30 characters and are sent together under
            // the news video list event id.
            CountEvent event1 = Monitor.GetPublicCountEvent(MyStringUtils.getStringStartPart(getTitle(),30), null, null);
            CountEvent event2 = Monitor.GetPrivateCountEvent(MyStringUtils.getStringStartPart(getTitle(),30), null, null, null, null);
            Monitor.CountEvent(mContext, ""+ CountEventIds.NEWSVODLIST.GetEventId(), event1, event2);

        }
    }
    /**
     * Sends the id as a form body field in a callback-based POST to the address read from shared
     * settings. Success and failure are only logged, so a failed save is neither retried nor
     * passed back to the caller.
     */
    public  void seeSave(final String uuid){
        HttpUtils httpUtils = new HttpUtils();

        String mURL= SharedUtils.getCMSIP(mContext)+"/Interface/Recodrd/Save_vivit.do?";

        RequestParams params = new RequestParams();
        params.addBodyParameter("uniqeID",uuid);

        httpUtils.send(HttpRequest.HttpMethod.POST, mURL,params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s  = responseInfo.result;
                MyLog.i(uuid + "浏览记录存储成功：" +s);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i(uuid + "浏览记录存储失败:"+msg);
            }
        });
    }
}

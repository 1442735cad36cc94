/*
 * Plays one video from an intent-supplied URL in an IjkVideoView with a standard controller. It
 * can also share the item after storage permission is granted. The intent supplies url, title,
 * isLive and four optional share strings. Without an intent, only a toast appears. onResume and
 * onPause resume and pause playback and send paired page start and end events. onDestroy releases
 * the player, and Back goes to the player first. The public methods taking a View change scale,
 * mirroring and speed and have the shape of layout click handlers.
 */
package com.valmelia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbenia.analytics.data.message.PageEvent;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.videocontroller.StandardVideoController;
import com.valmelia.chiping.R;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyLog;
import com.valmelia.util.PagerShareUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 视频播放
 */
public class DKPlayerActivity extends Activity {

    /**
     * Found in onCreate and used by every lifecycle callback after it.
     */
    private IjkVideoView ijkVideoView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mydkplayer);


        ijkVideoView = (IjkVideoView) findViewById(R.id.player);


        Intent intent = getIntent();

        if (intent != null) {

            /**
             * 放在页面的分享按钮上
             */

            //数据传递
            Bundle bundle = intent.getExtras();
            // The share button gets its listener only when extras exist; any missing share key is
            // passed along as null.
            if (bundle != null) {

                //分享用数据
                final String shareImg = bundle.getString("shareImg");
                final String shareTitle = bundle.getString("shareTitle");
                final String shareContext = bundle.getString("shareContext");
                final String shareUrl = bundle.getString("shareUrl");
                findViewById(R.id.img_more_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请存储权限
                        RxPermissions rxPermissions = new RxPermissions(DKPlayerActivity.this);
                        // Asks for write-storage permission on each tap; aBoolean is true only
                        // when it is granted, otherwise a toast explains why sharing stopped.
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        MyLog.i("分享的图标：" + shareImg);
                                        MyLog.i("分享的标题：" + shareTitle);
                                        MyLog.i("分享的内容：" + shareContext);
                                        MyLog.i("分享的地址：" + shareUrl);

                                        PagerShareUtil.toShare(DKPlayerActivity.this, shareImg, shareTitle, shareContext, shareUrl);

                                    } else {
                                        Toast.makeText(DKPlayerActivity.this, "提示：需要授权存储权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            }
            //数据传递结束


            StandardVideoController controller = new StandardVideoController(this);
            // Defaults to false; for live streams the controller is switched to live mode.
            boolean isLive = intent.getBooleanExtra("isLive", false);//是否为直播
            if (isLive)
                controller.setLive();
            String title = intent.getStringExtra("title");
            controller.setTitle(title);
            ijkVideoView.setUrl(intent.getStringExtra("url"));//播放的路径
            ijkVideoView.setVideoController(controller);

            // 3 is the same mode screenScaleMatch sets below.
            ijkVideoView.setScreenScale(3);
            ijkVideoView.start();

            // The listener is attached after start.
            ijkVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        } else {
            Toast.makeText(this, "提示：数据传递异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only play state 2 is acted on: it logs the width and height from getVideoSize, element 0 and
     * element 1.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            switch (playerState) {
                default:
                    break;
            }
        }


        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case 2:
                    int[] videoSize = ijkVideoView.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
            }
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the default handling still runs afterwards.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * 页面统计start
     */
    @Override
    protected void onResume() {
        super.onResume();

        //=====================添加上报打开此界面动作====================
        ijkVideoView.resume();
        //上报页面打开事件
        PageEvent pageEvent = Monitor.GetPublicPageEvent(PageEventIds.VIDEODETAILS.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.VIDEODETAILS.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.VIDEODETAILS.GetEventId(), pageEvent, privatePageEvent);
        //=====================添加上报打开此界面动作====================
    }

    @Override
    protected void onPause() {
        super.onPause();
        //===========================添加退出此事件上报===================================
        ijkVideoView.pause();
        //上报页面关闭事件
        PageEvent pageEvent = Monitor.GetPublicPageEvent(PageEventIds.VIDEODETAILS.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.VIDEODETAILS.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.VIDEODETAILS.GetEventId(), pageEvent, privatePageEvent);
        //===========================添加退出此事件上报===================================
    }

    /**
     * 页面统计end
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is gone; nothing else here uses it afterwards.
        ijkVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the player returns false, i.e. does not
        // consume the press.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 以下为Api使用范例
     */
    public void screenScaleDefault(View view) {
        // Scale codes set by these methods in order: 0, 1, 2, 4, 3, 5.
        ijkVideoView.setScreenScale(0);
    }

    public void screenScale169(View view) {
        ijkVideoView.setScreenScale(1);
    }

    public void screenScale43(View view) {
        ijkVideoView.setScreenScale(2);
    }

    public void screenScaleOriginal(View view) {
        ijkVideoView.setScreenScale(4);
    }

    public void screenScaleMatch(View view) {
        ijkVideoView.setScreenScale(3);
    }

    public void screenScaleCenterCrop(View view) {
        ijkVideoView.setScreenScale(5);
    }

    /**
     * The parity of this counter decides mirroring: 0 gives true, 1 gives false, and so on, so
     * each tap toggles it.
     */
    int mirrorToggle = 0;

    public void setMirrorRotate(View view) {
        ijkVideoView.setMirrorRotation(mirrorToggle % 2 == 0);
        mirrorToggle++;
    }

    /**
     * The speed is passed as a multiplier, e.g. 0.75f for three-quarter speed.
     */
    public void setSpeed0_75(View view) {
        ijkVideoView.setSpeed(0.75f);
    }

    public void setSpeed0_5(View view) {
        ijkVideoView.setSpeed(0.5f);
    }

    public void setSpeed1_0(View view) {
        ijkVideoView.setSpeed(1.0f);
    }

    public void setSpeed1_5(View view) {
        ijkVideoView.setSpeed(1.5f);
    }

    public void setSpeed2_0(View view) {
        ijkVideoView.setSpeed(2.0f);
    }
}

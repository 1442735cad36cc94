/*
 * Plays a list of audio tracks passed in the launching intent, one at a time, showing each track's
 * title and cover on a spinning record view, with a seek bar and elapsed and total times. onCreate
 * reads the list and start index, then initView binds the widgets and initData wires play/pause,
 * seek, previous and next before starting the first track. Musicplay posts a view record to the
 * server, then prepares the shared MediaPlayer asynchronously. Its prepared callback starts
 * playback and a once-per-second Timer, and its completion callback releases the player and moves
 * on to the next track. The Timer reads the position off the main thread and hands it to
 * MyHandler, which sets the elapsed-time text; pos, mediaPlayer, isPlay and timer are shared by
 * all these paths.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.MusicInfo;
import com.valmelia.chiping.R;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.util.DataUtils;
import com.valmelia.util.MyLog;
import com.valmelia.view.GramophoneView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class: 音乐播放页面
 */

public class MusicMediaPlayActivity extends Activity {
    private GramophoneView gramophoneView;
    private SeekBar seekBar;
    private TextView tvTotalTime, tvCurrentTime, tvTitle;
    private ImageView imageView,ivLast, ivNext;
    /**
     * Index into mlist of the track being shown; previous, next and completion only step it by one
     * and stop at either end.
     */
    private int pos = 0;//当前播放位置
    /**
     * Single player reused across tracks through reset; null before the first playback and after
     * any release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * True while a track is started; onDestroy uses it to choose stop-then-release over a plain
     * release.
     */
    private boolean isPlay=false;
    /**
     * Progress timer; each getProgress call replaces it with a new one, and the previous one keeps
     * firing unless stopTimer cancelled it.
     */
    private Timer timer;
    private ArrayList<MusicInfo> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        // The list arrives as a Serializable extra; the start index defaults to 0 when absent.
        mlist= (ArrayList<MusicInfo>) getIntent().getSerializableExtra("musicInfos");
        pos=getIntent().getIntExtra("musicNum",0);
        // With no tracks there is nothing to play, so the activity closes before any view is
        // bound.
        if (mlist==null||mlist.size()<1){
            Toast.makeText(this,"暂无播放数据",Toast.LENGTH_SHORT).show();
            finish();
        }else {
            for (int i=0;i<mlist.size();i++){
                MyLog.i(mlist.get(i).getMusicUrl());
            }
            initView();
            initData();
        }


    }

    private void initView() {
        seekBar = (SeekBar) findViewById(R.id.musicSeekBar);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvCurrentTime = (TextView) findViewById(R.id.tvCurrentTime);
        gramophoneView = (GramophoneView) findViewById(R.id.gramophone_view);
        imageView = (ImageView) findViewById(R.id.ivPlayOrPause);
        ivLast = (ImageView) findViewById(R.id.ivLast);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        tvTitle= (TextView) findViewById(R.id.tv_device_name);
        tvTitle.setSelected(true);
    }

    private void initData() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record view's playing flag, not mediaPlayer or isPlay, decides whether this
                // click pauses or resumes; the flag is flipped at the end of both branches.
                if (gramophoneView.getPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    imageView.setImageResource(R.mipmap.ic_play);
                } else {
                    // The player is null after the last track completes or a start fails, so a
                    // fresh one is prepared from the current pos instead of resuming.
                    if (mediaPlayer == null){
                        Musicplay(mlist.get(pos).getMusicUrl());
                        isPlay=true;
                    }else {
                        mediaPlayer.start();
                    }
                    imageView.setImageResource(R.mipmap.ic_pause);
                }
                gramophoneView.setPlaying(!gramophoneView.getPlaying());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the timer while dragging keeps its periodic setProgress from
                // overwriting the thumb position.
                stopTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onPrepared sets the max to the track
                // duration, so it goes straight to seekTo; e.g. dragging to the middle of a 200000
                // ms track seeks to 100000. The timer only restarts when a player exists.
                int p = seekBar.getProgress();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(p);
                    getProgress();
                }
            }
        });
        /**
         * 播放上一首
         */
        ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first track only the toast appears; otherwise the timer is stopped, the
                // index stepped back and the UI reset before the new track is prepared.
                if (pos == 0){
                    Toast.makeText(MusicMediaPlayActivity.this,"已经是第一首了",Toast.LENGTH_SHORT).show();
                }else {
                    stopTimer();
                    pos = pos - 1;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    isPlay=false;
                    seekBar.setProgress(0);
                    tvTitle.setText(mlist.get(pos).getMusicTitle());
                    setBitmap(mlist.get(pos).getMusicImg());
                    imageView.setImageResource(R.mipmap.ic_pause);
                    // Musicplay resets this same player, so the pause above only silences it until
                    // the new source is prepared.
                    Musicplay(mlist.get(pos).getMusicUrl());
                    // Forces the record to spin even if playback was paused before switching.
                    if (!gramophoneView.getPlaying()) {
                        gramophoneView.setPlaying(true);
                    }
                }
            }
        });
        /**
         * 播放下一首
         */
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the previous-track handler, stopping at the last index instead of the
                // first.
                if (pos == mlist.size() - 1){
                    Toast.makeText(MusicMediaPlayActivity.this,"已经是最后一首了",Toast.LENGTH_SHORT).show();
                }else {
                    stopTimer();
                    pos = pos + 1;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    isPlay=false;
                    seekBar.setProgress(0);
                    tvTitle.setText(mlist.get(pos).getMusicTitle());
                    setBitmap(mlist.get(pos).getMusicImg());
                    imageView.setImageResource(R.mipmap.ic_pause);
                    Musicplay(mlist.get(pos).getMusicUrl());
                    if (!gramophoneView.getPlaying()) {
                        gramophoneView.setPlaying(true);
                    }
                }
            }
        });
        // The first track's cover, title and playback start without a click, so the record begins
        // in the playing state.
        setBitmap(mlist.get(pos).getMusicImg());
        tvTitle.setText(mlist.get(pos).getMusicTitle());
        Musicplay(mlist.get(pos).getMusicUrl());
        gramophoneView.setPlaying(true);
    }

    /**
     * Loads the cover as a Bitmap through Glide in the background and hands it to the record view
     * once it is ready.
     */
    public void setBitmap(String url) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                gramophoneView.setPictureRes(resource);
            }
        });
    }

    /**
     * 记录当前音频的浏览并播放指定音频
      */
    public void Musicplay(String music){
        // The view record uses mlist.get(pos), not the music argument, so callers update pos
        // before calling; the record is sent even if preparing then fails.
        seeSave(mlist.get(pos).getMusicID());
        try {
            if (mediaPlayer==null){
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state so setDataSource is accepted for a
            // second track.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background, so start and the duration-dependent UI wait for
            // onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    isPlay=true;
                    // The duration in milliseconds becomes the seek bar maximum, so progress and
                    // seekTo share one unit.
                    int duration = mp.getDuration();
                    seekBar.setMax(duration);
                    tvTotalTime.setText(DataUtils.format(duration));
                    getProgress();
                    Log.e("音频的大小",duration+"");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The released player is nulled, so the next track's Musicplay builds a new
                    // one and the pause below is skipped on this path.
                    stopTimer();
                    mediaPlayer.release();
                    // 已释放的播放器不可再用，下次播放时重新创建
                    mediaPlayer = null;
                    isPlay=false;
                    imageView.setImageResource(R.mipmap.ic_play);
                    // At the last index the record stops spinning; otherwise it advances exactly
                    // like the next button.
                    if (pos == mlist.size() - 1){
                        gramophoneView.setPlaying(false);
                        Toast.makeText(MusicMediaPlayActivity.this,"已经是最后一首了",Toast.LENGTH_SHORT).show();
                    }else {
                        stopTimer();
                        pos = pos + 1;
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                            }
                            isPlay=false;
                            seekBar.setProgress(0);
                            tvTitle.setText(mlist.get(pos).getMusicTitle());
                            setBitmap(mlist.get(pos).getMusicImg());
                            imageView.setImageResource(R.mipmap.ic_pause);
                            Musicplay(mlist.get(pos).getMusicUrl());
                            if (!gramophoneView.getPlaying()) {
                                gramophoneView.setPlaying(true);
                            }
                        }catch (Exception e){
                            // Any exception while starting the next track closes the activity.
                            MyLog.i("播放下一首时  异常");
                            finish();
                        }

                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener too, which
                    // releases the player and advances.
                    isPlay=false;
                    return false;
                }
            });
        }catch (Exception e){
            // If setDataSource or another setup call throws, the player is released and nulled so
            // the play button builds a fresh one next time.
            MyLog.i("音频播放异常：" + e.getMessage());
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlay=false;
            Toast.makeText(MusicMediaPlayActivity.this,"音频播放失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The timer fires at once and then every 1000 ms. Each tick moves the seek bar from the timer
     * thread and posts the position in a message with what 1, so MyHandler sets the elapsed text
     * on the main thread.
     */
    private void getProgress() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    int p = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(p);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putInt("int", p);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }

            }
        }, 0, 1000);
    }
    // handler类接收数据
    MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so queued messages don't keep a destroyed activity
     * reachable; messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MusicMediaPlayActivity> mActivity;

        private MyHandler(MusicMediaPlayActivity activity) {
            mActivity = new WeakReference<MusicMediaPlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicMediaPlayActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Position in milliseconds, formatted by DataUtils.format; 0 when the key
                        // is absent.
                        int time = msg.getData().getInt("int", 0);
                        activity.tvCurrentTime.setText(DataUtils.format(time));
                        break;
                }
            }
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why getProgress always creates a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses playback and the record; the player stays allocated so the
        // play button resumes it with start.
        super.onPause();
        if (mediaPlayer!=null) {
            mediaPlayer.pause();
            imageView.setImageResource(R.mipmap.ic_play);
            gramophoneView.setPlaying(false);
            isPlay=false;
        }
    }

    @Override
    protected void onDestroy() {
        // Both branches release and null the player; a started track is stopped first.
        super.onDestroy();
        stopTimer();
        if (mediaPlayer!=null){
            if (isPlay){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }else {
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }
    }

    /**
     * 浏览时向服务器保存当前音频的浏览记录
     * @param uuid 音频ID
     */
    public void seeSave(final String uuid) {
        // Posts the track ID as uniqeID to the server address stored through SharedUtils; the
        // outcome is only logged and nothing waits on it.
        HttpUtils httpUtils = new HttpUtils();
        String url = SharedUtils.getCMSIP(this) + "/Interface/Recodrd/Save_vivit.do?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("uniqeID",uuid);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                MyLog.i(uuid + "音频浏览记录存储成功：" + s);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i(uuid+"浏览记录存储失败:" + msg);
            }
        });
    }

}

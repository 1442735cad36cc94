/* Stand-in for dkplayer's IjkVideoView (not served; ijkplayer is native code): a FrameLayout playing its URL with android.media.MediaPlayer on a TextureView, under its controller. */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.util.ProgressManagerImpl;
import com.dueeeke.videoplayer.videocontroller.StandardVideoController;

import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final TextureView textureView;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private IjkPlayer customPlayer;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private StandardVideoController controller;
    private ProgressManagerImpl progressManager;
    private boolean inVideoViewManager;
    private float speed = 1f;
    /** Kept only: the picture always fills the view. */
    private int screenScale;
    private int playState = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCustomMediaPlayer(IjkPlayer player) {
        customPlayer = player;
    }

    public void setProgressManager(ProgressManagerImpl progressManager) {
        this.progressManager = progressManager;
    }

    public void addToVideoViewManager() {
        inVideoViewManager = true;
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setPlayState(playState);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setMirrorRotation(boolean mirror) {
        textureView.setScaleX(mirror ? -1 : 1);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public void start() {
        if (mediaPlayer != null) {
            resume();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (inVideoViewManager) {
            VideoViewManager.instance().setCurrentVideoPlayer(this);
        }
        mediaPlayer = (customPlayer != null ? customPlayer : new IjkPlayer(getContext())).createPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            if (progressManager != null) {
                mp.seekTo((int) progressManager.getSavedProgress(url));
            }
            mp.start();
            setPlayState(STATE_PLAYING);
            applySpeed();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (progressManager != null) {
                progressManager.saveProgress(url, 0);
            }
            setPlayState(STATE_PLAYBACK_COMPLETED);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        try {
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            applySpeed();
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public void release() {
        VideoViewManager.instance().forget(this);
        if (mediaPlayer == null) {
            return;
        }
        if (progressManager != null && (playState == STATE_PLAYING || playState == STATE_PAUSED)) {
            progressManager.saveProgress(url, mediaPlayer.getCurrentPosition());
        }
        mediaPlayer.release();
        mediaPlayer = null;
        setPlayState(STATE_IDLE);
    }

    /** There is no full screen to leave, so the back key is never used up here. */
    public boolean onBackPressed() {
        return false;
    }

    /** The video never leaves its place in the layout. */
    public boolean isFullScreen() {
        return false;
    }

    /** Stops the video and frees its player, as a row scrolled off screen needs. */
    public void stopPlayback() {
        release();
    }

    public int[] getVideoSize() {
        return mediaPlayer == null ? new int[]{0, 0}
                : new int[]{mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()};
    }

    private void applySpeed() {
        if (playState == STATE_PLAYING) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                // the player takes no speed change in its state
            }
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

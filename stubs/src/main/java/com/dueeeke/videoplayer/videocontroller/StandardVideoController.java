/* Stand-in for dkplayer's StandardVideoController (not served; ijkplayer is native code): a title and a thumbnail over the video; tapping the thumbnail plays, tapping the video pauses or resumes. */
package com.dueeeke.videoplayer.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout implements View.OnClickListener {
    private final ImageView thumb;
    private final TextView title;
    private IjkVideoView videoView;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumb = new ImageView(context);
        // the app's resources name the thumbnail's id "thumb"
        thumb.setId(getResources().getIdentifier("thumb", "id", context.getPackageName()));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setOnClickListener(this);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setMediaPlayer(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    /** Shows the thumbnail while no picture plays. */
    public void setPlayState(int playState) {
        boolean showing = playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PAUSED;
        thumb.setVisibility(showing ? GONE : VISIBLE);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public void setTitleShow(boolean show) {
        title.setVisibility(show ? VISIBLE : GONE);
    }

    /** A live stream can't be sought; this controller has no seek bar to hide. */
    public void setLive() {
    }

    @Override
    public void onClick(View v) {
        if (videoView == null) {
            return;
        }
        if (v == thumb) {
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.resume();
        }
    }
}

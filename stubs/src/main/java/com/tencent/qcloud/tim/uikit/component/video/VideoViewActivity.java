/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): plays a video (extra camera_video_path,
   a Uri) in a VideoView built in code. */
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI((Uri) getIntent().getParcelableExtra("camera_video_path"));
        videoView.start();
    }
}

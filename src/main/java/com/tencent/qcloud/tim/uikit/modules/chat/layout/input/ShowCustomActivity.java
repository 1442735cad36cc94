/*
 * Shows one received or sent custom chat message on a full screen: text with clickable web links,
 * an image grid, and optional file, web-link, video and voice sections. Everything it shows comes
 * from Intent extras read in onCreate, which then calls initview; initview fills each section
 * before the sender header. For the sender's own group message it fetches read receipts from the
 * school server and shows a read/total count. For someone else's group message it reports the
 * current login user as a reader. Video taps either play a local file or download it first, and a
 * click flag keeps taps from overlapping.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.CustomModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.IsReadModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter.item_MyAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.LinkClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.LinkMovementMethodEx;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.PlayVioceDialogFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.voice.VoiceTimeUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each section view is looked up in its own init method, so a field is only non-null after
 * initview has run. Click handling is centralised in onClick and dispatched by view id.
 */
public class ShowCustomActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView iv_back, iv_sender_img, iv_url_img, iv_file_img, iv_voice_bg;
    TextView tv_title, tv_send, tv_voice_Rerecord, tv_voice_delete;
    RelativeLayout rela_voice_start, rela_voice;
    TextView tv_content, tv_time, tv_sender, tv_views, tv_urlname, tv_filename, tv_delete_url, tv_delete_file;
    RecyclerView recycler;
    /**
     * Raw image groups from the "list" extra, one String array per grid row or item, replaced in
     * onCreate by the Intent's value.
     */
    List<String[]> smlit = new ArrayList<>();
    boolean isSelf;
    boolean isGroup;
    String file_path = "";
    String file_name = "";
    String weburl = "";
    /**
     * statue comes from the "statue" extra and is only checked in the video click branch; read_num
     * is never changed here and only appears in a log.
     */
    int statue, read_num = 0;
    long msgtime;
    FragmentManager manager;
    PlayVioceDialogFragment mPlayVioceDialogFragment;
    IsReadModle isReadModle;
    String groupid;
    String seq;
    String msgid;//消息id
    String faceurl;
    String fromUser;
    CustomModle.WeburlBean mWeburl;
    RelativeLayout rela_url, rela_file, rela_bottom, rela_video;
    /**
     * Per-item copies of smlit as lists, the form the grid adapter takes; built once in onCreate
     * before initview.
     */
    private List<List<String>> Image;
    Activity mActivity = this;
    String Voice_path,Videopath,Imapath;
    long Voice_duration;
    TextView tv_voice_duration_minite,tv_voice_duration_secends,tv_voice_duration_hours,tv_voice_tips,tv_video_Rerecord,tv_video_delete,tv_video_tips;
    public ImageView iv_video_play;
   ImageView iv_video;
    /**
     * True while a video tap is being handled or a download is running; a second tap during that
     * time returns at once. The play path and both download callbacks reset it.
     */
    boolean mClicking;
   public ProgressBar sendingProgress;
    /**
     * Static, so it is shared by every instance of this screen. The download branch only runs when
     * it is non-null; otherwise the tap just clears mClicking.
     */
    public static TIMVideo mCurrentOriginalImage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcustom);
        // The "list" extra must be present, because the copy loop below reads its size without a
        // null check.
        smlit = (List<String[]>) getIntent().getSerializableExtra("list");
        statue = getIntent().getIntExtra("statue", 0);
        msgtime = getIntent().getLongExtra("msgtime", 0);
        msgid = getIntent().getStringExtra("msgid");
        seq = getIntent().getStringExtra("seq");
        Log.v("valmelia","seq"+seq);
        faceurl = getIntent().getStringExtra("faceurl");
        fromUser = getIntent().getStringExtra("fromUser");
        groupid = getIntent().getStringExtra("groupid");
        file_path = getIntent().getStringExtra("file");
        file_name = getIntent().getStringExtra("fileName");
        mWeburl = (CustomModle.WeburlBean) getIntent().getSerializableExtra("weburl");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        Videopath=getIntent().getStringExtra("Videopath");
        Imapath=getIntent().getStringExtra("Imgpath");
        Voice_path=getIntent().getStringExtra("Voice_path");
        // Duration defaults to 0 when the extra is absent; initvewvoice hands it to VoiceTimeUtils
        // to split into hour, minute and second parts.
        Voice_duration=getIntent().getLongExtra("Voice_duration",0);
        Image = new ArrayList<>();
        // Copies each String array element by element into its own list, keeping the order.
        // Example: two arrays {a,b} and {c} become [[a,b],[c]].
        for (int i = 0; i < smlit.size(); i++) {
            List<String> simg = new ArrayList<>();
            for (int j = 0; j < smlit.get(i).length; j++) {
                simg.add(smlit.get(i)[j]);
            }
            Image.add(simg);
        }
        initview();
    }
/******************************************网址**************************************/
    public void initvewweburl() {
        rela_url = findViewById(R.id.rela_url);
        tv_delete_url = findViewById(R.id.tv_delete_url);
        iv_url_img = findViewById(R.id.iv_url_img);
        tv_urlname = findViewById(R.id.tv_urlname);
        rela_url.setOnClickListener(this);
        // A URL counts as present only if it is non-null, non-empty and not the literal text
        // "null", which a serialised null field can produce. weburl is only set here, so it stays
        // empty otherwise.
        if (mWeburl != null && !TextUtils.isEmpty(mWeburl.getUrl()) && !"null".equals(mWeburl.getUrl()) && mWeburl.getUrl() != null) {
            rela_url.setVisibility(View.VISIBLE);
            weburl = mWeburl.getUrl();
            // Falls back to a built-in link icon when the preview image is missing, empty or
            // "null"; the title below uses a fixed prompt text under the same test.
            if (!TextUtils.isEmpty(mWeburl.getImg()) && !"null".equals(mWeburl.getImg()) && mWeburl.getImg() != null) {
                Glide.with(mActivity).load(mWeburl.getImg()).into(iv_url_img);
            } else {
                iv_url_img.setImageResource(R.mipmap.ic_message_file_type_link);
            }
            if (!TextUtils.isEmpty(mWeburl.getTitle()) && !"null".equals(mWeburl.getTitle()) && mWeburl.getTitle() != null) {
                tv_urlname.setText(mWeburl.getTitle());
            } else {
                tv_urlname.setText("点击打开链接");
            }
        }
        // This screen is read-only, so the delete control of the shared layout is always hidden.
        tv_delete_url.setVisibility(View.GONE);
    }
 /******************************************文件**************************************/
    public void initvewfile() {
        rela_file = findViewById(R.id.rela_file);
        tv_delete_file = findViewById(R.id.tv_delete_file);
        iv_file_img = findViewById(R.id.iv_file_img);
        tv_filename = findViewById(R.id.tv_filename);
        rela_file.setOnClickListener(this);
        tv_delete_file.setVisibility(View.GONE);
        Log.v("valmelia","文档"+file_path);
        // The file section appears only when a file path was passed. The icon is picked from the
        // path by FileUtil, and the click opens FileDisplayActivity with the same path.
        if (!TextUtils.isEmpty(file_path)) {
            rela_file.setVisibility(View.VISIBLE);
            tv_filename.setText(file_name);
            iv_file_img.setImageResource(FileUtil.getFileIconByPath_zhengfangxingtupian(file_path));
        }
    }
     /******************************************视频**************************************/
    public void initvewvideo() {
      iv_video = findViewById(R.id.iv_video);
        Log.v("valmelia","视频");
        rela_video=findViewById(R.id.rela_video);
        iv_video_play=findViewById(R.id.iv_video_play);
        iv_video.setOnClickListener(this);
        tv_video_Rerecord=findViewById(R.id.tv_video_Rerecord);
        tv_video_delete=findViewById(R.id.tv_video_delete);
        sendingProgress = (ProgressBar) findViewById(R.id.message_sending_pb);
        tv_video_delete.setOnClickListener(this);
        tv_video_Rerecord.setOnClickListener(this);
        // Re-record and delete belong to the editing layout and are hidden on this view-only
        // screen.
        tv_video_Rerecord.setVisibility(View.GONE);
        tv_video_delete.setVisibility(View.GONE);
        // Visibility depends on the video path, but the thumbnail is loaded from Imapath; both
        // extras are expected together.
        if(!TextUtils.isEmpty(Videopath)){
            Log.v("valmelia","视频显示"+Imapath);
            rela_video.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(Imapath).into(iv_video);
        }

    }
    /******************************************语音**************************************/
    public void initvewvoice() {
        rela_voice_start = findViewById(R.id.rela_voice_start);
        rela_voice = findViewById(R.id.rela_voice);
        iv_voice_bg = findViewById(R.id.iv_voice_bg);
        tv_voice_duration_secends = findViewById(R.id.tv_voice_duration_secends);
        tv_voice_duration_minite = findViewById(R.id.tv_voice_duration_minite);
        tv_voice_duration_hours = findViewById(R.id.tv_voice_duration_hours);
        tv_voice_tips = findViewById(R.id.tv_voice_tips);
        tv_voice_Rerecord = findViewById(R.id.tv_voice_Rerecord);
        tv_voice_delete = findViewById(R.id.tv_voice_delete);
        tv_voice_Rerecord.setOnClickListener(this);
        tv_voice_delete.setOnClickListener(this);
        rela_voice_start.setOnClickListener(this);
        iv_voice_bg.setOnClickListener(this);
        tv_voice_Rerecord.setVisibility(View.GONE);
        tv_voice_delete.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(Voice_path)) {
            rela_voice.setVisibility(View.VISIBLE);
            // Each part is read by calling timeSpanSecond again. Minutes and hours are shown only
            // when non-zero, while seconds are always written, so a short clip shows just the
            // seconds field.
            if (!TextUtils.isEmpty(VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanMinute + "") && VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanMinute != 0) {
                tv_voice_duration_minite.setText(VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanMinute + "''");
            } else {
                tv_voice_duration_minite.setText("");
            }
            if (!TextUtils.isEmpty(VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanHour + "") && VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanHour != 0) {
                tv_voice_duration_hours.setText( VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanHour + "''");
            } else {
                tv_voice_duration_hours.setText("");
            }
            if (!TextUtils.isEmpty(VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanSecond + "")) {
                tv_voice_duration_secends.setText(VoiceTimeUtils.timeSpanSecond(Voice_duration).mSpanSecond + "''");
            } else {
                tv_voice_duration_secends.setText("");
            }
        }
    }

    /**
     * The media sections are set up first, then the header, the text, the image grid and the
     * sender info. The read-receipt calls at the end use seq and groupid from onCreate.
     */
    public void initview() {
        initvewfile();
        initvewweburl();
        initvewvideo();
       initvewvoice();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setVisibility(View.GONE);
        iv_sender_img = findViewById(R.id.iv_sender_img);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("content"));
        // Web URLs in the content become links, and LinkMovementMethodEx sends each tap to the
        // listener below rather than to the default handler.
        tv_content.setAutoLinkMask(Linkify.WEB_URLS);
        tv_content.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String mURL) {
                Log.v("valmelia", ">>>>>>>>>>>>");
                Intent intent = new Intent();
                // The web page screen lives in the host app package named by R.string.pack and is
                // addressed by its class name, not by a class reference.
                ComponentName cn = new ComponentName(getString(R.string.pack), "com.valmelia.activity.WebActivity");
                intent.setComponent(cn);
                intent.putExtra("url", mURL);
                // Starting from the application context rather than an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
                // Returning true marks the tap as handled, so the default link action does not
                // also run.
                return true;
            }
        }));
        tv_time = findViewById(R.id.tv_time);
        tv_sender = findViewById(R.id.tv_sender);
        recycler = findViewById(R.id.recycler);
        tv_views = findViewById(R.id.tv_views);
        rela_bottom = findViewById(R.id.rela_bottom);
        // The read count and bottom bar stay hidden unless the sender's own group message branch
        // below turns them on.
        tv_views.setVisibility(View.GONE);
        rela_bottom.setVisibility(View.GONE);
        tv_views.setOnClickListener(this);

        rela_video=findViewById(R.id.rela_video);
        // Three-column vertical grid. Nested scrolling is off and the size is fixed, so the grid
        // grows inside the outer scroll view instead of scrolling on its own.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        item_MyAdapter adapter = new item_MyAdapter(mActivity, Image);
        recycler.setAdapter(adapter);
        if (isSelf) {
            // querySelfProfile can return null, for example before profiles have loaded; then only
            // the "(me)" suffix is shown and the avatar keeps its layout default.
            TIMUserProfile mTIMUserProfile = TIMFriendshipManager.getInstance().querySelfProfile();
            if (mTIMUserProfile != null) {
                if (mTIMUserProfile.getNickName() != null) {
                    tv_sender.setText(mTIMUserProfile.getNickName() + "（我）");
                }
                if (mTIMUserProfile.getFaceUrl() != null) {
                    GlideEngine.loadImageoptions(iv_sender_img, mTIMUserProfile.getFaceUrl());
                }
            } else {
                tv_sender.setText("（我）");
            }
            if (isGroup) {
                tv_views.setVisibility(View.VISIBLE);
                rela_bottom.setVisibility(View.VISIBLE);
                // The member list is only logged here and has no effect on the screen; errors are
                // ignored.
                TIMGroupManager.getInstance().getGroupMembers(groupid, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                        Log.v("valmelia", "有多少成员啊" + timGroupMemberInfos.size());
                    }
                });
                // Loads the read and unread lists for this message, which fills tv_views and
                // enables the detail screen.
                GetRead(seq, groupid);
            }
        } else {
            if (isGroup) {
                if (!TextUtils.isEmpty(faceurl)) {
                    GlideEngine.loadImageoptions(iv_sender_img, faceurl);
                }
                if (!TextUtils.isEmpty(fromUser)) {
                    // A sender id that is not a phone number is shown as it is; a phone-number id
                    // is looked up for a nickname instead.
                    if (!isPhoneNumber(fromUser)) {
                        tv_sender.setText(fromUser);
                    } else {
                        TIMUserProfile mTIMUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(fromUser);
                        if (mTIMUserProfile != null) {
                            if (mTIMUserProfile.getNickName() != null) {
                                tv_sender.setText(mTIMUserProfile.getNickName());
                            } else {
                                if (!isPhoneNumber(fromUser)) {
                                    tv_sender.setText(fromUser);
                                } else {
                                    // isPhoneNumber allows only 11 digits here, so both substrings
                                    // are in range. Example: 13812345678 becomes 138****5678.
                                    String maskNumber = fromUser.substring(0, 3) + "****" + fromUser.substring(7, fromUser.length());
                                    tv_sender.setText(maskNumber);
                                }
                            }
                            if (mTIMUserProfile.getFaceUrl() != null) {
                                GlideEngine.loadImageoptions(iv_sender_img, mTIMUserProfile.getFaceUrl());
                            }
                        } else {
                            // No cached profile for the sender: the generic user avatar replaces
                            // whatever faceurl loaded above.
                            iv_sender_img.setImageResource(R.mipmap.ic_circle_user);
                        }
                    }

                }
                // Tells the server that the logged-in user has read this message; this runs each
                // time the screen opens for a group message from someone else.
                read(seq, TIMManager.getInstance().getLoginUser());
            }
        }
        // msgtime is the extra from onCreate, 0 if it was missing, formatted as full date plus
        // hours, minutes and seconds.
        tv_time.setText(TimeUtil.getDateToString(msgtime, "yyyy年MM月dd日 HH:mm:ss"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rela_file) {
            FileDisplayActivity.show(mActivity, file_path);
        } else if (v.getId() == R.id.rela_url) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(getString(R.string.pack), "com.valmelia.activity.WebActivity");
            intent.setComponent(cn);
            intent.putExtra("url", weburl);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_views) {
            // The detail screen opens only after GetRead has succeeded with returnCode 1; before
            // that, or after a failure, the tap does nothing.
            if (isReadModle != null && isReadModle.returnCode == 1) {
                Intent it = new Intent(mActivity, ReadDetailActivity.class);
                it.putExtra("isReadModle", isReadModle);
                it.putExtra("groupid", groupid);
                it.putExtra("seq", seq);
                startActivity(it);
            }
        }else if(v.getId() == R.id.iv_video){
            // These status checks only write log lines; the flow below does not depend on them.
            final File videoFile = new File(Videopath);
            if (statue == 2) {
                Log.v("valmelia","7");
            }else if(videoFile.exists()&&statue==1){
                Log.v("valmelia","8");
            }else if(statue==3){
                Log.v("valmelia","9");
            }
            if(mClicking){
                Log.v("valmelia","是不是这里给老子返回了");
                return;
            }
            mClicking = true;
            final File videoFiles = new File(Videopath);
            // A local file plays at once. mClicking is cleared straight away and again after 200
            // ms, so the flag ends up false in either order.
            if(videoFiles.exists()){
                //视频文件已存在，走播放逻辑
                mClicking = false;
                play(Videopath, Imapath);
                Log.v("valmelia","10");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClicking = false;
                    }
                }, 200);
            }else{
                //下载视频
                Log.v("valmelia","11");
                // Shows the progress bar in place of the play icon while the SDK downloads to
                // Videopath. Success does not start playback; the next tap finds the file and
                // plays it.
                if (mCurrentOriginalImage != null) {
                    sendingProgress.setVisibility(View.VISIBLE);
                    iv_video_play.setVisibility(View.GONE);
                    getVideo(mCurrentOriginalImage, Videopath);
                } else {
                    mClicking = false;
                }
            }
          }else if(v.getId() == R.id.rela_voice_start){
                // Replaces the static icon with the animated drawable; the cast only holds because
                // play_voice_message is an animation-list resource.
                iv_voice_bg.setImageResource(R.drawable.play_voice_message);
                final AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice_bg.getDrawable();
                animationDrawable.start();
                AudioPlayer.getInstance().playRecord(Voice_path, new AudioPlayer.AudioPlayCallback() {
                    @Override
                    public void playComplete() {
                        // Posting through the view moves the stop and the reset to the final
                        // static frame onto the main thread, whatever thread the player calls back
                        // on.
                        iv_voice_bg.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                iv_voice_bg.setImageResource(R.drawable.voice_msg_playing_3);
                            }
                        });
                    }
                });
            }
    }

    /**
     * classid is the group id sent as the classId query value. The host comes from the
     * "chiping.server" system property, with a built-in default.
     */
    public void GetRead(String seq, String classid) {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        // A raw '#' would begin the URL fragment and cut the query short, so it is encoded as %23.
        // Other characters in seq or classid are not encoded.
        String url = System.getProperty("chiping.server", "http://school.example") + "/wise-server/back/msgSend/listAllByseq.do?msgSeq=" + seq + "&classId=" + classid.replace("#", "%23");
        Log.v("valmelia", url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("valmelia", ">>>失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("valmelia", ">>>" + responseInfo.result);
                // The parsed model is kept in isReadModle, which the tv_views click handler checks
                // before opening ReadDetailActivity.
                isReadModle = JsonUtils.getModel(responseInfo.result, IsReadModle.class);
                if (isReadModle.returnCode == 1) {
                    if (isReadModle.readList != null && isReadModle.unReadList != null) {
                        Log.v("valmelia", ">>>顶顶顶顶已经读了" + read_num);
                        // Shows read over total, with total being read plus unread. Example: 3
                        // readers and 5 non-readers give "3/8" followed by the prompt text.
                        tv_views.setText(isReadModle.readList.size() + "/" + (isReadModle.readList.size() + isReadModle.unReadList.size()) + "(查看阅读情况)");
                    }
                }
            }
        });
    }
    /********************************下载视频**********************************/

    private void getVideo(TIMVideo video, String videoPath) {
        // The SDK writes the file to videoPath. Both callbacks hide the progress bar and bring
        // back the play icon so the screen returns to its idle state.
        video.getVideo(videoPath, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Code 404 gets a short message; any other code adds the code and error text to
                // the toast. mClicking is cleared at once so the user can retry.
                if (i == 404) {
                    ToastUtil.toastLongMessage("下载视频失败 ");
                } else {
                    ToastUtil.toastLongMessage("下载视频失败 " + i + "=" + s);
                }
                Log.v("valmelia","13");
                mClicking = false;
                sendingProgress.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                Log.v("valmelia","12");
                sendingProgress.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.VISIBLE);
                // The click flag is released 200 ms after success instead of at once, which drops
                // a quick repeat tap.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClicking = false;
                    }
                }, 200);
            }
        });
    }
      /********************************播放视频**********************************/
    private void play(String Video_path, String Image_path) {
        Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
        Log.v("valmelia","Video_path"+Video_path);
        intent.putExtra("camera_image_path", Image_path);
        // The video path goes in as a Uri and the thumbnail path as a plain string, under the
        // extra keys VideoViewActivity reads.
        intent.putExtra("camera_video_path", Uri.parse(Video_path));
        // Needed because the activity is started from the application context, not from this
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);
    }

    public void read(String seq, String loginid) {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        // Marks the message seq as read for loginid; the response is only logged and failures are
        // ignored.
        String url = System.getProperty("chiping.server", "http://school.example") + "/wise-server/back/msgSend/readMessageByseq.do?msgSeq=" + seq + "&userCode=" + loginid;
        Log.v("valmelia", url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.v("valmelia", ">>>失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("valmelia", ">>>" + responseInfo.result);

            }
        });
    }

    public boolean isPhoneNumber(String phone) {
        // Pattern.matches needs the whole string to match: a leading 1, two more digits, then
        // exactly eight digits, 11 in total. "13812345678" matches; a 10-digit string or one with
        // a prefix does not.
        String regex = "(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}";
        Pattern pattern = Pattern.compile(regex);
        return Pattern.matches(regex, phone);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any voice clip started from this screen so playback does not outlive it.
        AudioPlayer.getInstance().stopPlayRecord();
    }
}

/*
 * Lets a user compose one post and send it as a custom IM message to each chosen class group, one
 * group at a time. A post has text and may also have images, a camera video, a file, a web link
 * and a voice clip. All clicks go through one onClick, which opens pickers, dialogs and
 * activities. Their results come back through onActivityResult, static IUIKitCallBack fields on
 * CameraActivity and Activity_WXFile_list, and the URL and voice listener methods, and each result
 * fills a preview row plus a model object or path field. The send button posts message 2 to
 * mhandler, and each successful sendmsg_IM posts it again until every chosen class has been sent
 * to. Each success is also reported over HTTP by snedmsg, and the activity finishes once all
 * reports are back.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.component.video.CameraActivity;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.FileModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.VoiceModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.WebUrlModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter.GridImageAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces.OnParseUrlInforCompleted;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces.OnRecordVoiceCompleted;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.LinkClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.LinkMovementMethodEx;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.CustomDialogFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.KeyboardHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.PlayVioceDialogFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.RecordVioceDialogFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.voice.VoiceTimeUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.Permission;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendCustomActivity extends BaseFragmentActivity implements View.OnClickListener, OnParseUrlInforCompleted,OnRecordVoiceCompleted{
    String TAG = "valmelia";
    Activity mActivity;
    TextView tv_words,tv_weburl,tv_picture,tv_video,tv_audio,tv_send;
    LinearLayout line_view;
    EditText edit_content_et;
    Button btn1,btn2;
    public GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Gallery mode passed to PictureSelector by intenttopic; initvewimg sets it to images.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private int themeId;
    /**
     * Upper bound on gallery picks; also handed to the adapter in initvewimg.
     */
    private int maxSelectNum = 9;
    private RecyclerView recyclerView;
    List<String> list_img = new ArrayList<>();
    /**
     * Classes passed in by the starting activity under the "class" extra; may be null if that
     * extra is absent.
     */
    List<Data.ChildBean> childBeanList = new ArrayList<>();//全部班级
    /**
     * Stays null until the class list activity returns, and the send button refuses to send while
     * it is null.
     */
    private List<Data.ChildBean> choose_item;//选择的班级
    RelativeLayout Rela_class,rela_url,rela_file,rela_video,rela_voice,rela_voice_start;
    String WebUrl = "";//网页链接
    CustomDialogFragment dialogFragment;
    TextView tv_delete_url,tv_urlname,tv_class_title,tv_delete_file,tv_filename,tv_duration,tv_video_tips,tv_video_Rerecord,tv_video_delete,
            tv_voice_Rerecord,tv_voice_delete,tv_voice_duration_minite,tv_voice_duration_hours,tv_voice_duration_secends,tv_voice_tips;//网页链接删除按钮,网页标题,班级标题

    public static IUIKitCallBack mCallBack;
    /**
     * Compared against the result code, not the request code, in onActivityResult, so the class
     * list activity must finish with this value as its result code.
     */
    public int INTENT_CLASS_LIST = 10086;
    /**
     * Index of the next class in choose_item to send to; sendmsg_IM advances it before sending, so
     * it also counts sends started.
     */
    int SendClassIndex = 0;
    /**
     * Counts HTTP reports that have completed, failed or succeeded; the activity finishes when it
     * reaches the number of chosen classes.
     */
    int SendDoneCount = 0;
    String user,video_imgPath,video_videoPath,yuanshiping;
    ImageView iv_url_img,iv_file_img,iv_video;
    long duration;
    int imgWidth, imgHeight;
    /**
     * Taken from the camera result; when false, deleting the video preview leaves the video file
     * on disk.
     */
    boolean isdelete = true;
    /**
     * Blocks sending while a send is under way or while the recorded video is over the size limit;
     * reset on send error and when the video is removed.
     */
    boolean iscansendmsg = true;
    WebUrlModle webUrlModle = new WebUrlModle();
    FileModle mFileModle = new FileModle();
    VoiceModle mVoiceModle = new VoiceModle();
    TextView tvsize;
    public MaterialDialog mLoadingDialog;
    /**
     * Runs on the main thread. It is also handed to GridImageAdapter in initvewimg, which is how
     * message 1 can reach it and hide the image strip.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    recyclerView.setVisibility(View.GONE);
                    break;
                case 2:
                    // The bound check ends the send chain: with 3 chosen classes, sends run at
                    // indexes 0, 1 and 2, and the fourth message 2 does nothing.
                    if (SendClassIndex < choose_item.size()) {
                        sendmsg_IM(choose_item.get(SendClassIndex).getClass_id());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    FragmentManager manager;
    String Voice_path;
    long Voice_duration;

    PlayVioceDialogFragment mPlayVioceDialogFragment;
    RecordVioceDialogFragment mRecordVioceDialogFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendactivity);
        // The unchecked cast relies on the caller putting a List of ChildBean under "class".
        childBeanList = (List<Data.ChildBean>) getIntent().getSerializableExtra("class");
        edit_content_et = (EditText) findViewById(R.id.edit_content_et);
        mActivity = this;
        tv_send = (TextView) findViewById(R.id.tv_send);
        initview();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view is dispatched by id here, so a new button needs both a
        // setOnClickListener call in an init method and a branch below.
        if(v.getId() == R.id.tv_picture){
            startSendPhoto(1);
        }else if(v.getId() == R.id.tv_weburl){
            FragmentManager manager = getSupportFragmentManager();
            // With no link yet, one dialog instance is reused across taps. Once a link exists, a
            // new dialog is built from WebUrl so it opens with that link filled in.
            if(TextUtils.isEmpty(WebUrl)){
                if (dialogFragment == null) {
                    dialogFragment = CustomDialogFragment.newInstance("");
                    dialogFragment.setOnParseUrlInforCompleted(SendCustomActivity.this);
                }
            }else{
                dialogFragment = CustomDialogFragment.newInstance(WebUrl);
                dialogFragment.setOnParseUrlInforCompleted(SendCustomActivity.this);
            }
            dialogFragment.show(manager, "custom");
        }else if(v.getId() == R.id.rela_url){
            Intent intent = new Intent();
            // Opens the web page inside the host app by naming its activity explicitly; the
            // package name comes from the pack string resource.
            ComponentName cn = new ComponentName(getString(R.string.pack), "com.valmelia.activity.WebActivity");
            intent.setComponent(cn);
            intent.putExtra("url", WebUrl);
            startActivity(intent);
        }else if(v.getId() == R.id.tv_delete_url){
            // Replacing the model with a new one clears the link data that buildCustomMessages
            // would otherwise attach. WebUrl itself is not cleared, so the next link dialog still
            // opens pre-filled.
            tv_urlname.setText("");
            webUrlModle = new WebUrlModle();
            rela_url.setVisibility(View.GONE);
        }else if (v.getId() == R.id.tv_words){
            startChooseFile();
        }else if(v.getId() == R.id.rela_file){
            // file_path is set by the file picker callback in startChooseFile; the row is only
            // visible after that callback has run.
            FileDisplayActivity.show(mActivity,file_path);
        }else if(v.getId() == R.id.tv_delete_file){
            rela_file.setVisibility(View.GONE);
            mFileModle = new FileModle();
        }else if (v.getId() == R.id.Rela_class) {
            // Passes the full class list on so the picker can show it. The picked classes come
            // back through onActivityResult.
            Intent it = new Intent(mActivity, Activity_class_list.class);
            if (childBeanList != null) {
                it.putExtra("class", (Serializable) childBeanList);
            }
            startActivityForResult(it, INTENT_CLASS_LIST);
        }else if(v.getId() == R.id.tv_video_Rerecord){
            new TUIKitDialog(mActivity).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("重录将删除当前视频,确定要重新选择视频吗?")
                    .setDialogWidth(0.75f)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseVideo();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }else if(v.getId() == R.id.tv_video_delete){
            // A video the camera flagged as not to be deleted keeps its file, but the preview and
            // paths are cleared either way.
            if(isdelete){
                deletevideo();
            }
            video_imgPath = null;
            video_videoPath = null;
            yuanshiping = null;
            // Clearing the video also lifts a block set by the 27 MB check in chooseVideo.
            iscansendmsg = true;
            rela_video.setVisibility(View.GONE);
        }else if(v.getId() == R.id.tv_audio){
            // Without microphone permission, the tap only requests it with request code 1. The
            // user must tap again after granting to open the recorder.
            int state = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
            if (state != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, PERMISSION_AUDIO, 1);
            } else {
                manager = getSupportFragmentManager();
                mRecordVioceDialogFragment = RecordVioceDialogFragment.newInstance("");
                mRecordVioceDialogFragment.setOnRecordVoiceCompleted(SendCustomActivity.this);
                mRecordVioceDialogFragment.show(manager, "custom");
            }
        }else if(v.getId() == R.id.rela_voice_start){
            // Playback needs a recorded or picked clip; Voice_path is null after the voice row is
            // deleted.
            if(TextUtils.isEmpty(Voice_path)==false) {
                manager = getSupportFragmentManager();
                mPlayVioceDialogFragment = PlayVioceDialogFragment.newInstance(Voice_path, Voice_duration);
                mPlayVioceDialogFragment.setOnPlayVioceCompleted(SendCustomActivity.this);
                mPlayVioceDialogFragment.show(manager, "Voice");
            }
        }else if(v.getId() == R.id.tv_video){
            chooseVideo();
        }else if(v.getId() == R.id.iv_video){
            Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
            intent.putExtra("camera_image_path", video_imgPath);
            // The viewer expects the video path as a Uri extra, while the thumbnail stays a plain
            // string path.
            intent.putExtra("camera_video_path", Uri.parse(video_videoPath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.tv_voice_delete){
            // Resetting the model drops the voice data from the next built message.
            rela_voice.setVisibility(View.GONE);
            Voice_path = null;
            mVoiceModle = new VoiceModle();
        }else if(v.getId() == R.id.tv_voice_Rerecord){
            new TUIKitDialog(mActivity).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle("重录将删除当前音频,确定要重新选择音频吗?")
                    .setDialogWidth(0.75f)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the recorder dialog that was made when audio was first tapped,
                            // with the manager saved at that time.
                            mRecordVioceDialogFragment.show(manager, "custom");
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();

        }else if(v.getId() == R.id.tv_send){
            // Text is mandatory even when media are attached; the checks run in order: text, send
            // gate, logged-in user, chosen classes.
            if(TextUtils.isEmpty(edit_content_et.getText().toString())){
                Toast.makeText(mActivity,"文字不能为空",Toast.LENGTH_SHORT).show();
            }else if(!iscansendmsg){
                Toast.makeText(mActivity,"当前内容无法发送",Toast.LENGTH_SHORT).show();
            }else{
                user = TIMManager.getInstance().getLoginUser();
                if(TextUtils.isEmpty(user)){
                    Toast.makeText(mActivity,"登陆出错，请重新登陆",Toast.LENGTH_SHORT).show();
                }else {
                    if (choose_item != null) {
                        // Closing the gate before the chain starts stops a second tap from
                        // starting a parallel send. Both counters restart at zero for this round.
                        iscansendmsg = false;
                        SendClassIndex = 0;
                        SendDoneCount = 0;
                        // Posting instead of calling sendmsg_IM directly starts the chain through
                        // the same handler path that each success uses to continue it.
                        mhandler.sendEmptyMessage(2);
                    } else {
                        Toast.makeText(mActivity, "请选择发送的班级", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Path of the file chosen through Activity_WXFile_list, used to open the file preview.
     */
    String file_path = "";

    /**
     * Called by the adapter when its add tile is tapped; it reopens the gallery with the current
     * selection.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode =true;
            if (mode) {//全部图片
                intenttopic();
            }
        }
    };

    /**
     * Finds the link preview row and wires delete and open-link clicks to onClick.
     */
    public void initvewweburl(){
        rela_url = (RelativeLayout) findViewById(R.id.rela_url);
        tv_delete_url = (TextView) findViewById(R.id.tv_delete_url);
        iv_url_img = (ImageView) findViewById(R.id.iv_url_img);
        tv_urlname = (TextView) findViewById(R.id.tv_urlname);
        tv_delete_url.setOnClickListener(this);
        rela_url.setOnClickListener(this);
    }

    /**
     * Finds the file preview row and wires delete and open-file clicks to onClick.
     */
    public void initvewfile(){
        rela_file = (RelativeLayout) findViewById(R.id.rela_file);
        tv_delete_file = (TextView) findViewById(R.id.tv_delete_file);
        iv_file_img = (ImageView) findViewById(R.id.iv_file_img);
        tv_filename = (TextView) findViewById(R.id.tv_filename);
        tv_delete_file.setOnClickListener(this);
        rela_file.setOnClickListener(this);
    }

    /**
     * Finds the attachment-type buttons (file, picture, video, link, audio) and routes their
     * clicks to onClick.
     */
    public void initvewtype(){
        line_view = (LinearLayout) findViewById(R.id.line_view);
        tv_words = (TextView) findViewById(R.id.tv_words);
        tv_weburl = (TextView) findViewById(R.id.tv_weburl);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_audio = (TextView) findViewById(R.id.tv_audio);
        tv_words.setOnClickListener(this);
        tv_picture.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_weburl.setOnClickListener(this);
        tv_audio.setOnClickListener(this);
    }

    /**
     * Finds the video preview views; the thumbnail opens the player, and the other two remove the
     * video or record it again.
     */
    public void initvewvideo(){
        iv_video = (ImageView) findViewById(R.id.iv_video);
        rela_video = (RelativeLayout) findViewById(R.id.rela_video);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_video_tips = (TextView) findViewById(R.id.tv_video_tips);
        iv_video.setOnClickListener(this);
        tv_video_Rerecord = (TextView) findViewById(R.id.tv_video_Rerecord);
        tv_video_delete = (TextView) findViewById(R.id.tv_video_delete);
        tv_video_delete.setOnClickListener(this);
        tv_video_Rerecord.setOnClickListener(this);
    }

    /**
     * Finds the voice preview views; rela_voice_start plays the clip, and the other two record
     * again or delete it.
     */
    public void initvewvoice(){
        rela_voice_start = (RelativeLayout) findViewById(R.id.rela_voice_start);
        rela_voice = (RelativeLayout) findViewById(R.id.rela_voice);
        tv_voice_duration_secends = (TextView) findViewById(R.id.tv_voice_duration_secends);
        tv_voice_duration_minite = (TextView) findViewById(R.id.tv_voice_duration_minite);
        tv_voice_duration_hours = (TextView) findViewById(R.id.tv_voice_duration_hours);
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
        tv_voice_Rerecord = (TextView) findViewById(R.id.tv_voice_Rerecord);
        tv_voice_delete = (TextView) findViewById(R.id.tv_voice_delete);
        tv_voice_Rerecord.setOnClickListener(this);
        tv_voice_delete.setOnClickListener(this);
        rela_voice_start.setOnClickListener(this);
    }

    /**
     * Builds the horizontal image strip. It stays hidden until onActivityResult receives a
     * non-empty selection.
     */
    public void initvewimg(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        themeId = R.style.picture_default_style;
        recyclerView.setLayoutManager(layout);
        maxSelectNum = 9;
        chooseMode = PictureMimeType.ofImage();
        adapter = new GridImageAdapter(mActivity, onAddPicClickListener,mhandler);
        // The adapter starts on the same list object as selectList, but onActivityResult replaces
        // selectList and hands the new list to the adapter again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview type is chosen from the item's mime type: 1 opens the image pager at
                // that position, 2 plays a video and 3 plays audio.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(mActivity)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(mActivity)
                                    .externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(mActivity)
                                    .externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each init method finds and wires one group of views; the class row, counter, send and back
     * views are found here.
     */
    public void initview() {
        initvewweburl();
        initvewfile();
        initvewimg();
        initvewtype();
        initvewvideo();
        initvewvoice();
        Rela_class = (RelativeLayout) findViewById(R.id.Rela_class);
        Rela_class.setOnClickListener(this);
        tvsize = (TextView) findViewById(R.id.tvsize);
        tv_class_title = (TextView) findViewById(R.id.tv_class_title);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // This movement method is replaced below by LinkMovementMethodEx, since a TextView holds
        // only one movement method.
        edit_content_et.setMovementMethod(ScrollingMovementMethod.getInstance());
        KeyboardHelper.fixAndroidBug5497(mActivity.getWindow());
        // While a finger is down or moving on the edit box, the parent is told not to intercept,
        // so scrolling inside the text is not taken over by an outer scroll view. The lock is
        // released on ACTION_UP. Returning false lets the EditText still handle the touch itself.
        edit_content_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Turns web addresses typed into the text into links, so the link listener below can open
        // them.
        edit_content_et.setAutoLinkMask(Linkify.WEB_URLS);//设置超链接浏览器可打开
        edit_content_et.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String mURL) {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(TUIKit.getAppContext().getString(R.string.pack), "com.valmelia.activity.WebActivity");
                intent.setComponent(cn);
                intent.putExtra("url", mURL);
                mActivity.startActivity(intent);
                return true;
            }
        }));
        edit_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only updates up to 1000 characters. At 1001 it keeps showing the
                // last value, 1000/1000.
                if (editable.length() <= 1000) {
                    tvsize.setText(editable.length() + "/1000");
                }
            }
        });
    }

    public void startSendPhoto(int chooseMode) {
        // checkPermission and SEND_PHOTO come from the base activity. The gallery opens only when
        // the check passes.
        if (checkPermission(SEND_PHOTO)) {
            // Mode 1 allows up to 9 picks and mode 2 allows one; onClick only ever passes 1.
            if (chooseMode == 1) {
                maxSelectNum = 9;
                chooseMode = PictureMimeType.ofImage();
            } else {
                if (chooseMode == 2) {
                    maxSelectNum = 1;
                    chooseMode = PictureMimeType.ofVideo();
                }
            }
            intenttopic();
        }
    }

    /**
     * Opens the gallery with the current selection pre-checked, so returning replaces the whole
     * list rather than adding to it; the result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    public void intenttopic(){
        PictureSelector.create(mActivity)
                .openGallery(chooseMode)
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .isDragFrame(true)
                .minimumCompressSize(300)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled when the result is OK; class list results arrive
        // through the result code branch below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // If the first pick is audio, the pick is treated as the voice clip and the
                    // image list is left untouched.
                    if(mediaList!=null && mediaList.size()>0 && mediaList.get(0).getPictureType().contains("audio")){
                        rela_voice.setVisibility(View.VISIBLE);
                        Voice_path = mediaList.get(0).getPath();
                        // Duration arrives in milliseconds and is passed on in seconds, for
                        // example 65000 becomes 65.
                        long time = mediaList.get(0).getDuration()/1000;
                        setVoiceData(Voice_path,time);
                    }else {
                        // Otherwise the selection replaces selectList, and the strip is shown if
                        // the selection has items and hidden if it is empty.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        Log.i(TAG, "类型？" + selectList.get(0).getPictureType());
                        for (LocalMedia media : selectList) {
                            Log.i(TAG, "压缩---->" + media.getCompressPath());
                            Log.i(TAG, "原图---->" + media.getPath());
                            Log.i(TAG, "裁剪---->" + media.getCutPath());
                        }
                        if (selectList.size() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }else if(resultCode ==INTENT_CLASS_LIST){
            choose_item = new ArrayList<>();
            // The new list made just above is immediately replaced by the list returned under
            // choose_item.
            choose_item = (List<Data.ChildBean>)data.getSerializableExtra("choose_item");
            String class_name = "";
            // Joins class names with commas for the title, for example classes A, B and C give
            // A,B,C.
            for(int i=0;i<choose_item.size();i++){
                if(i==0){
                    class_name = choose_item.get(i).getClass_name();
                }else{
                    class_name = class_name+","+choose_item.get(i).getClass_name();
                }
            }
            tv_class_title.setText(class_name);
        }
    }

    public void chooseVideo() {
        // Without camera permission the tap only requests it; the camera opens on a later tap.
        int state = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (state != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    Permission.CAMERA, 1);
        } else {
            Intent captureIntent = new Intent(this, CameraActivity.class);
            captureIntent.putExtra("camera_type", 258);
            // The camera delivers its result through this static callback instead of
            // onActivityResult. onDestroy clears it so it stops pointing at this activity.
            CameraActivity.mCallBack = new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Intent videoData = (Intent) data;
                    // A previous recording is deleted from disk before its paths are overwritten,
                    // so replacing a video does not leave the old file behind.
                    if (!TextUtils.isEmpty(video_videoPath)) {
                        deletevideo();
                    }
                    video_imgPath = videoData.getStringExtra("camera_image_path");
                    video_videoPath = videoData.getStringExtra("camera_video_path");
                    yuanshiping = videoData.getStringExtra("yuanshiping");
                    imgWidth = videoData.getIntExtra("image_width", 0);
                    imgHeight = videoData.getIntExtra("image_height", 0);
                    duration = videoData.getLongExtra("video_time", 0);
                    isdelete = videoData.getBooleanExtra("isdelete", true);
                    Log.v(TAG, video_imgPath + "图片地址" + video_videoPath);
                    rela_video.setVisibility(View.VISIBLE);
                    // Converts milliseconds to seconds and pads a single digit, for example 7000
                    // gives 00:07 and 42000 gives 00:42.
                    duration = duration / 1000;
                    String durations = "00:" + duration;
                    if (duration < 10) {
                        durations = "00:0" + duration;
                    }

                    Glide.with(mActivity).load(video_imgPath).into(iv_video);
                    tv_duration.setText(durations);
                    // The limit is 27 × 1024 × 1024 = 28,311,552 bytes. A larger video shows the
                    // tip and closes the send gate until the video is removed or replaced.
                    if (FileUtil.getFileSize(new File(video_videoPath)) > (27 * 1024 * 1024)) {
                        tv_video_tips.setVisibility(View.VISIBLE);
                        iscansendmsg = false;
                    } else {
                        iscansendmsg = true;
                        tv_video_tips.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            };
            startActivity(captureIntent);
        }
    }

    //显示进度条加载动画
    public void showLoadingDialog() {
        // The dialog is built once and reused; later calls only reset its text and show it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .widgetColorRes(R.color.blue)
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .cancelable(true)
                    .build();
        }
        mLoadingDialog.setContent("数据传送中...");
        mLoadingDialog.show();
    }

    /**
     * Sends the post to one group, whose id is the class id. mhandler message 2 calls it once per
     * chosen class, in list order.
     */
    public void sendmsg_IM(String id) {
        // The loading dialog is shown only if it is not already up, so it stays open across the
        // whole chain.
        if(mLoadingDialog!=null){
            if (mLoadingDialog.isShowing()==false){
                showLoadingDialog();
            }
        }else{
            showLoadingDialog();
        }
        // The index is advanced before sending, so by the time onSuccess runs it equals the number
        // of sends started. This is the value the handler and the dismiss check use.
        SendClassIndex = SendClassIndex + 1;
        for (int i = 0; i < selectList.size(); i++) {
            list_img.add(selectList.get(i).getCompressPath());
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, id);
        // Each call rebuilds the message from the current text, selected images, video fields,
        // file, link and voice models, so every class receives the same content.
        TIMMessage msg = MessageInfoUtil.buildCustomMessages(edit_content_et.getText().toString(), selectList, video_imgPath, video_videoPath, yuanshiping, imgWidth, imgHeight, duration, 0,mFileModle,webUrlModle,mVoiceModle);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.v(TAG, "失败");
                mLoadingDialog.dismiss();
                // A failure stops the chain, since message 2 is not posted again, and reopens the
                // send gate so the user can retry.
                iscansendmsg = true;
                Toast.makeText(mActivity, "发送失败：" + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.v(TAG, ">>>>" + timMessage.toString());
                // The message sequence and id are reported for this class before the next send is
                // queued; the report runs on its own and its completion counts toward finishing.
                snedmsg(timMessage.getSeq() + "", timMessage.getMsgId(), id, user);
                mhandler.sendEmptyMessage(2);
                // With 3 classes the dialog is dismissed after the third success, when
                // SendClassIndex is 3.
                if(SendClassIndex==choose_item.size()){
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reports one sent message to the server with a GET request whose query carries the sequence,
     * message id, class id and sender.
     */
    public void snedmsg(String msgseq, String msgid, String classid, String createUserCode) {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        // A raw # in a URL starts the fragment, so it is escaped as %23 to keep the whole class id
        // in the query, for example ab#1 becomes ab%231.
        if(classid.contains("#")) {
            classid = classid.replace("#","%23");
        }
        // The server base can be overridden through the chiping.server system property; the
        // default is used when it is unset.
        String url = System.getProperty("chiping.server", "http://edu.example") + "/wise-server/back/message/insertByseq.do?msgSeq=" + msgseq + "&messageId=" + msgid + "&classId=" + classid + "&createUserCode=" + createUserCode;
        Log.v(TAG, "url>" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.v(TAG, "失败");
                // Failures count toward completion too, so a failed report does not stop the
                // activity from closing after the last class.
                SendDoneCount = SendDoneCount + 1;
                if(SendDoneCount==choose_item.size()){
                    finish();
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.v(TAG, "成功" + arg0.result);
                SendDoneCount = SendDoneCount + 1;
                // Closes the screen after every class has a report back, for example the third
                // report when three classes were chosen.
                if(SendDoneCount==choose_item.size()){
                    mLoadingDialog.dismiss();
                    finish();
                }
            }
        });
    }

    /**
     * Removes the recorded video file if a path is set and the file exists; does nothing
     * otherwise.
     */
    public void deletevideo() {
        if (!TextUtils.isEmpty(video_videoPath)) {
            boolean isfile = new File(video_videoPath).exists();
            if (isfile) {
                new File(video_videoPath).delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both static callbacks stops the camera and file list screens from calling back
        // into, or holding on to, a destroyed activity.
        CameraActivity.mCallBack = null;
        Activity_WXFile_list.mCallBack = null;
        // Any recording still referenced is removed from disk when the screen closes, whether or
        // not the post was sent.
        deletevideo();
    }

    @Override
    public void ParseUrlInforCompleted(String title, String img, String url) {
        WebUrl = url;
        rela_url.setVisibility(View.VISIBLE);
        // Without a page title the row shows a placeholder text, and the model stores an empty
        // title.
        if(TextUtils.isEmpty(title)==false){
            tv_urlname.setText(title);
            webUrlModle.setTitle(title);
        }else{
            tv_urlname.setText("点击打开链接");
            webUrlModle.setTitle("");
        }
        // Without a preview image the model stores an empty image and the row shows the built-in
        // link icon.
        if(TextUtils.isEmpty(img)==false){
            Glide.with(mActivity).load(img).into(iv_url_img);
            webUrlModle.setImg(img);
        }else{
            webUrlModle.setImg("");
            iv_url_img.setImageResource(R.mipmap.ic_message_file_type_link);
        }
        webUrlModle.setUrl(url);

        dialogFragment.dismiss();
    }

    /**
     * The picked file comes back through a static callback rather than onActivityResult, and is
     * set right after the list screen is started.
     */
    private void startChooseFile() {
        if (checkPermission(SEND_FILE)) {
            Intent intent = new Intent(mActivity, Activity_WXFile_list.class);
            startActivity(intent);
            Activity_WXFile_list.mCallBack = new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    data.toString();
                    rela_file.setVisibility(View.VISIBLE);
                    file_path = data.toString();
                    // The icon is chosen from the file path by the input package's FileUtil, not
                    // the one imported at the top.
                    iv_file_img.setImageResource(com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.FileUtil.getFileIconByPath_zhengfangxingtupian(file_path));
                    tv_filename.setText(new File(file_path).getName());
                    // The model gets the full path and the bare file name; both go into the built
                    // message.
                    mFileModle.setFilePath(file_path);
                    mFileModle.setFileName(new File(file_path).getName());
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastLongMessage(errMsg);
                }
            };
        }
    }
    String[] data = new String[2];
    @Override
    public void RecordVoiceCompleted(String path,long time) {
        Log.v(TAG,"啦啦啦啦录音来了");
        setVoiceData(path,time);
    }

    @Override
    public void RecordVoiceDeltete() {
        rela_voice.setVisibility(View.GONE);
    }

    /**
     * Stores a voice clip in the fields and model and fills the duration labels. An empty path
     * changes nothing except a log line.
     */
    public void setVoiceData(String path,long time){
        if(TextUtils.isEmpty(path)==false) {
            Log.v(TAG, "啦啦啦啦录音来了没有路径dasdas" + path);
            // The recorder dialog is dismissed here even when the clip came from the gallery.
            mRecordVioceDialogFragment.dismiss();
            rela_voice.setVisibility(View.VISIBLE);

            Voice_path = path;
            mVoiceModle.setVoicepath(path);
            mVoiceModle.setDuration(time);
            Voice_duration = time;

            Log.v(TAG,"time"+time);
            // Minutes and hours are shown only when nonzero; seconds are always shown.
            if(TextUtils.isEmpty(""+VoiceTimeUtils.timeSpanSecond(time).mSpanMinute)==false&& VoiceTimeUtils.timeSpanSecond(time).mSpanMinute!=0) {
                tv_voice_duration_minite.setText(VoiceTimeUtils.timeSpanSecond(time).mSpanMinute + "''");
            }else{
                tv_voice_duration_minite.setText("");
            }
            if(TextUtils.isEmpty(""+VoiceTimeUtils.timeSpanSecond(time).mSpanHour)==false&&VoiceTimeUtils.timeSpanSecond(time).mSpanHour!=0) {
                tv_voice_duration_hours.setText(VoiceTimeUtils.timeSpanSecond(time).mSpanHour + "''");
            }else{
                tv_voice_duration_hours.setText("");
            }
            if(TextUtils.isEmpty(""+VoiceTimeUtils.timeSpanSecond(time).mSpanSecond)==false) {
                tv_voice_duration_secends.setText(VoiceTimeUtils.timeSpanSecond(time).mSpanSecond + "''");
            }else{
                tv_voice_duration_secends.setText("");
            }
        }
        else{
            Log.v(TAG,"啦啦啦啦录音来了没有路径");
        }
    }
}

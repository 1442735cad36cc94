/*
 * Renders a chat row for a composite notification message built from text, custom JSON, image,
 * file, video and sound elements, and opens a detail screen when the row is tapped.
 * layoutVariableViews walks every element of the bound IM message. For each one it shows a type
 * icon, starts downloads of thumbnails, files, video snapshots or sound, and stores the resulting
 * paths in locals and in the Videopath, Imgpath and Voice_path fields. Click listeners capture
 * those values and call intent_nextAcitivty, which marks the message read through its custom
 * string, fetches the sender profile and starts ShowCustomActivity with the gathered extras.
 * mBoundMsg holds the message currently bound, so that a download callback only draws into the
 * preview while the holder still shows that message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.CustomModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ShowCustomActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates message_adapter_content_custom into the base holder's content frame, and replaces the
 * base item layout with just the time label plus one content view.
 */
public class MessageCustomHolder2 extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView text_msg_type;
    private TextView text_msg_title;//通知的title
    private TextView text_msg_content;//显示的内容
    /**
     * Read badge, shown only on incoming messages and switched to the read look when the row is
     * tapped.
     */
    private TextView tv_isread;
    private boolean mClicking;
    /**
     * iv_img previews the first image thumbnail, or else the video snapshot. The iv_type_* views
     * are indicator icons, each shown when an element of that type is present.
     */
    ImageView iv_img, iv_type_img, iv_type_video, iv_type_audio, iv_type_file, iv_type_url;

    /**
     * These are filled during layoutVariableViews and read later, when a click fires. Because they
     * are fields rather than locals, they hold the values from this holder's most recent bind.
     */
    String Videopath, Imgpath, Voice_path;
    long Voice_duration;
    /**
     * Identity of the message last bound here; download callbacks compare against it before
     * touching views that may since have been rebound.
     */
    private MessageInfo mBoundMsg;


    public MessageCustomHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_custom;
    }

    RelativeLayout custom_content_rl;

    /**
     * Looks up the variable views once from rootView; this must run before layoutVariableViews,
     * which dereferences all of them without null checks.
     */
    @Override
    public void initVariableViews() {
        text_msg_type = rootView.findViewById(R.id.text_msg_type);
        text_msg_title = rootView.findViewById(R.id.text_msg_title);
        tv_isread = rootView.findViewById(R.id.tv_isread);
        tv_isread = rootView.findViewById(R.id.tv_isread);
        text_msg_content = rootView.findViewById(R.id.text_msg_content);
        custom_content_rl = rootView.findViewById(R.id.custom_content_rl);
        iv_img = rootView.findViewById(R.id.iv_img);
        iv_type_img = rootView.findViewById(R.id.iv_type_img);
        iv_type_video = rootView.findViewById(R.id.iv_type_video);
        iv_type_audio = rootView.findViewById(R.id.iv_type_audio);
        iv_type_file = rootView.findViewById(R.id.iv_type_file);
        iv_type_url = rootView.findViewById(R.id.iv_type_url);

    }


    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Rebuilds the row from scratch for msg on every bind, because the holder's views carry state
     * from whichever message was shown before.
     */
    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // One String[2] per image element: index 0 is the local thumbnail path and index 1 the
        // local original path. Either slot stays null if the image list lacks that type. The list
        // is sent as the "list" extra.
        List<String[]> smlit = new ArrayList<>();
        CustomModle customModle = null;
        String file_path = "";
        String file_name = "";
        // Local path of the first thumbnail or original image met in element order. Once it is
        // set, performVideo no longer draws the snapshot into iv_img. A video element that comes
        // before any image element still sees null here.
        String img_head_url = null;


        msgContentFrame.setBackgroundResource(R.drawable.yuanjian_white);
        Log.v("valmelia", "msg已读" + msg.isRead() + msg.getTIMMessage().getCustomStr());
        // For incoming messages, any non-empty custom string counts as read; intent_nextAcitivty
        // writes that string when the row is tapped.
        if (!msg.isSelf()) {
            tv_isread.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg.getTIMMessage().getCustomStr())) {
                tv_isread.setBackgroundResource(R.drawable.yuanjian_read);
                tv_isread.setText("已读");
                tv_isread.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.read_dot_bg));
            } else {
                tv_isread.setBackgroundResource(R.drawable.yuanjian_unread);
                tv_isread.setText("未读");
                tv_isread.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.color_69));
            }
        } else {
            tv_isread.setVisibility(View.GONE);
        }


        // Message time is in seconds and is scaled to milliseconds for formatting, e.g. 1700000000
        // becomes 1700000000000.
        text_msg_title.setText(TimeUtil.getDateToString(msg.getMsgTime() * 1000, "yyyy-MM-dd") + "的通知");
        // Hides every icon and the preview because the views are reused; each element found below
        // turns its own icon back on.
        iv_type_audio.setVisibility(View.GONE);
        iv_type_file.setVisibility(View.GONE);
        iv_type_video.setVisibility(View.GONE);
        iv_type_img.setVisibility(View.GONE);
        iv_type_url.setVisibility(View.GONE);
        iv_img.setVisibility(View.GONE);
        // Clears the old bitmap so a previous message's picture is not shown while this message's
        // downloads are pending.
        iv_img.setImageResource(0);

        // Must be set before any download starts, so the callbacks below compare against the right
        // message.
        mBoundMsg = msg;
        text_msg_content.setText("");
        // Resets the voice state; getSound sets it again only if a sound element exists.
        Voice_path = null;
        Voice_duration = 0;
        boolean is_have_video = false;
        // Elements are handled in order, so a later text element overwrites earlier text, and a
        // later custom element replaces customModle.
        for (int i = 0; i < msg.getTIMMessage().getElementCount(); i++) {
            if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Text) {
                TIMTextElem elem = (TIMTextElem) msg.getTIMMessage().getElement(i);
                text_msg_content.setText(elem.getText());

            } else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Custom) {
                TIMCustomElem elem = (TIMCustomElem) msg.getTIMMessage().getElement(i);
                customModle = JsonUtils.getModel(new String(elem.getData()), CustomModle.class);
                // The link icon appears only for a non-empty URL that is not the literal text
                // "null".
                if (customModle.getWeburl() != null && !TextUtils.isEmpty(customModle.getWeburl().getUrl()))

                    if (!"null".equals(customModle.getWeburl().getUrl()) && customModle.getWeburl().getUrl() != null) {
                        iv_type_url.setVisibility(View.VISIBLE);
                    }
            } else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Image) {
                TIMImageElem e = (TIMImageElem) msg.getTIMMessage().getElement(i);
                String[] values = new String[2];
                List<TIMImage> imgs = e.getImageList();
                iv_type_img.setVisibility(View.VISIBLE);
                for (int j = 0; j < imgs.size(); j++) {
                    TIMImage img = imgs.get(j);
                    // The thumbnail is saved under the image download folder, named by its uuid;
                    // the first such path seen becomes img_head_url.
                    if (img.getType() == TIMImageType.Thumb) {//小图
                        String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + img.getUuid();
                        if (img_head_url == null) {
                            img_head_url = path;
                        }
                        values[0] = path;
                        Log.v("valmelia", "图片" + path);
                        String finalImg_head_url = img_head_url;
                        img.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                            }

                            @Override
                            public void onSuccess() {

                                // Draws only if this holder is still bound to msg, so a finished
                                // download does not paint into a row that now shows another
                                // message.
                                if (finalImg_head_url != null && mBoundMsg == msg) {
                                    iv_img.setVisibility(View.VISIBLE);
                                    Glide.with(TUIKit.getAppContext()).load(path).into(iv_img);
                                }
                                Log.v("valmelia", "图片下载");
                            }
                        });
                    } else if (img.getType() == TIMImageType.Original) {  //原图
                        String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + img.getUuid();
                        if (img_head_url == null) {
                            img_head_url = path;
                        }
                        values[1] = path;
                        Log.v("valmelia", "图片" + path);
                        img.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {//获取图片失败
                            }

                            @Override
                            public void onSuccess() {

                                Log.v("valmelia", "图片下载");
                            }
                        });
                    }

                }
                smlit.add(values);
            } else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.File) {
                TIMFileElem fileElem = (TIMFileElem) msg.getTIMMessage().getElement(i);
                file_name = fileElem.getFileName();

                // For own messages the sender's local path is preferred. If that file is gone, it
                // is downloaded into the fixed folder as uuid + "_" + sanitized name; e.g. uuid
                // "ab" and name "docs/a.pdf" give ".../ab_a.pdf". On success the data path and
                // status are updated.
                if (msg.isSelf()) {
                    iv_type_file.setVisibility(View.VISIBLE);
                    file_path = fileElem.getPath();
                    if (!FileUtil.fileIsExists(file_path)) {
                        file_path = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/" + fileElem.getUuid() + "_" + downloadFileName(fileElem.getFileName());

                        String finalFile_path = file_path;
                        fileElem.getToFile(file_path, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess() {
                                msg.setDataPath(finalFile_path);
                                msg.setStatus(6);
                            }
                        });
                    }
                } else {
                    // Incoming files always use the download-folder path. The icon shows at once
                    // if the file exists, otherwise only after the download succeeds.
                    file_path = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/" + fileElem.getUuid() + "_" + downloadFileName(fileElem.getFileName());
                    if (!FileUtil.fileIsExists(file_path)) {

                        String finalFile_path = file_path;
                        fileElem.getToFile(file_path, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.v("valmelia", "处理.文件shi白");
                            }

                            @Override
                            public void onSuccess() {
                                msg.setDataPath(finalFile_path);
                                iv_type_file.setVisibility(View.VISIBLE);
                                msg.setStatus(6);
                                Log.v("valmelia", "下载.文件成功");
                            }
                        });
                    } else {
                        iv_type_file.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Video) {

                // Receives img_head_url as it stands when the video element is reached, which
                // decides whether the snapshot is drawn.
                performVideo(msg, i, position, img_head_url);
                is_have_video = true;

                // Captures file and custom data gathered so far, so file or custom elements after
                // the video element are not passed to this listener.
                String finalFile_path = file_path;
                String finalFile_name = file_name;
                CustomModle finalCustomModle = customModle;
                int finalI = i;
                iv_type_video.setVisibility(View.VISIBLE);
                // Because is_have_video becomes true, the generic listener after the loop is
                // skipped, leaving this one in place.
                custom_content_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TIMMessage timMsg = msg.getTIMMessage();
                        TIMVideoElem videoEle = (TIMVideoElem) timMsg.getElement(finalI);
                        TIMVideo video = videoEle.getVideoInfo();
                        // Publishes the video info through a static field on ShowCustomActivity
                        // before the screen is launched.
                        ShowCustomActivity.mCurrentOriginalImage = video;

                        Log.v("shadts", "到底读了吗" + msg.getTIMMessage().getCustomStr());
                        // Videopath, Imgpath, Voice_path and Voice_duration are the fields read at
                        // click time, not values captured at bind time.
                        intent_nextAcitivty(msg, smlit, finalCustomModle, finalFile_path, finalFile_name, Videopath, Imgpath, Voice_path, Voice_duration);
                    }
                });


            } else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Sound) {
                iv_type_audio.setVisibility(View.VISIBLE);
                TIMSoundElem soundElem = (TIMSoundElem) msg.getTIMMessage().getElement(i);
                // The duration is truncated to int and then widened back to long when stored.
                int duration = (int) soundElem.getDuration();
                Voice_duration = duration;

                getSound(msg, soundElem);
            }
        }

        String finalFile_path = file_path;
        String finalFile_name = file_name;
        CustomModle finalCustomModle = customModle;
        // Without a video element, the listener clears Videopath and Imgpath so that no video
        // extras are sent.
        if (!is_have_video) {

            custom_content_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Videopath = null;
                    Imgpath = null;
                    intent_nextAcitivty(msg, smlit, finalCustomModle, finalFile_path, finalFile_name, Videopath, Imgpath, Voice_path, Voice_duration);
                }
            });
        }


        // Forwards a long press to the adapter's listener and returns true to consume it, so no
        // click follows.
        custom_content_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(view, position, msg);
                }
                return true;
            }
        });
    }

    /**
     * True when the message's data path equals the download path of one of its file elements.
     * performVideo uses this to tell a saved file path apart from a snapshot path, because both
     * kinds of download write setDataPath.
     */
    private static boolean isFileDataPath(MessageInfo msg) {
        TIMMessage timMsg = msg.getTIMMessage();
        for (int i = 0; i < timMsg.getElementCount(); i++) {
            if (timMsg.getElement(i).getType() == TIMElemType.File
                    && (Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/" + ((TIMFileElem) timMsg.getElement(i)).getUuid() + "_" + downloadFileName(((TIMFileElem) timMsg.getElement(i)).getFileName())).equals(msg.getDataPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only the last path segment so the name cannot leave the download folder; e.g.
     * "../x/y.txt" gives "y.txt", ".." gives "_", and null returns null, which string
     * concatenation turns into "null".
     */
    private static String downloadFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "_";
        }
        return name;
    }

    /**
     * Sets Voice_path to the record folder plus the sound uuid and downloads only if no file is
     * there yet. The path is passed on whether or not the download has finished.
     */
    private void getSound(final MessageInfo msgInfo, TIMSoundElem soundElemEle) {
        Voice_path = TUIKitConstants.RECORD_DOWNLOAD_DIR + soundElemEle.getUuid();
        File file = new File(Voice_path);
        if (!file.exists()) {
            soundElemEle.getSoundToFile(Voice_path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("getSoundToFile failed code = ", code + ", info = " + desc);
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Reports the stream's available() byte count for an existing file and returns 0 when the file
     * is missing; an I/O failure propagates to the caller.
     */
    private long getFileSize(File file) throws Exception {//取得文件大小
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Scales by powers of 1024 and prints two decimals; e.g. 1536 gives "1.50KB", 500 gives
     * "500.00B", and 0 returns "0B" early.
     */
    private static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Rebuilds the root layout so the time label is at index 0 and the given view, if any, at
     * index 1.
     */
    @Override
    public void addMessageItemView(View view) {
        // 消息整个Item的布局
        ((RelativeLayout) rootView).removeAllViews();
        ((RelativeLayout) rootView).addView(chatTimeText, 0);
        if (view != null) {
            ((RelativeLayout) rootView).addView(view, 1);
        }

    }

    @Override
    public void addMessageContentView(View view) {
        // 消息中间的布局
        if (view != null) {
            // Replaces the content frame's children only when a view is given; null leaves the
            // current content in place.
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
    }


    /**
     * Uuids of video snapshots being fetched. Entries are added under this lock and removed in the
     * download callbacks.
     */
    private final List<String> downloadEles = new ArrayList<>();

    /**
     * Chooses the preview source for a video element and sets Imgpath and Videopath for the detail
     * screen.
     */
    private void performVideo(MessageInfo msg, int msg_postion, int position, String img_head_url) {
        TIMMessage timMsg = msg.getTIMMessage();
        TIMVideoElem videoEle = (TIMVideoElem) timMsg.getElement(msg_postion);
        TIMVideo video = videoEle.getVideoInfo();
        ShowCustomActivity.mCurrentOriginalImage = video;
        // A non-empty data path that is not a file download path is taken as an already saved
        // snapshot. It is used as Imgpath without downloading, and drawn only if no image preview
        // was found earlier.
        if (!TextUtils.isEmpty(msg.getDataPath()) && !isFileDataPath(msg)) {
            Log.v("valmelia", "1" + msg.getDataPath());

            // Existence is only logged; the path is used either way.
            if (new File(msg.getDataPath()).exists()) {
                Log.v("shadts", "存在");
            } else {
                Log.v("shadts", "不存在");
            }
            Imgpath = msg.getDataPath();
            if (img_head_url == null) {
                iv_img.setVisibility(View.VISIBLE);
                Glide.with(TUIKit.getAppContext()).load(Imgpath).into(iv_img);
            }


        } else {
            // Otherwise the snapshot is fetched into the image folder under its uuid. Imgpath
            // points there immediately, before the download completes.
            Log.v("shadts", "2");
            final TIMSnapshot shotInfo = videoEle.getSnapshotInfo();

            synchronized (downloadEles) {
                Log.v("shadts", "3");
                // The uuid is recorded once, but the getImage call below runs whether or not it
                // was already listed.
                if (!downloadEles.contains(shotInfo.getUuid())) {
                    Log.v("shadts", "4");
                    downloadEles.add(shotInfo.getUuid());
                }
            }

            final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoEle.getSnapshotInfo().getUuid();
            Imgpath = path;
            Log.v("shadts", "5" + path);
            videoEle.getSnapshotInfo().getImage(path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {//失败回调
                    downloadEles.remove(shotInfo.getUuid());
                    TUIKitLog.e("MessageListAdapter video getImage", code + ":" + desc);
                    Log.v("shadts", "52");

                }

                @Override
                public void onSuccess() {
                    downloadEles.remove(shotInfo.getUuid());
                    // Storing the snapshot path lets the next bind take the first branch instead
                    // of downloading again.
                    msg.setDataPath(path);
                    if (img_head_url == null && mBoundMsg == msg) {
                        iv_img.setVisibility(View.VISIBLE);
                        Glide.with(TUIKit.getAppContext()).load(path).into(iv_img);
                    }
                    Log.v("shadts", "51" + msg.getDataPath());
                }

            });
        }
        // Only the expected local video path is computed here; this method does not download the
        // video.
        Videopath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + video.getUuid();
    }

    /**
     * The parameters shadow the fields of the same names. Both profile callbacks mark the message
     * read and launch ShowCustomActivity with the same extras; only the success path adds
     * "faceurl".
     */
    public void intent_nextAcitivty(MessageInfo msg, List<String[]> smlit, CustomModle finalCustomModle,
                                    String finalFile_path, String finalFile_name, String Videopath, String Imgpath, String Voice_path, long Voice_dutaion) {
        msg.getTIMMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int i, String s) {
                // Writes the read marker on the local message so later binds show the read badge,
                // and updates the badge now.
                msg.getTIMMessage().setCustomStr("已读");
                tv_isread.setBackgroundResource(R.drawable.yuanjian_read);
                tv_isread.setText("已读");
                tv_isread.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.read_dot_bg));

                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                Intent intent = new Intent(TUIKit.getAppContext(), ShowCustomActivity.class);
                intent.putExtra("content", text_msg_content.getText().toString());
                intent.putExtra("list", (Serializable) smlit);
                intent.putExtra("isSelf", msg.isSelf());
                intent.putExtra("msgid", msg.getId());
                intent.putExtra("msgtime", msg.getMsgTime());
                intent.putExtra("seq", msg.getTIMMessage().getSeq() + "");
                intent.putExtra("isGroup", msg.isGroup());
                intent.putExtra("fromUser", msg.getFromUser());
                // Video extras are added only when Videopath is non-empty; the non-video listener
                // passes null, so they are skipped.
                if (finalFile_path != null && !TextUtils.isEmpty(Videopath)) {
                    intent.putExtra("Videopath", Videopath);
                    intent.putExtra("Imgpath", Imgpath);
                    Log.v("valmelia", "有视频啊" + Videopath);
                    intent.putExtra("statue", msg.getStatus());
                }
                intent.putExtra("groupid", msg.getTIMMessage().getConversation().getPeer());
                if (finalCustomModle != null && finalCustomModle.getWeburl() != null) {
                    intent.putExtra("weburl", finalCustomModle.getWeburl());
                }
                // File extras are sent only when a file element supplied a path; otherwise the
                // path stays "".
                if (finalFile_path != null && !TextUtils.isEmpty(finalFile_path)) {
                    intent.putExtra("file", finalFile_path);
                    intent.putExtra("fileName", finalFile_name);
                }
                //语音
                if (!TextUtils.isEmpty(Voice_path)) {
                    // Voice extras are sent only when a sound element set Voice_path during this
                    // bind.
                    intent.putExtra("Voice_path", Voice_path);
                    intent.putExtra("Voice_duration", Voice_dutaion);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                msg.getTIMMessage().setCustomStr("已读");
                tv_isread.setBackgroundResource(R.drawable.yuanjian_read);
                tv_isread.setText("已读");
                tv_isread.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.read_dot_bg));

                Intent intent = new Intent(TUIKit.getAppContext(), ShowCustomActivity.class);
                intent.putExtra("content", text_msg_content.getText().toString());
                intent.putExtra("list", (Serializable) smlit);
                intent.putExtra("isSelf", msg.isSelf());
                intent.putExtra("msgid", msg.getId());
                intent.putExtra("msgtime", msg.getMsgTime());
                intent.putExtra("seq", msg.getTIMMessage().getSeq() + "");
                intent.putExtra("isGroup", msg.isGroup());
                intent.putExtra("fromUser", msg.getFromUser());
                if (finalFile_path != null && !TextUtils.isEmpty(Videopath)) {
                    intent.putExtra("Videopath", Videopath);
                    intent.putExtra("Imgpath", Imgpath);
                    Log.v("valmelia", "有视频啊" + Videopath);
                    intent.putExtra("statue", msg.getStatus());
                }
                intent.putExtra("groupid", msg.getTIMMessage().getConversation().getPeer());
                if (finalCustomModle != null && finalCustomModle.getWeburl() != null) {
                    intent.putExtra("weburl", finalCustomModle.getWeburl());
                }
                if (finalFile_path != null && !TextUtils.isEmpty(finalFile_path)) {
                    intent.putExtra("file", finalFile_path);
                    intent.putExtra("fileName", finalFile_name);
                }
                //语音
                if (!TextUtils.isEmpty(Voice_path)) {
                    intent.putExtra("Voice_path", Voice_path);
                    intent.putExtra("Voice_duration", Voice_dutaion);
                }

                // The sender's avatar URL is available only when the profile lookup succeeds.
                intent.putExtra("faceurl", timUserProfile.getFaceUrl());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }

        });

    }

    /**
     * Hides the base holder's status and progress views, then opens VideoViewActivity with the
     * image path as a string and the video path parsed into a Uri.
     */
    private void play(final MessageInfo msg, final String Image_path, final String Video_path) {

        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);
        Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
        intent.putExtra("camera_image_path", Image_path);
        intent.putExtra("camera_video_path", Uri.parse(Video_path));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);


    }


}

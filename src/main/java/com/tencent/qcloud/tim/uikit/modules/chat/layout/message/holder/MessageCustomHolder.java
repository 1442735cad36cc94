/*
 * Renders a chat row for a message that may mix text, custom JSON, image, file, video and sound
 * elements, and opens a preview screen when the row is tapped. layoutVariableViews walks the
 * message's elements once and shows an icon for each kind it finds, along with a read marker and a
 * date. For images, files, video snapshots and sound it starts downloads to local paths. It
 * gathers those paths in locals and in the holder fields Voice_path, Voice_duration and Imgpath.
 * The click listener passes everything to intent_nextAcitivty, which asks the SDK for the sender
 * profile and then, on success or error, marks the message read and starts the preview activity.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {
    LinearLayout custom_content_ll;
    ImageView iv_isread;
    ImageView iv_type_img;
    ImageView iv_type_file;
    ImageView iv_type_video;
    ImageView iv_type_audio;
    ImageView iv_type_url;
    ImageView iv_bg;
    private TextView tv_content;
    /**
     * Set by getSound for each sound element, so the last one wins. The click listener reads this
     * field when the click happens rather than capturing it at bind time, and layoutVariableViews
     * clears it at the start of every bind.
     */
    String Voice_path = "";
    long Voice_duration = 0;
    private boolean mClicking;
    /**
     * Snapshot UUIDs are added here before a snapshot download starts and removed in both the
     * success and error callbacks.
     */
    private final List<String> downloadEles = new ArrayList<>();
    private TextView tv_time;
    /**
     * Only the click listener assigns this field, and it only ever clears it. The preview's video
     * path is built from the video UUID in intent_nextAcitivty instead.
     */
    String Videopath = "";
    /**
     * performVideo sets this to the snapshot path. When it is non-empty, intent_nextAcitivty
     * treats element p as a video element.
     */
    String Imgpath = "";
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Layout inflated into the variable content area; initVariableViews looks up its child
        // views by id.
        return R.layout.message_adapter_content_custom2;
    }

    @Override
    public void initVariableViews() {
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_time = rootView.findViewById(R.id.tv_time);
        custom_content_ll = rootView.findViewById(R.id.custom_content_ll);
        iv_isread = rootView.findViewById(R.id.iv_isread);
        iv_bg = rootView.findViewById(R.id.iv_bg);
        iv_type_img = rootView.findViewById(R.id.iv_type_img);
        iv_type_video = rootView.findViewById(R.id.iv_type_video);
        iv_type_audio = rootView.findViewById(R.id.iv_type_audio);
        iv_type_file = rootView.findViewById(R.id.iv_type_file);
        iv_type_url = rootView.findViewById(R.id.iv_type_url);

    }

    @Override
    public void layoutViews(MessageInfo msg, final int position) {

        super.layoutViews(msg, position);
    }


    @Override
    public void layoutVariableViews(final MessageInfo msg,
                                    final int position) {
        // Holds one two-slot array per image element: index 0 is the thumbnail path and index 1 is
        // the original path. A slot stays null if the image list has no entry of that type. It is
        // passed to the preview as a Serializable list.
        List<String[] > smlit = new ArrayList<>();
        String file_path = "";
        String file_name = "";
        CustomModle customModle = null;
        boolean is_have_video = false;
        // Stays -1 unless a video element exists. If there are several, it ends at the index of
        // the last one.
        int finalI = -1;

        //视频图片 文件  音频隐藏
        iv_type_img.setVisibility( View.GONE);
        iv_type_video.setVisibility( View.GONE);
        iv_type_audio.setVisibility( View.GONE);
        iv_type_file.setVisibility( View.GONE);
        iv_type_url.setVisibility( View.GONE);
        msgContentFrame.setBackgroundResource(R.drawable.yuanjian_white);
        Log.v("valmelia", "msg已读"+ msg.isRead( )+msg.getTIMMessage().getCustomStr());
        // The read marker is shown only for incoming messages. A non-empty custom string counts as
        // read; intent_nextAcitivty sets it when the row is opened.
        if(!msg.isSelf())
        {//别人发送时，读取对方发送的read状态并显示自己查看没
            iv_isread.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(msg.getTIMMessage().getCustomStr()))
            iv_isread.setImageResource(R.drawable.icon_read);
            else iv_isread.setImageResource(R.drawable.icon_unread);
        }
        else  iv_isread.setVisibility(View.GONE);
        // Message time is in seconds and is multiplied by 1000 for milliseconds, so 1,600,000,000
        // becomes 1,600,000,000,000. The long literal keeps the product from overflowing int.
        tv_time.setText( TimeUtil.getDateToString(msg.getMsgTime()*1000L,"yyyy-MM-dd"));
        // Cleared so a message without a text element does not keep the previous row's text. If
        // there are several text elements, the last one's text remains.
        tv_content.setText("");
        Voice_path = "";
        Voice_duration = 0;
        //获取消息类型选择性显示图标
        for(int i =0 ;i< msg.getTIMMessage().getElementCount();i++)
        {
            if(msg.getTIMMessage().getElement(i).getType()== TIMElemType.Text)
            {
                TIMTextElem elem = (TIMTextElem) msg.getTIMMessage().getElement(i);
                tv_content.setText(elem.getText());
            }else if(msg.getTIMMessage().getElement(i).getType()== TIMElemType.Custom)
            {
                TIMCustomElem elem = (TIMCustomElem) msg.getTIMMessage().getElement(i);
                // The custom element's bytes are parsed as JSON into CustomModle. The link icon
                // appears only when the url is non-empty and is not the literal string "null".
                // With several custom elements, customModle keeps the last parsed one.
                customModle =JsonUtils.getModel(new String(elem.getData()),CustomModle.class);
                if(customModle!=null)
                {
                    if(customModle.getWeburl()!=null)
                    {
                        if(!TextUtils.isEmpty(customModle.getWeburl().getUrl())
                        &&!"null".equals(customModle.getWeburl().getUrl())
                        &&customModle.getWeburl().getUrl()!=null) {
                            iv_type_url.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else if( msg.getTIMMessage().getElement(i).getType() == TIMElemType.Image) {

                TIMImageElem e = (TIMImageElem) msg.getTIMMessage().getElement(i);
                String[] values = new String[2];
                List<TIMImage> imgs = e.getImageList();
                iv_type_img.setVisibility( View.VISIBLE);
                for (int j = 0; j < imgs.size(); ++j) {
                    final TIMImage img = imgs.get(j);
                    if (img.getType() == TIMImageType.Thumb) {
                        // The local path is the image download directory plus the image UUID. The
                        // callbacks only log, so the row is not refreshed when a download
                        // finishes.
                        String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + img.getUuid();
                        values[0] = path;
                        Log.v("valmelia", "图片"+path);
                        img.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {

                            }

                            @Override
                            public void onSuccess() {
                                Log.v("valmelia", "图片下载");
                            }
                        });
                    } else if (img.getType() == TIMImageType.Original) {
                        String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + img.getUuid();
                        values[1] = path;
                        Log.v("valmelia", "图片"+path);
                        img.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {

                            }

                            @Override
                            public void onSuccess() {
                                Log.v("valmelia", "图片下载");
                            }
                        });

                    }
                }
                // An entry is added for every image element, even when neither a thumbnail nor an
                // original was found and both slots are null.
                smlit.add(values);
            }
            else if ((msg.getTIMMessage().getElement(i).getType() == TIMElemType.File)) {
                iv_type_file.setVisibility( View.VISIBLE);
                final TIMFileElem fileElem = (TIMFileElem) msg.getTIMMessage().getElement(i);
                file_name = fileElem.getFileName();
                //自动下载
                Log.v("valmelia", "下载文件啊222222");
                // For the sender, the original local path is used first. If that file no longer
                // exists, the file is downloaded to the shared download path instead.
                if(msg.isSelf())
                {
                    //如果自己发送需要使用本地发送路径 没此文件的话自行下载
                    file_path = fileElem.getPath();
                    if(!FileUtil.fileIsExists(file_path))
                    {
                        file_path = getDownloadFilePath(fileElem.getUuid(), fileElem.getFileName());
                        final String finalFile_path1 = file_path;
                        fileElem.getToFile(file_path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                            }
                            @Override
                            public void onSuccess() {
                                // On success the download path and status 6 are recorded on the
                                // MessageInfo. The row is not redrawn here, and file_path was
                                // already set before the download began.
                                msg.setDataPath(finalFile_path1);
                                msg.setStatus(6);
                            }
                        });
                    }
                } else {
                    //接收文件需要本地下载，如不存在自行下载
                    file_path = getDownloadFilePath(fileElem.getUuid(), fileElem.getFileName());
                    Log.v("valmelia", "下载文件啊333333333333");
                     if (!FileUtil.fileIsExists(file_path)) {
                         final String finalFile_path1 = file_path;
                         Log.v("valmelia", "下载文件啊44444444444444");
                         fileElem.getToFile(file_path, new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        Log.v("valmelia", "处理.文件shi白");
                                    }
                                    @Override
                                    public void onSuccess() {
                                        msg.setDataPath(finalFile_path1);
                                        msg.setStatus(6);
                                        Log.v("valmelia", "下载.文件成功");
                                    }
                                });
                           }else { Log.v("valmelia", "下载文件啊3555555555553"+file_path); Log.v("valmelia", "下载文件啊3555555555553"+file_name); }
                }
            }
            else if (msg.getTIMMessage().getElement(i).getType() == TIMElemType.Video) {
                // The element index is kept so intent_nextAcitivty can fetch this TIMVideoElem
                // again when the row is clicked.
                finalI = i;
                iv_type_video.setVisibility( View.VISIBLE);
                performVideo(msg, i, position);
                is_have_video =true;
            }
            else if( msg.getTIMMessage().getElement(i).getType() == TIMElemType.Sound) {
                iv_type_audio.setVisibility( View.VISIBLE);
                TIMSoundElem soundElem = (TIMSoundElem) msg.getTIMMessage().getElement(i);

                // The duration is cast to int before it is stored in the long field that is passed
                // to the preview.
                int duration = (int)soundElem.getDuration();
                Voice_duration= duration;
                getSound(msg,soundElem);
            }
        }

        // Final copies are needed because the anonymous listener below captures these locals.
        final String finalFile_path =file_path;
        final String finalFile_name =file_name;
        final CustomModle finalCustomModle =customModle;
        final int finalI1 = finalI;
        final boolean finalIs_have_video = is_have_video;
        custom_content_ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Imgpath can still hold a snapshot path from an earlier bind of this recycled
                // holder. Clearing it when this message has no video keeps intent_nextAcitivty
                // from treating element finalI (-1 here) as a video.
                if(!finalIs_have_video)
                {
                    Videopath = "";
                    Imgpath ="";
                }
                // Videopath, Imgpath, Voice_path and Voice_duration are read from the fields at
                // click time, not copied at bind time.
                intent_nextAcitivty(msg,smlit,finalCustomModle, finalFile_path, finalFile_name, Videopath,Imgpath, finalI1, Voice_path, Voice_duration);
            }
        });
        custom_content_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(view, position, msg);
                }
                return true;
            }
        });
    }

    /**
     * Returns true when the message's data path equals the download path computed for any of its
     * file elements. performVideo uses this so a path set by a finished file download is not taken
     * for a video snapshot.
     */
    private static boolean isFileDataPath(MessageInfo msg) {
        TIMMessage timMsg = msg.getTIMMessage();
        for (int i = 0; i < timMsg.getElementCount(); i++) {
            if (timMsg.getElement(i).getType() == TIMElemType.File
                    && getDownloadFilePath(((TIMFileElem) timMsg.getElement(i)).getUuid(), ((TIMFileElem) timMsg.getElement(i)).getFileName()).equals(msg.getDataPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * String.valueOf turns a null name into "null", and File.getName strips any directories. For
     * example, uuid "abc" with fileName "docs/a.pdf" gives the external storage root plus
     * "/tencent/MicroMsg/Download/abc_a.pdf".
     */
    private static String getDownloadFilePath(String uuid, String fileName) {
        String name = new File(String.valueOf(fileName)).getName();
        return Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/" + uuid + "_" + name;
    }

    /**
     * The sound path is the record download directory plus the element UUID, and the download is
     * requested only if that file is missing. The field is assigned before any download completes,
     * so the preview receives the path whether or not the file exists yet.
     */
    private void getSound(final MessageInfo msgInfo,  TIMSoundElem soundElemEle) {
        Voice_path =TUIKitConstants.RECORD_DOWNLOAD_DIR + soundElemEle.getUuid();
        File file = new File(Voice_path);
        Log.v("valmelia", "下载音频啊");
        if (!file.exists()) {
            Log.v("valmelia", "下载音频啊11111");
            soundElemEle.getSoundToFile(Voice_path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e("getSoundToFile failed code = ", code + ", info = " + desc);
                }

                @Override
                public void onSuccess() {

                }
            });
        } else {
            Log.v("valmelia", "下载音频啊222222");
        }
    }

    /**
     * The size comes from FileInputStream.available(), an int count of bytes still readable from
     * the start of the file. A missing file logs an error and returns 0. Opening the stream can
     * throw, which is why the method declares Exception.
     */
    private  long getFileSize(File file) throws Exception//取得文件大小
    {
        long size = 0;
        if (file.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
        }
        else
        {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Uses binary thresholds and two decimal places. For example, 1536 gives 1.5 KB, formatted
     * "1.50KB", and 512 gives "512.00B". Zero returns "0B" directly. Values of 1073741824 and
     * above are shown in GB.
     */
    private static String FormetFileSize(long fileS)//将文件大小轮换GB MB kb
    {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize="0B";
        if(fileS==0){
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        }
        else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        }
        else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        }
        else{
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Rebuilds the root layout: the time text always goes back at index 0, and the given view, if
     * not null, goes at index 1 so it sits after the time.
     */
    @Override
    public void addMessageItemView(View view) {
        ((RelativeLayout) rootView).removeAllViews();
        ((RelativeLayout) rootView).addView(chatTimeText, 0);
        if (view != null) {
            ((RelativeLayout) rootView).addView(view, 1);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        // A null view leaves the current content frame untouched.
        if (view != null) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
    }

    /**
     * If the message already has a data path that did not come from a file download, that path is
     * used as the snapshot image. Otherwise the snapshot is downloaded to the image directory plus
     * its UUID, and Imgpath is set right away. On success the path is stored as the message's data
     * path, so the next bind takes the first branch.
     */
    private void performVideo(final MessageInfo msg, final int msg_postion, int position) {
        final TIMMessage timMsg = msg.getTIMMessage();
        final TIMVideoElem videoEle = (TIMVideoElem) timMsg.getElement(msg_postion);

        if (!TextUtils.isEmpty(msg.getDataPath()) && !isFileDataPath(msg)) {
            Log.v("valmelia", "1"+msg.getDataPath());
            if (new File(msg.getDataPath()).exists()) {
                Log.v("shadts", "存在");
            }else  Log.v("shadts", "不存在");
            Imgpath = msg.getDataPath();
        } else {
            Log.v("shadts", "2");
            final TIMSnapshot shotInfo = videoEle.getSnapshotInfo();
            // The UUID is recorded under the list's lock before the download starts, and it is
            // added only once even if the row is bound repeatedly.
            synchronized (downloadEles) {
                Log.v("shadts", "3");
                if (!downloadEles.contains(shotInfo.getUuid())) {
                    downloadEles.add(shotInfo.getUuid());
                    Log.v("shadts", "4");
                }
            }
            final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoEle.getSnapshotInfo().getUuid();
            Imgpath = path;
            Log.v("shadts", "5"+path);
            videoEle.getSnapshotInfo().getImage(path, new TIMCallBack() {
                @Override
                public void onError(int code, String msg) {
                    downloadEles.remove(shotInfo.getUuid());
                    TUIKitLog.e("MessageListAdapter video getImage", code + ":" + msg);
                    Log.v("shadts", "52");
                }

                @Override
                public void onSuccess() {
                    downloadEles.remove(shotInfo.getUuid());
                    msg.setDataPath(path);
                    Log.v("shadts", "51"+msg.getDataPath());
                }
            });
        }
    }
    /**
     * The Videopath and Imgpath parameters shadow the fields of the same names. The success and
     * error callbacks build the same intent, except that only the success path adds the sender's
     * face url. Setting the custom string to a non-empty value makes the next bind show this row
     * as read.
     */
    public void intent_nextAcitivty(final MessageInfo msg, final List<String[] > smlit, final CustomModle finalCustomModle, final String finalFile_path, final String finalFile_name, String Videopath, String Imgpath, final  int p, String Voice_path, long Voice_dutaion)
    {
        msg.getTIMMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                msg.getTIMMessage().setCustomStr("已读");
                iv_isread.setImageResource(R.drawable.icon_read);
                //进入预览
                Intent intent = new Intent(TUIKit.getAppContext(), ShowCustomActivity.class);
                intent.putExtra("content", tv_content.getText().toString());
                intent.putExtra("list", (Serializable) smlit);
                intent.putExtra("isSelf", msg.isSelf());
                intent.putExtra("msgid", msg.getId());
                intent.putExtra("msgtime", msg.getMsgTime() * 1000L);
                intent.putExtra("seq", ""+msg.getTIMMessage().getSeq());
                intent.putExtra("isGroup", msg.isGroup());
                intent.putExtra("fromUser", msg.getFromUser());
                // Imgpath is non-empty only when the bound message had a video, so p then holds
                // that video element's index.
                if (!TextUtils.isEmpty(Imgpath)) {
                    Log.v("valmelia",">>>>>p"+p);
                    TIMVideoElem videoEle = (TIMVideoElem) msg.getTIMMessage().getElement(p);
                    TIMVideo video = videoEle.getVideoInfo();
                    // The TIMVideo object is handed to the preview through a static field rather
                    // than the intent; only its derived path goes in the intent.
                    ShowCustomActivity.mCurrentOriginalImage = video;
                    intent.putExtra("Videopath",TUIKitConstants.VIDEO_DOWNLOAD_DIR + video.getUuid());
                    intent.putExtra("Imgpath",Imgpath);
                    intent.putExtra("statue",msg.getStatus());
                }
                else
                Log.v("valmelia","视频图片空的啊");
                // The conversation peer is passed as the group id even for one-to-one messages.
                intent.putExtra("groupid",msg.getTIMMessage().getConversation().getPeer());
                if(finalCustomModle!=null) if (finalCustomModle.getWeburl()!=null) {
                    intent.putExtra("weburl", finalCustomModle.getWeburl());
                }
                if(finalFile_path!=null&&!TextUtils.isEmpty(finalFile_path)) {
                    intent.putExtra("file", finalFile_path);
                    intent.putExtra("fileName", finalFile_name);
                }
                if (!TextUtils.isEmpty(Voice_path))
                {
                    intent.putExtra("Voice_path",Voice_path);
                    intent.putExtra("Voice_duration",Voice_dutaion);
                }
                intent.putExtra("faceurl",timUserProfile.getFaceUrl());
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);

            }

            @Override
            public void onError(int i, String s) {
                msg.getTIMMessage().setCustomStr("已读");
                iv_isread.setImageResource(R.drawable.icon_read);
                //进入预览
                Intent intent = new Intent(TUIKit.getAppContext(), ShowCustomActivity.class);
                intent.putExtra("content", tv_content.getText().toString());
                intent.putExtra("list", (Serializable) smlit);
                intent.putExtra("isSelf", msg.isSelf());
                intent.putExtra("msgid", msg.getId());
                intent.putExtra("msgtime", msg.getMsgTime() * 1000L);
                intent.putExtra("seq", ""+msg.getTIMMessage().getSeq());
                intent.putExtra("isGroup", msg.isGroup());
                intent.putExtra("fromUser", msg.getFromUser());
                if (!TextUtils.isEmpty(Imgpath)) {
                    Log.v("valmelia",">>>>>p"+p);
                    TIMVideoElem videoEle = (TIMVideoElem) msg.getTIMMessage().getElement(p);
                    TIMVideo video = videoEle.getVideoInfo();
                    ShowCustomActivity.mCurrentOriginalImage = video;
                    intent.putExtra("Videopath",TUIKitConstants.VIDEO_DOWNLOAD_DIR + video.getUuid());
                    intent.putExtra("Imgpath",Imgpath);
                    intent.putExtra("statue",msg.getStatus());
                }
                else
                    Log.v("valmelia","视频图片空的啊");
                intent.putExtra("groupid",msg.getTIMMessage().getConversation().getPeer());
                if(finalCustomModle!=null) if (finalCustomModle.getWeburl()!=null) {
                    intent.putExtra("weburl", finalCustomModle.getWeburl());
                }
                if(finalFile_path!=null&&!TextUtils.isEmpty(finalFile_path)) {
                    intent.putExtra("file", finalFile_path);
                    intent.putExtra("fileName", finalFile_name);
                }
                if (!TextUtils.isEmpty(Voice_path))
                {
                    intent.putExtra("Voice_path",Voice_path);
                    intent.putExtra("Voice_duration",Voice_dutaion);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }
        });

    }
    /**
     * Hides the send status views and opens the video player with the snapshot image path and the
     * video path parsed as a Uri.
     */
    private void play(final MessageInfo msg, String Image_path, String Video_path) {


        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);
        Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
        intent.putExtra("camera_image_path", Image_path);
        intent.putExtra("camera_video_path", Uri.parse(Video_path));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);
    }


}

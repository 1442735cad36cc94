/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): builds the school notice message: a
   custom element with the web link as JSON first, then text, pictures, video, file and voice. */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.FileModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.VoiceModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.WebUrlModle;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInfoUtil {
    /** imgWidth, imgHeight, duration, originalVideoPath and type are not kept by the stand-in. */
    public static TIMMessage buildCustomMessages(String text, List<LocalMedia> images, String snapshotPath, String videoPath,
                                                 String originalVideoPath, int imgWidth, int imgHeight, long duration, int type,
                                                 FileModle file, WebUrlModle webUrl, VoiceModle voice) {
        TIMMessage message = new TIMMessage();
        Map<String, String> link = new HashMap<>();
        link.put("title", webUrl.getTitle());
        link.put("img", webUrl.getImg());
        link.put("url", webUrl.getUrl());
        TIMCustomElem custom = new TIMCustomElem();
        custom.setData(JSON.toJSONString(Collections.singletonMap("weburl", link)).getBytes(StandardCharsets.UTF_8));
        message.addElement(custom);
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        for (LocalMedia media : images) {
            TIMImageElem image = new TIMImageElem();
            image.setPath(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            message.addElement(image);
        }
        if (!TextUtils.isEmpty(videoPath)) {
            TIMVideoElem video = new TIMVideoElem();
            video.setSnapshotPath(snapshotPath);
            video.setVideoPath(videoPath);
            message.addElement(video);
        }
        if (!TextUtils.isEmpty(file.getFilePath())) {
            TIMFileElem fileElem = new TIMFileElem();
            fileElem.setPath(file.getFilePath());
            fileElem.setFileName(file.getFileName());
            message.addElement(fileElem);
        }
        if (!TextUtils.isEmpty(voice.getVoicepath())) {
            TIMSoundElem sound = new TIMSoundElem();
            sound.setPath(voice.getVoicepath());
            sound.setDuration(voice.getDuration());
            message.addElement(sound);
        }
        return message;
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.voice;

/** A voice clip's length split into hours, minutes and seconds. */
public class VoiceTimeUtils {
    public long mSpanHour;
    public long mSpanMinute;
    public long mSpanSecond;

    public static VoiceTimeUtils timeSpanSecond(long seconds) {
        VoiceTimeUtils span = new VoiceTimeUtils();
        span.mSpanHour = seconds / 3600;
        span.mSpanMinute = seconds % 3600 / 60;
        span.mSpanSecond = seconds % 60;
        return span;
    }
}

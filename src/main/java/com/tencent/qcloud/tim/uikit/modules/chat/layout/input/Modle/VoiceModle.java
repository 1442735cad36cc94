/*
 * Serializable pair of a voice file path and its duration, set and read through unchecked getters
 * and setters.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle;

import java.io.Serializable;

public class VoiceModle implements Serializable {
    String voicepath;
    /**
     * Stays 0 until setDuration is called.
     */
    long duration;

    public String getVoicepath() {
        return voicepath;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

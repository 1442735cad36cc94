/*
 * Callback for a finished recording's path and duration, plus a no-argument RecordVoiceDeltete
 * call.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces;

public interface OnRecordVoiceCompleted {
    void RecordVoiceCompleted(String path, long duration);

    void RecordVoiceDeltete();

}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces.OnRecordVoiceCompleted;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.io.IOException;

/** Bottom dialog that records a voice clip: tap to start, tap again to stop; the clip's path and seconds go to
 *  the OnRecordVoiceCompleted listener, the delete button tells it RecordVoiceDeltete. */
public class RecordVioceDialogFragment extends DialogFragment {
    private OnRecordVoiceCompleted listener;
    private MediaRecorder recorder;
    private String path;
    private long start;

    public static RecordVioceDialogFragment newInstance(String path) {
        RecordVioceDialogFragment f = new RecordVioceDialogFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        f.setArguments(args);
        return f;
    }

    public void setOnRecordVoiceCompleted(OnRecordVoiceCompleted listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.setContentView(R.layout.dialog_record_voice);
        TextView record = dialog.findViewById(R.id.tv_voice_tips);
        record.setOnClickListener(v -> {
            if (recorder == null) {
                startRecord(record);
            } else {
                stopRecord();
            }
        });
        dialog.findViewById(R.id.tv_voice_delete).setOnClickListener(v -> {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            listener.RecordVoiceDeltete();
            dismiss();
        });
        return dialog;
    }

    private void startRecord(TextView record) {
        File dir = new File(TUIKitConstants.RECORD_DOWNLOAD_DIR);
        dir.mkdirs();
        path = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getPath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            start = SystemClock.elapsedRealtime();
            record.setText("录音中，点击结束");
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            record.setText("无法录音");
        }
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // too short: nothing was recorded
            recorder.release();
            recorder = null;
            return;
        }
        recorder.release();
        recorder = null;
        listener.RecordVoiceCompleted(path, (SystemClock.elapsedRealtime() - start) / 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // too short: nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }
}

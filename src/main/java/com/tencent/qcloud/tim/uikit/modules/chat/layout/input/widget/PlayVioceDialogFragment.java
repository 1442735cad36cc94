package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces.OnRecordVoiceCompleted;

/** Bottom dialog that plays a recorded voice clip; its delete button tells the listener RecordVoiceDeltete. */
public class PlayVioceDialogFragment extends DialogFragment {
    private OnRecordVoiceCompleted listener;

    public static PlayVioceDialogFragment newInstance(String path, long duration) {
        PlayVioceDialogFragment f = new PlayVioceDialogFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putLong("duration", duration);
        f.setArguments(args);
        return f;
    }

    public void setOnPlayVioceCompleted(OnRecordVoiceCompleted listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.setContentView(R.layout.dialog_record_voice);
        TextView tips = dialog.findViewById(R.id.tv_voice_tips);
        tips.setText("播放中 " + getArguments().getLong("duration") + "''");
        AudioPlayer.getInstance().playRecord(getArguments().getString("path"), () -> tips.post(() -> tips.setText("播放完毕")));
        dialog.findViewById(R.id.tv_voice_delete).setOnClickListener(v -> {
            AudioPlayer.getInstance().stopPlayRecord();
            listener.RecordVoiceDeltete();
            dismiss();
        });
        return dialog;
    }
}

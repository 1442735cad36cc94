package com.valmelia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

/**
 * 版本更新提示框：标题、更新内容、“立即升级”和关闭；强制更新（create(true)）时没有关闭，也不能返回取消
 */
public class MyUpdateDialog extends Dialog {

    public MyUpdateDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // 调用处传空文字（原为关闭图标），这里显示“以后再说”
            negativeText = TextUtils.isEmpty(text) ? "以后再说" : text;
            negativeListener = listener;
            return this;
        }

        public MyUpdateDialog create(boolean mustUpdate) {
            MyUpdateDialog dialog = new MyUpdateDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            dialog.setCancelable(!mustUpdate);
            setText(dialog, R.id.dialog_title, title);
            setText(dialog, R.id.dialog_message, message);
            setButton(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, R.id.dialog_negative, mustUpdate ? null : negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private TextView setText(Dialog dialog, int id, String text) {
            TextView view = (TextView) dialog.findViewById(id);
            view.setText(text);
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return view;
        }

        private void setButton(final Dialog dialog, int id, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            setText(dialog, id, text).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}

package com.valmelia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valmelia.chiping.R;

/**
 * 提示对话框：普通（0）、警告（3，带确定/取消）、加载中（5，只有进度圈和标题）
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener {

    private static final int PROGRESS_TYPE = 5;

    private TextView mTitleText;
    private TextView mContentText;
    private TextView mCancelButton;
    private TextView mConfirmButton;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public MyAlertDialog(Context context) {
        this(context, 0);
    }

    public MyAlertDialog(Context context, int alertType) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_my_alert);
        mTitleText = (TextView) findViewById(R.id.my_alert_title);
        mContentText = (TextView) findViewById(R.id.my_alert_content);
        mCancelButton = (TextView) findViewById(R.id.my_alert_cancel);
        mConfirmButton = (TextView) findViewById(R.id.my_alert_confirm);
        boolean progress = alertType == PROGRESS_TYPE;
        findViewById(R.id.my_alert_progress).setVisibility(progress ? View.VISIBLE : View.GONE);
        findViewById(R.id.my_alert_buttons).setVisibility(progress ? View.GONE : View.VISIBLE);
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
    }

    public MyAlertDialog setTitleText(String text) {
        mTitleText.setText(text);
        mTitleText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyAlertDialog setContentText(String text) {
        mContentText.setText(text);
        mContentText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public MyAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public MyAlertDialog showCancelButton(boolean isShow) {
        mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MyAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public MyAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == mCancelButton ? mCancelClickListener : mConfirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnSweetClickListener {
        void onClick(MyAlertDialog sweetAlertDialog);
    }
}

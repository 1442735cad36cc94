/*
 * Shows a dialog as wide as the screen, with a text message and two buttons. The constructor
 * inflates the layout, sets the text and widens the window; show, dismiss and setMessage all act
 * on that single Dialog. The class's own onClick ignores taps, so callers attach real handlers to
 * the views from BtnYes and BtnCancel. A view holds only one click listener, so this replaces the
 * one set here.
 */
package com.valmelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmelia.chiping.R;

public class PublicNoticeContentDialog implements View.OnClickListener {

    TextView txtContent;
    TextView txtBtnYes;
    TextView txtBtnCancel;
    Context mContext;
    Dialog dialog;

    public PublicNoticeContentDialog(Context context, String content) {
        mContext = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.bycle_layout_dialog_bycle);
        txtContent = (TextView) dialog.findViewById(R.id.txtContent);
        txtContent.setText(content);
        txtBtnCancel = (TextView) dialog.findViewById(R.id.txtBtnCancel);
        txtBtnYes = (TextView) dialog.findViewById(R.id.txtBtnYes);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        // Only the width attribute is changed: copying the display width into it makes the dialog
        // span the screen, while the height keeps the style's value.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        txtBtnYes.setOnClickListener(this);
        txtBtnCancel.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMessage(String context) {
        txtContent.setText(context);
    }

    @Override
    public void onClick(View v) {
    }

    public TextView BtnYes() {
        return txtBtnYes;
    }

    public TextView BtnCancel() {
        return txtBtnCancel;
    }
}

/*
 * Shows a bottom dialog where the user enters or pastes a web link, which is then crawled for a
 * title and an image. newInstance stores an initial link in the arguments, and onCreate copies it
 * into Url. onCreateDialog builds the full-width bottom dialog and fills the input, falling back
 * to a link found on the clipboard. Tapping add normalizes and checks the text, then TextCrawler
 * reports through callback: onPre shows a progress dialog, and onPos hides it and passes the
 * result to the OnParseUrlInforCompleted listener, which must be set before a preview finishes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.interfaces.OnParseUrlInforCompleted;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link.LinkPreviewCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link.SourceContent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.link.TextCrawler;

public class CustomDialogFragment extends DialogFragment {
    /**
     * Url is the current link; it is seeded from the arguments or the clipboard, then overwritten
     * from the input on each add tap.
     */
    String conetent, Url;
    TextView tv_content, tv_title;
    ImageView iv_img;
    LinearLayout line_result;
    ClearEditText edit_content_et;
    private TextCrawler textCrawler;
    private TextView tv_add, tv_tips;
    private String uid, cid, id_2;
    private OnParseUrlInforCompleted mOnLoginInforCompleted;
    private boolean isCommenting = false;
    /**
     * Created lazily on the first preview and reused for later ones.
     */
    public MaterialDialog mLoadingDialog;

    public void setOnParseUrlInforCompleted(OnParseUrlInforCompleted onLoginInforCompleted) {
        this.mOnLoginInforCompleted = onLoginInforCompleted;
    }

    public static CustomDialogFragment newInstance(String content) {
        CustomDialogFragment f = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", content);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        Bundle args = getArguments();
        if (args != null) {
            Url = args.getString("url");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题
        dialog.setContentView(R.layout.pop_editext_weburl);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full width makes the dialog sit as a strip along the lower edge of
        // the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度铺满全屏
        window.setAttributes(lp);
        // Must run after setContentView, since initView looks up views inside the dialog's layout.
        initView(dialog);

        return dialog;
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(getActivity())
                    .widgetColorRes(R.color.blue)
                    .progress(true, 0)
                    .cancelable(true).build();
        }
        // The text is reset on every show, so a reused dialog always displays the parsing message.
        mLoadingDialog.setContent("解析中...");
        mLoadingDialog.show();
    }


    private void initView(Dialog view) {
        edit_content_et = view.findViewById(R.id.edit_content_et);
        tv_add = view.findViewById(R.id.tv_add);
        tv_tips = view.findViewById(R.id.tv_tips);
        // The tip reflects one of three cases: no link and nothing usable on the clipboard, a link
        // taken from the clipboard, or a passed-in link that a new entry will replace.
        if (TextUtils.isEmpty(Url)) {
            Url = getTextFromClip(getActivity());
            if (TextUtils.isEmpty(Url)) {
                tv_tips.setText("支持微信文章链接和其它网址链接");
            } else {
                tv_tips.setText("已经自动输入您复制的链接");
            }
        } else {
            tv_tips.setText("再次输入将替换已经添加的链接!");
        }

        edit_content_et.setText(Url);
        // Puts the cursor after the prefilled text; Url is never null here, because the clipboard
        // fallback returns an empty string rather than null.
        edit_content_et.setSelection(Url.length());

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textCrawler = new TextCrawler();
                if (edit_content_et.getText().toString().startsWith("www.")) {
                    Url = "http://" + edit_content_et.getText().toString();
                } else {
                    Url = edit_content_et.getText().toString();
                }
                if (Url.startsWith("www.") || Url.startsWith("http")) {
                    textCrawler.makePreview(callback, Url);
                } else {
                    tv_tips.setText("链接不符合规范,请重新输入");
                }
            }
        });

    }


    private LinkPreviewCallback callback = new LinkPreviewCallback() {
        @Override
        public void onPre() {
            Log.v("valmelia", ">>>>开始" + Url);
            showLoadingDialog();
        }

        @Override
        public void onPos(final SourceContent sourceContent, boolean b) {
            // Assumes onPre already ran, so the loading dialog exists.
            mLoadingDialog.dismiss();
            Log.v("valmelia", ">>>>" + sourceContent.getTitle());

            // With no images the listener gets an empty image string; otherwise only the first
            // image is passed.
            if (sourceContent.getImages() == null || sourceContent.getImages().size() == 0) {
                mOnLoginInforCompleted.ParseUrlInforCompleted(sourceContent.getTitle(), "", Url);
            } else {
                mOnLoginInforCompleted.ParseUrlInforCompleted(sourceContent.getTitle(), sourceContent.getImages().get(0), Url);
            }
        }
    };


    /**
     * 粘贴板
     */
    public String getTextFromClip(Context context) {
        String s = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            s = "";
        } else {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData.getItemCount() == 0) {
                s = "";
            } else {
                try {
                    if (clipData.getItemAt(0).getText() == null) {
                        Log.v("valmelia", "null");
                        s = "";
                    } else {
                        s = clipData.getItemAt(0).getText().toString();
                        if (!s.contains("http") && !s.startsWith("www.")) {
                            s = "";
                        }
                    }
                } catch (Error error) {
                    s = "";
                }
            }
        }
        return s;
    }

}

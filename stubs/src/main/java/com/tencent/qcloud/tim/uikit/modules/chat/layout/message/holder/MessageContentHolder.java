/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): base of a chat row. It builds the
   row in code inside itemView (a RelativeLayout): the time above, then the content frame holding
   the subclass's layout with the status views beside it; layoutViews fills the time, then the
   subclass's views. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView chatTimeText;
    public FrameLayout msgContentFrame;
    public ImageView statusImage;
    public ProgressBar sendingProgress;
    public OnItemClickListener onItemClickListener;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        Context context = itemView.getContext();
        chatTimeText = new TextView(context);
        chatTimeText.setId(View.generateViewId());
        msgContentFrame = new FrameLayout(context);
        statusImage = new ImageView(context);
        statusImage.setVisibility(View.GONE);
        sendingProgress = new ProgressBar(context);
        sendingProgress.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.addView(msgContentFrame);
        row.addView(statusImage);
        row.addView(sendingProgress);
        RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        below.addRule(RelativeLayout.BELOW, chatTimeText.getId());
        ((ViewGroup) rootView).addView(chatTimeText);
        ((ViewGroup) rootView).addView(row, below);
        LayoutInflater.from(context).inflate(getVariableLayout(), msgContentFrame);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void layoutViews(MessageInfo msg, int position) {
        chatTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", msg.getMsgTime() * 1000L));
        layoutVariableViews(msg, position);
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow;

/** One action row of a PopWindow: its text, its style and what a tap does. */
public class PopItemAction {
    final String text;
    final PopItemStyle style;
    final OnClickListener listener;

    public enum PopItemStyle {
        Normal, Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(String text, PopItemStyle style, OnClickListener listener) {
        this.text = text;
        this.style = style;
        this.listener = listener;
    }
}

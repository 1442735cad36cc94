package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.pupwindow;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A pop-up with a title and action rows; the Cancel-style action closes it, the others run their listener. */
public class PopWindow {
    public enum PopWindowStyle {
        PopUp
    }

    private final Activity activity;
    private final String title;
    private final List<PopItemAction> actions = new ArrayList<>();

    private PopWindow(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        actions.addAll(builder.actions);
    }

    public void addItemAction(PopItemAction action) {
        actions.add(action);
    }

    public void show() {
        List<PopItemAction> rows = new ArrayList<>();
        PopItemAction cancel = null;
        for (PopItemAction action : actions) {
            if (action.style == PopItemAction.PopItemStyle.Cancel) {
                cancel = action;
            } else {
                rows.add(action);
            }
        }
        String[] texts = new String[rows.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = rows.get(i).text;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(title).setItems(texts, (d, which) -> {
            if (rows.get(which).listener != null) {
                rows.get(which).listener.onClick();
            }
        });
        if (cancel != null) {
            dialog.setNegativeButton(cancel.text, null);
        }
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private final List<PopItemAction> actions = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            actions.add(action);
            return this;
        }

        public PopWindow create() {
            return new PopWindow(this);
        }
    }
}

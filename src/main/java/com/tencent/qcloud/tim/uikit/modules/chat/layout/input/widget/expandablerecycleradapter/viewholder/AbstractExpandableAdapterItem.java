package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.viewholder;

import android.content.Context;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.model.ExpandableListItem;

/** The view of one row of an expandable list: binds its model and opens or closes its children. */
public abstract class AbstractExpandableAdapterItem {
    private ExpandableListItem expandableListItem;
    /** Run after a row opened or closed, so the list shows or hides the children. */
    public Runnable onToggled;

    public abstract int getLayoutResId();

    public abstract void onBindViews(View root);

    public abstract void onSetViews();

    public abstract void onExpansionToggled(boolean expanded);

    public void onUpdateViews(Object model, int position, Context context) {
        expandableListItem = (ExpandableListItem) model;
    }

    public ExpandableListItem getExpandableListItem() {
        return expandableListItem;
    }

    public void doExpandOrUnexpand() {
        expandableListItem.setExpanded(!expandableListItem.isExpanded());
        onExpansionToggled(expandableListItem.isExpanded());
        if (onToggled != null) {
            onToggled.run();
        }
    }
}

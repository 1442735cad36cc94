package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.model;

import java.util.List;

/** A row of an expandable list: its child rows and whether they show. */
public interface ExpandableListItem {
    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}

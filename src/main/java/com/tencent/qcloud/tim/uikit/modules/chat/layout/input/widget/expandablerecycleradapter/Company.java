package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.model.ExpandableListItem;

import java.util.ArrayList;
import java.util.List;

/** A group of members of a notice's reading list ("已读成员" or "未读成员"), of notice seq in class classid. */
public class Company implements ExpandableListItem {
    public String name;
    public String seq;
    public String classid;
    public final List<Department> departments = new ArrayList<>();
    private boolean expanded;

    @Override
    public List<?> getChildItemList() {
        return departments;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

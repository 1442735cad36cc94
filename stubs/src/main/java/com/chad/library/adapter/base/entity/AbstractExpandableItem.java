/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (not served for the support library): an
 * item with sub items that the adapter shows under it while it is expanded. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
	protected boolean mExpandable = false;
	protected List<T> mSubItems;

	public boolean isExpanded() {
		return mExpandable;
	}

	public void setExpanded(boolean expanded) {
		mExpandable = expanded;
	}

	public List<T> getSubItems() {
		return mSubItems;
	}

	public void addSubItem(T subItem) {
		if (mSubItems == null) {
			mSubItems = new ArrayList<T>();
		}
		mSubItems.add(subItem);
	}
}

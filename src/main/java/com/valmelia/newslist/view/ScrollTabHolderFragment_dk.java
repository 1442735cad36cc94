/*
 * Abstract fragment base that is itself a ScrollTabHolder and keeps another one, set through a
 * setter, for subclasses.
 */
package com.valmelia.newslist.view;

import com.valmelia.fragment.MainBaseFragment;

public abstract class ScrollTabHolderFragment_dk extends MainBaseFragment implements ScrollTabHolder{

	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}
}

/* Stand-in for ListViewAnimations' SwingBottomInAnimationAdapter (old com.haarman package, not served): new views
 * slide up from the bottom of the list. */
package com.haarman.listviewanimations.adapter.prepared;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

public class SwingBottomInAnimationAdapter extends AnimationAdapter {
	public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected Animation createAnimation(int listWidth, int listHeight) {
		return new TranslateAnimation(0, 0, listHeight, 0);
	}
}

/* Stand-in for ListViewAnimations' SwingRightInAnimationAdapter (old com.haarman package, not served): new views
 * slide in from the right. */
package com.haarman.listviewanimations.adapter.prepared;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

public class SwingRightInAnimationAdapter extends AnimationAdapter {
	public SwingRightInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected Animation createAnimation(int listWidth, int listHeight) {
		return new TranslateAnimation(listWidth, 0, 0, 0);
	}
}

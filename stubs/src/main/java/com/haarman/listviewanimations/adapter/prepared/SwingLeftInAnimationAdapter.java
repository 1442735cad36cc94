/* Stand-in for ListViewAnimations' SwingLeftInAnimationAdapter (old com.haarman package, not served): new views
 * slide in from the left. */
package com.haarman.listviewanimations.adapter.prepared;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

public class SwingLeftInAnimationAdapter extends AnimationAdapter {
	public SwingLeftInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected Animation createAnimation(int listWidth, int listHeight) {
		return new TranslateAnimation(-listWidth, 0, 0, 0);
	}
}

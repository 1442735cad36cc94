/* Stand-in for ListViewAnimations' ScaleInAnimationAdapter (old com.haarman package, not served): new views grow
 * from the given scale to full size. */
package com.haarman.listviewanimations.adapter.prepared;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

public class ScaleInAnimationAdapter extends AnimationAdapter {
	private final float scaleFrom;

	public ScaleInAnimationAdapter(BaseAdapter baseAdapter, float scaleFrom) {
		super(baseAdapter);
		this.scaleFrom = scaleFrom;
	}

	@Override
	protected Animation createAnimation(int listWidth, int listHeight) {
		return new ScaleAnimation(scaleFrom, 1, scaleFrom, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	}
}

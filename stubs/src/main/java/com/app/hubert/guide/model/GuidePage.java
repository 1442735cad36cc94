/* Stand-in for NewbieGuide's GuidePage (not served): one page of the guide, its highlighted views and their hints;
 * it shows itself as an overlay on a window's decor view. */
package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
	private final List<View> views = new ArrayList<>();
	private final List<RelativeGuide> guides = new ArrayList<>();

	public static GuidePage newInstance() {
		return new GuidePage();
	}

	public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
		views.add(view);
		guides.add(relativeGuide);
		return this;
	}

	/** A dimmed overlay holding each hint beside its view; the caller adds it to the decor view. */
	public FrameLayout createOverlay(ViewGroup decor) {
		FrameLayout overlay = new FrameLayout(decor.getContext());
		overlay.setBackgroundColor(0xB0000000);
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			RelativeGuide guide = guides.get(i);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.leftMargin = at[0];
			lp.topMargin = at[1];
			switch (guide.gravity) {
				case Gravity.LEFT:
					lp.gravity = Gravity.TOP | Gravity.RIGHT;
					lp.rightMargin = decor.getWidth() - at[0];
					break;
				case Gravity.TOP:
					lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
					lp.bottomMargin = decor.getHeight() - at[1];
					break;
				case Gravity.BOTTOM:
					lp.topMargin += view.getHeight();
					break;
				default:
					lp.leftMargin += view.getWidth();
			}
			overlay.addView(LayoutInflater.from(decor.getContext()).inflate(guide.layout, overlay, false), lp);
		}
		return overlay;
	}
}

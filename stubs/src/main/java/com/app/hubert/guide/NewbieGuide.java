/* Stand-in for NewbieGuide (not served): shows its pages one after another as overlays on the activity's window,
 * a tap moving on; unless alwaysShow, a label is shown once (kept in SharedPreferences). */
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
	public static Builder with(Activity activity) {
		return new Builder(activity);
	}

	public static class Builder {
		private final Activity activity;
		private final List<GuidePage> pages = new ArrayList<>();
		private String label;
		private boolean alwaysShow;

		Builder(Activity activity) {
			this.activity = activity;
			this.label = activity.getClass().getName();
		}

		public Builder setLabel(String label) {
			this.label = label;
			return this;
		}

		public Builder alwaysShow(boolean alwaysShow) {
			this.alwaysShow = alwaysShow;
			return this;
		}

		public Builder addGuidePage(GuidePage page) {
			pages.add(page);
			return this;
		}

		public void show() {
			final SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
			if (pages.isEmpty() || (!alwaysShow && shown.getBoolean(label, false))) return;
			final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			decor.post(new Runnable() { // after layout, when the highlighted views have their places
				@Override
				public void run() {
					shown.edit().putBoolean(label, true).apply();
					showPage(decor, 0);
				}
			});
		}

		private void showPage(final ViewGroup decor, final int index) {
			final View overlay = pages.get(index).createOverlay(decor);
			overlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					decor.removeView(overlay);
					if (index + 1 < pages.size()) showPage(decor, index + 1);
				}
			});
			decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}

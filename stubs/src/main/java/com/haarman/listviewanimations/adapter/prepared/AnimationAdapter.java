/* Stand-in for ListViewAnimations' animation adapter base (old com.haarman package, not served): wraps a
 * BaseAdapter and animates each view the first time its position is shown in the list view. */
package com.haarman.listviewanimations.adapter.prepared;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class AnimationAdapter extends BaseAdapter {
	private static final long DURATION = 300;
	private final BaseAdapter decorated;
	private ListView listView;
	private int lastAnimatedPosition = -1;

	protected AnimationAdapter(BaseAdapter decorated) {
		this.decorated = decorated;
		decorated.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		if (decorated instanceof AnimationAdapter) ((AnimationAdapter) decorated).setListView(listView);
	}

	/** The animation that brings a view into a list of the given size. */
	protected abstract Animation createAnimation(int listWidth, int listHeight);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = decorated.getView(position, convertView, parent);
		if (listView != null && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			Animation animation = createAnimation(listView.getWidth(), listView.getHeight());
			animation.setDuration(DURATION);
			Animation inner = view.getAnimation(); // set just now by a wrapped animation adapter
			if (inner != null && !inner.hasStarted()) {
				AnimationSet set = new AnimationSet(false);
				set.addAnimation(inner);
				set.addAnimation(animation);
				animation = set;
			}
			view.startAnimation(animation);
		}
		return view;
	}

	@Override
	public int getCount() {
		return decorated.getCount();
	}

	@Override
	public Object getItem(int position) {
		return decorated.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return decorated.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return decorated.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return decorated.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return decorated.getItemViewType(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return decorated.isEnabled(position);
	}
}

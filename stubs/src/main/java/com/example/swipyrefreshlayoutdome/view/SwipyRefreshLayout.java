/* Stand-in for SwipyRefreshLayout (demo package, not served): the support SwipeRefreshLayout's pull from the top
 * refreshes from the first page index; a swipe up at the end of the content loads the next page index. */
package com.example.swipyrefreshlayoutdome.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
	public interface OnRefreshListener {
		void onRefresh(int index);

		void onLoad(int index);
	}

	/** The page index of the last refresh or load. */
	public int index;
	private int firstIndex;
	private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
	private OnRefreshListener listener;
	private float downY;

	public SwipyRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				index = firstIndex;
				if (listener != null) listener.onRefresh(index);
			}
		});
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
		this.index = firstIndex;
	}

	public void setDirection(SwipyRefreshLayoutDirection direction) {
		this.direction = direction;
		setEnabled(direction != SwipyRefreshLayoutDirection.BOTTOM);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && direction != SwipyRefreshLayoutDirection.TOP && !isRefreshing()
				&& downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			View content = getChildAt(getChildCount() - 1); // the layout's own child follows the refresh circle
			if (content != null && !content.canScrollVertically(1)) {
				setRefreshing(true);
				index++;
				if (listener != null) listener.onLoad(index);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}

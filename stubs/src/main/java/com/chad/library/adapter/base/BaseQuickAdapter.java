/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served for the support library): a
 * RecyclerView adapter with header, footer and empty views, child clicks and load-more at the end of the list. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	public static final int HEADER_VIEW = 0x00000111;
	public static final int LOADING_VIEW = 0x00000222;
	public static final int FOOTER_VIEW = 0x00000333;
	public static final int EMPTY_VIEW = 0x00000555;
	private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}

	protected Context mContext;
	protected List<T> mData;
	private final int layoutResId;
	OnItemChildClickListener onItemChildClickListener;
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private FrameLayout emptyLayout;
	private boolean headerAndEmpty;
	private RequestLoadMoreListener loadMoreListener;
	private RecyclerView recyclerView;
	private boolean loadMoreEnable;
	private int loadStatus = LOAD_IDLE;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.layoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return mData;
	}

	public void setNewData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		if (loadMoreListener != null) {
			loadMoreEnable = true;
			loadStatus = LOAD_IDLE;
		}
		notifyDataSetChanged();
	}

	public void addData(int position, T item) {
		mData.add(position, item);
		notifyDataSetChanged();
	}

	public void addData(Collection<? extends T> items) {
		mData.addAll(items);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mData.remove(position);
		notifyDataSetChanged();
	}

	/** Shows the sub items of the expandable item at position under it; answers how many rows were added. */
	@SuppressWarnings("unchecked")
	public int expand(int position) {
		T item = position >= 0 && position < mData.size() ? mData.get(position) : null;
		if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) return 0;
		AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
		expandable.setExpanded(true);
		List<?> subItems = expandable.getSubItems();
		if (subItems == null) return 0;
		mData.addAll(position + 1, (List<? extends T>) subItems);
		notifyDataSetChanged();
		return subItems.size();
	}

	/** Takes the shown sub items of the expandable item at position away; answers how many rows were removed. */
	public int collapse(int position, boolean animate) {
		T item = position >= 0 && position < mData.size() ? mData.get(position) : null;
		if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) return 0;
		AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
		expandable.setExpanded(false);
		List<?> subItems = expandable.getSubItems();
		int count = subItems == null ? 0 : subItems.size();
		mData.subList(position + 1, position + 1 + count).clear();
		notifyDataSetChanged();
		return count;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		onItemChildClickListener = listener;
	}

	public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
		return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
	}

	public void addHeaderView(View header) {
		addHeaderView(header, -1);
	}

	public void addHeaderView(View header, int index) {
		if (headerLayout == null) headerLayout = newContainer(header.getContext());
		headerLayout.addView(header, index < 0 || index > headerLayout.getChildCount() ? headerLayout.getChildCount() : index);
		notifyDataSetChanged();
	}

	public void addFooterView(View footer) {
		if (footerLayout == null) footerLayout = newContainer(footer.getContext());
		footerLayout.addView(footer);
		notifyDataSetChanged();
	}

	public void removeAllFooterView() {
		if (footerLayout != null) footerLayout.removeAllViews();
		notifyDataSetChanged();
	}

	private static LinearLayout newContainer(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public int getHeaderLayoutCount() {
		return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
	}

	private int getFooterLayoutCount() {
		return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
	}

	public void setEmptyView(View emptyView) {
		if (emptyLayout == null) {
			emptyLayout = new FrameLayout(emptyView.getContext());
			emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		emptyLayout.removeAllViews();
		emptyLayout.addView(emptyView);
		notifyDataSetChanged();
	}

	public void setHeaderAndEmpty(boolean headerAndEmpty) {
		this.headerAndEmpty = headerAndEmpty;
		notifyDataSetChanged();
	}

	private boolean showsEmpty() {
		return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
	}

	public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
		loadMoreListener = listener;
		this.recyclerView = recyclerView;
		loadMoreEnable = true;
		loadStatus = LOAD_IDLE;
	}

	private int getLoadMoreViewCount() {
		return loadMoreListener != null && loadMoreEnable && !mData.isEmpty() ? 1 : 0;
	}

	/** Turns load-more off when the first page does not fill the list. */
	public void disableLoadMoreIfNotFullPage() {
		if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
		final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				if (manager.findFirstCompletelyVisibleItemPosition() == 0 && manager.findLastCompletelyVisibleItemPosition() == getItemCount() - 1) {
					loadMoreEnable = false;
					notifyDataSetChanged();
				}
			}
		});
	}

	public void loadMoreComplete() {
		setLoadStatus(LOAD_IDLE);
	}

	public void loadMoreEnd() {
		setLoadStatus(LOAD_END);
	}

	public void loadMoreFail() {
		setLoadStatus(LOAD_FAIL);
	}

	private void setLoadStatus(int status) {
		loadStatus = status;
		if (getLoadMoreViewCount() > 0) notifyItemChanged(getItemCount() - 1);
	}

	@Override
	public int getItemCount() {
		if (showsEmpty()) return 1 + (headerAndEmpty ? getHeaderLayoutCount() : 0);
		return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
	}

	@Override
	public int getItemViewType(int position) {
		int headers = getHeaderLayoutCount();
		if (showsEmpty()) return headerAndEmpty && headers == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
		if (position < headers) return HEADER_VIEW;
		position -= headers;
		if (position < mData.size()) return getDefItemViewType(position);
		return position - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
	}

	protected int getDefItemViewType(int position) {
		return 0;
	}

	protected int getLayoutId(int viewType) {
		return layoutResId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view;
		switch (viewType) {
			case HEADER_VIEW:
				view = headerLayout;
				break;
			case FOOTER_VIEW:
				view = footerLayout;
				break;
			case EMPTY_VIEW:
				view = emptyLayout;
				break;
			case LOADING_VIEW:
				view = newLoadMoreView(parent.getContext());
				break;
			default:
				view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
		}
		K holder = (K) new BaseViewHolder(view);
		holder.adapter = this;
		return holder;
	}

	private TextView newLoadMoreView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadStatus == LOAD_FAIL) setLoadStatus(LOAD_IDLE); // tap to retry
			}
		});
		return view;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		switch (holder.getItemViewType()) {
			case HEADER_VIEW:
			case FOOTER_VIEW:
			case EMPTY_VIEW:
				break;
			case LOADING_VIEW:
				if (loadStatus == LOAD_IDLE) {
					loadStatus = LOAD_LOADING;
					loadMoreListener.onLoadMoreRequested();
				}
				((TextView) holder.itemView).setText(loadStatus == LOAD_END ? "没有更多了" : loadStatus == LOAD_FAIL ? "加载失败，点击重试" : "正在加载...");
				break;
			default:
				convert(holder, mData.get(position - getHeaderLayoutCount()));
		}
	}
}

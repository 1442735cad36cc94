/*
 * Lists Data.ChildBean entries in a RecyclerView, and the user can tick any number of the rows.
 * Each row shows a name, a Glide-loaded avatar and a checkbox. Selection lives in a
 * SparseBooleanArray keyed by adapter position. A tap on either the checkbox or the whole row
 * toggles it, and each rebind writes it back to the checkbox. getSelectedItem walks the current
 * list and collects the entries whose position is marked, so the result follows list order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.Data;

import java.util.ArrayList;
import java.util.List;

public class Choose_Groups_Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Data.ChildBean> mEntityList;
    /**
     * Maps position to checked flag; positions never touched read as false because
     * SparseBooleanArray.get defaults to false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;

    public Choose_Groups_Adapter(Context context, List<Data.ChildBean> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    /**
     * Swaps the backing list and drops every mark, since marks are keyed by position and would
     * otherwise point at different entries of the new list; it does not notify the RecyclerView,
     * so the caller has to refresh it afterwards.
     */
    public void updateDataSet(List<Data.ChildBean> list) {
        this.mEntityList = list;
        mSelectedPositions = new SparseBooleanArray();
    }

    /**
     * Example: with three entries and positions 0 and 2 marked, returns [entry0, entry2]; with
     * nothing marked, returns an empty list.
     */
    public List<Data.ChildBean> getSelectedItem() {
        List<Data.ChildBean> selectList = new ArrayList<>();

        for (int i = 0; i < mEntityList.size(); i++) {
            if (isItemChecked(i)) {
                selectList.add(mEntityList.get(i));
            }
        }
        return selectList;
    }


    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(mContext).inflate(R.layout.item_choose_groups,parent,false);

        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Data.ChildBean entity = mEntityList.get(position);

        // A null or empty name clears the text so a recycled row does not keep the previous
        // entry's name.
        if (! TextUtils.isEmpty(entity.getClass_name()))
        {
            ((DemoViewHolder)holder).tv_class_name.setText(entity.getClass_name());
        }else {
            ((DemoViewHolder)holder).tv_class_name.setText("");
        }
        if (! TextUtils.isEmpty(entity.getContent()))
        {
            Glide.with(mContext).load(entity.getContent()).into(((DemoViewHolder)holder).iv_class_head);
        }else {
            // Clearing the Glide request first stops a pending load for the recycled row's earlier
            // entry from later overwriting the placeholder set next.
            Glide.with(mContext).clear(((DemoViewHolder)holder).iv_class_head);
            ((DemoViewHolder)holder).iv_class_head.setImageResource(R.drawable.group_new_friend);
        }

        ((DemoViewHolder)holder).iv_chass_is_choose.setChecked(isItemChecked(position));

        ((DemoViewHolder)holder).iv_chass_is_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox and the whole row flip the same mark, so either tap keeps them in
                // step; other rows keep their marks, which is what allows several selections at
                // once.
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                }
                else {
                    setItemChecked(position, true);
                }
                // Rebinds only this row, so its checkbox is redrawn from the updated map.
                notifyItemChanged(position);
            }
        });

        ((DemoViewHolder)holder).mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle as the checkbox listener, so a tap anywhere on the row selects or
                // deselects it.
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                }
                else {
                    setItemChecked(position, true);
                }
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class DemoViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_class_name;
        private ImageView iv_class_head;
        private CheckBox iv_chass_is_choose;

        private View mContentView;

        public DemoViewHolder(View itemView) {
            super(itemView);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            iv_class_head = itemView.findViewById(R.id.iv_class_head);
            iv_chass_is_choose = itemView.findViewById(R.id.iv_chass_is_choose);
            this.mContentView = itemView;
        }
    }
}

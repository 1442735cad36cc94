/*
 * Lists FileModle entries, each with a name, a type icon picked from the file name, a formatted
 * size, a yyyy/MM/dd date and a checkbox. At most one checkbox can be ticked. Marks are held in a
 * SparseBooleanArray keyed by adapter position. Only the checkbox listener changes them, and it
 * clears every mark before setting a new one. Tapping the row itself opens the file's path in
 * FileDisplayActivity and leaves the selection as it is. getSelectedItem therefore returns either
 * an empty list or a single entry.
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

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.FileDisplayActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.FileModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class File_Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<FileModle> mEntityList;
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;

    public File_Adapter(Context context, List<FileModle> entityList) {
        mContext = context;
        mEntityList = entityList;
    }

    /**
     * Replaces the list and clears the marks, which are position-keyed and would otherwise select
     * the wrong files; the caller must still notify the RecyclerView.
     */
    public void updateDataSet(List<FileModle> list) {
        this.mEntityList = list;
        mSelectedPositions = new SparseBooleanArray();
    }

    /**
     * Scans positions in list order and collects the marked ones; given the single-mark rule this
     * yields zero or one file.
     */
    public List<FileModle> getSelectedItem() {
        List<FileModle> selectList = new ArrayList<>();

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

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_files, parent, false);

        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FileModle entity = mEntityList.get(position);

        // Null or empty names show blank text so a reused row does not keep a stale name.
        if (!TextUtils.isEmpty(entity.getFileName())) {
            ((DemoViewHolder) holder).tv_class_name.setText(entity.getFileName());
        } else {
            ((DemoViewHolder) holder).tv_class_name.setText("");
        }
        // The icon is chosen from the file name, not from the stored file path.
        int img = FileUtil.getFileIconByPath(entity.getFileName());
        ((DemoViewHolder) holder).iv_class_head.setImageResource(img);
        String size = FileUtil.FormetFileSize(entity.getSize());
        ((DemoViewHolder) holder).text_size.setText(size);
        ((DemoViewHolder) holder).text_time.setText(TimeUtil.getDateToString(entity.getTime(), "yyyy/MM/dd"));

        ((DemoViewHolder) holder).iv_chass_is_choose.setChecked(isItemChecked(position));

        ((DemoViewHolder) holder).iv_chass_is_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with position 1 marked, tapping position 3 clears 1 and marks 3;
                // tapping 3 again unmarks it and leaves nothing selected.
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                } else {
                    mSelectedPositions.clear();
                    setItemChecked(position, true);
                }
                // The whole list is refreshed because the previously marked row elsewhere must
                // have its checkbox cleared too; notifying only this row would leave that one
                // ticked.
                notifyDataSetChanged();

            }
        });

        ((DemoViewHolder) holder).mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the viewer with the application context from TUIKit rather than mContext,
                // passing the entry's path.
                FileDisplayActivity.show(TUIKit.getAppContext(), entity.getFilePath());
            }
        });

    }

    @Override
    public int getItemCount() {

        return mEntityList.size();
    }

    private class DemoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_class_name;
        private TextView text_time;
        private TextView text_size;
        private ImageView iv_class_head;
        private CheckBox iv_chass_is_choose;

        private View mContentView;

        public DemoViewHolder(View itemView) {
            super(itemView);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            text_time = itemView.findViewById(R.id.text_time);
            text_size = itemView.findViewById(R.id.text_size);
            iv_class_head = itemView.findViewById(R.id.iv_class_head);
            iv_chass_is_choose = itemView.findViewById(R.id.iv_chass_is_choose);
            this.mContentView = itemView;
        }
    }
}

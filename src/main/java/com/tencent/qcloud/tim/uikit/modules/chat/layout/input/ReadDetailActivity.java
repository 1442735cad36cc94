package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.Modle.IsReadModle;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.Company;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.CompanyItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.Department;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.DepartmentItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/** Who has read a notice: the groups "未读成员" and "已读成员" of class groupid (notice seq), each opening to its
 *  members; the unread group and its members offer SMS reminders. */
public class ReadDetailActivity extends BaseActivity {
    private final List<Company> companies = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_detail);
        IsReadModle isReadModle = (IsReadModle) getIntent().getSerializableExtra("isReadModle");
        String groupid = getIntent().getStringExtra("groupid");
        String seq = getIntent().getStringExtra("seq");
        ((TextView) findViewById(R.id.title)).setText("阅读情况");
        findViewById(R.id.tv_send).setVisibility(View.GONE);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> finish());
        Company unread = company("未读成员", seq, groupid);
        for (IsReadModle.UnReadListBean bean : isReadModle.unReadList) {
            unread.departments.add(department(bean.getIsRead(), bean.getUserCode()));
        }
        Company read = company("已读成员", seq, groupid);
        for (IsReadModle.ReadListBean bean : isReadModle.readList) {
            read.departments.add(department("已读", bean.getUserCode()));
        }
        RecyclerView list = findViewById(R.id.myRecycle);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return rows.get(position) instanceof Company ? 0 : 1;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                AbstractExpandableAdapterItem item = viewType == 0 ? new CompanyItem() : new DepartmentItem(groupid);
                View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
                item.onBindViews(view);
                item.onToggled = ReadDetailActivity.this::showRows;
                view.setTag(item);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((AbstractExpandableAdapterItem) holder.itemView.getTag()).onUpdateViews(rows.get(position), position, ReadDetailActivity.this);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        list.setAdapter(adapter);
        showRows();
    }

    private Company company(String name, String seq, String classid) {
        Company company = new Company();
        company.name = name;
        company.seq = seq;
        company.classid = classid;
        company.setExpanded(true);
        companies.add(company);
        return company;
    }

    private static Department department(String isRead, String userCode) {
        Department department = new Department();
        department.isRead = isRead;
        department.userCode = userCode;
        return department;
    }

    /** The groups, each followed by its members when it is open. */
    private void showRows() {
        rows.clear();
        for (Company company : companies) {
            rows.add(company);
            if (company.isExpanded()) {
                rows.addAll(company.departments);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

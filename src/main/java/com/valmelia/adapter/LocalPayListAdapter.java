/*
 * Shows LocalPayInfo records as payment rows: labelled number, time and remark, a counterpart name
 * and a signed amount. The sign of the stored amount string decides the presentation. A leading
 * minus gets a pay-to label and black text; anything else gets the plain shop name, red text and
 * an added plus sign. Views are recycled through a ViewHdler tag, and all six text fields are
 * rewritten on each bind.
 */
package com.valmelia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.bean.LocalPayInfo;
import com.valmelia.chiping.R;

import java.util.List;

public class LocalPayListAdapter extends BaseAdapter {
    private List<LocalPayInfo> mList;
    Context                    mContext;
    private LayoutInflater     mInflater;


    public LocalPayListAdapter(Context context, List<LocalPayInfo> mList) {
        this.mList = mList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The lint check against concatenated setText is silenced. The labels below are fixed Chinese
     * prefixes joined with field values.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are inflated only when nothing can be recycled. The six TextViews are looked
        // up once and kept in the tag.
        final ViewHdler hdler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_localpay_list, null);
            hdler = new ViewHdler();
            hdler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hdler.tv_no = (TextView) convertView.findViewById(R.id.tv_paynum);
            hdler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            hdler.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            hdler.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            hdler.tv_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            convertView.setTag(hdler);

        } else {
            hdler = (ViewHdler) convertView.getTag();
        }


        hdler.tv_no.setText("单号：" + mList.get(position).getPayNum());
        hdler.tv_time.setText("时间：" + mList.get(position).getChangeDate());
        hdler.tv_remark.setText("备注：" + mList.get(position).getRemark());
        // The status text is cleared on every bind, so a recycled row never shows an earlier
        // value.
        hdler.tv_type.setText("");
        // The sign is read from the text, so getUserMoney must not be null. "-12.50" is shown
        // unchanged in black with the pay-to prefix, while "12.50" becomes "+12.50" in red. An
        // empty string takes the positive branch and shows "+".
        if(mList.get(position).getUserMoney().startsWith("-")){
            hdler.tv_name.setText("付款给" + mList.get(position).getShopName());
            // Colours are ARGB ints passed to setTextColor: 0xFF000000 is opaque black, and
            // 0xEEFF0000 is red with alpha 0xEE.
            hdler.tv_money.setTextColor(0xFF000000);
            hdler.tv_money.setText(mList.get(position).getUserMoney());
        }else{
            hdler.tv_name.setText(mList.get(position).getShopName());
            hdler.tv_money.setTextColor(0xEEFF0000);
            hdler.tv_money.setText("+"+mList.get(position).getUserMoney());
        }

        // The remark label is always set first and then hidden when the remark is null or empty.
        // Because each bind sets the visibility again, a recycled row never keeps the previous
        // row's remark state.
        if(!TextUtils.isEmpty(mList.get(position).getRemark())){
            hdler.tv_remark.setVisibility(View.VISIBLE);
        }else{
            hdler.tv_remark.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Holder stored in each row's tag so recycled rows skip findViewById.
     */
    class ViewHdler {
        TextView tv_name;
        TextView tv_no;//挂单单号
        TextView tv_time;//时间
        TextView tv_remark;//备注
        TextView tv_money;//金额
        TextView tv_type;//状态
    }




}

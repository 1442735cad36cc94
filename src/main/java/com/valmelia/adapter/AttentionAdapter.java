/*
 * Binds each listCompanyBean to an item_attention row: it picks one image for the row's ImageView
 * and shows the company name. The Context given to the constructor is kept and used for every
 * Glide load.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmelia.bean.listCompanyBean;
import com.valmelia.chiping.R;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<listCompanyBean, BaseViewHolder> {
    private Context context;


    public AttentionAdapter(@Nullable List<listCompanyBean> data, Context context) {
        super(R.layout.item_attention, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, listCompanyBean item) {
        LinearLayout view=helper.getView(R.id.ll_root);
        ImageView      imageView=helper.getView(R.id.iv_attention_img);
        TextView tvName=helper.getView(R.id.tv_attention_name);
        // The image choice is ordered. A non-empty add-new value wins over a logo, so such an
        // entry shows add_person even if it has a logo. Otherwise a non-empty logo URL is loaded,
        // and with neither the attention_def image is used.
        if(!TextUtils.isEmpty(item.getAddNew())){
            Glide.with(context).load(R.mipmap.add_person).into(imageView);
        }else if(!TextUtils.isEmpty(item.getLogo())){
            Glide.with(context).load(item.getLogo()).into(imageView);
        }else{
            Glide.with(context).load(R.mipmap.attention_def).into(imageView);
        }
        tvName.setText(item.getCompanyName());

    }
}

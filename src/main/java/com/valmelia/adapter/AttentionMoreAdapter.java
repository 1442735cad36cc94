/*
 * Renders company rows in the item_attentionmore layout with a follow control. The image is chosen
 * as in the plain attention row, the name is shown, and the follow area's label and background
 * reflect item.isAttention(). Taps on the follow area and on the image are registered as child
 * clicks, so the owning screen handles them through the BaseQuickAdapter child-click listener.
 * convert only reads the flag and never changes it.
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

public class AttentionMoreAdapter extends BaseQuickAdapter<listCompanyBean,BaseViewHolder> {


    private Context  context;
    public AttentionMoreAdapter(Context context,@Nullable List<listCompanyBean> data) {
        super(R.layout.item_attentionmore, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, listCompanyBean item) {
        ImageView      imageView=helper.getView(R.id.iv_attention_img);
        TextView tvName=helper.getView(R.id.tv_attention_name);
        LinearLayout llAttention=helper.getView(R.id.ll_attentionmore_attment);
        TextView TVAttention=helper.getView(R.id.tv_attentionmore_attment);


        // Same order as the plain attention row: the add-new value first, then the logo URL, then
        // the default image.
        if(!TextUtils.isEmpty(item.getAddNew())){
            Glide.with(context).load(R.mipmap.add_person).into(imageView);
        }else if(!TextUtils.isEmpty(item.getLogo())){
            Glide.with(context).load(item.getLogo()).into(imageView);
        }else{
            Glide.with(context).load(R.mipmap.attention_def).into(imageView);
        }
        tvName.setText(item.getCompanyName());

        // Registering these ids routes taps on them to the child-click listener instead of the
        // item-click listener. The calls can be chained because addOnClickListener returns the
        // holder.
        helper.addOnClickListener(R.id.ll_attentionmore_attment).addOnClickListener(R.id.iv_attention_img);
        boolean isAttention = item.isAttention();
        // Both branches set the label and the background. A recycled row that showed a followed
        // company is therefore fully reset when it is bound to one that is not followed.
        if(isAttention){
            TVAttention.setText("已关注");
            llAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_noattment));
        }else{
            TVAttention.setText("关注");
            llAttention.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_attment));
        }
    }


}

/*
 * Drives a two-level expandable comment list. Level0Item rows are top-level comments and
 * Level1Item rows are replies, each mapped to its own layout through addItemType. Tapping a
 * top-level comment writes its user and comment ids into the ShortVideoCommentFragment's
 * replyuserId and commentId fields, then focuses that fragment's textView and opens the soft
 * keyboard. Long-pressing a row removes it from the adapter data, but only when its author matches
 * the user id stored in SharedUtils. For a top-level comment, DeletComment is called and the
 * replies are collapsed first.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmelia.application.MyApp;
import com.valmelia.bean.Level0Item;
import com.valmelia.bean.Level1Item;
import com.valmelia.chiping.R;
import com.valmelia.fragment.ShortVideoCommentFragment;
import com.valmelia.util.SharedUtils;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

    /**
     * View type ids registered in the constructor. holder.getItemViewType() in convert returns one
     * of them, which selects the binding branch.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * A layout is registered for TYPE_PERSON, but convert binds nothing for it, so such rows fall
     * into the default branch.
     */
    public static final int TYPE_PERSON  = 2;
    private Context context;

    /**
     * Shared with the click handlers, which write the reply target into it and use its textView.
     * It must be non-null before a top-level row is tapped.
     */
    public ShortVideoCommentFragment commentFragment;

    /**
     * The layouts for all three view types are registered before any binding happens. The data
     * list goes to the base adapter, which convert later reaches through getData(), remove and
     * collapse.
     */
    public ExpandableItemAdapter(Context context, List<MultiItemEntity> data, final ShortVideoCommentFragment commentFragment) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_PERSON, R.layout.item_expandable_lv2);
        this.commentFragment = commentFragment;
    }

    @Override
    protected void convert( BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ImageView imageView=holder.getView(R.id.iv_head);
                holder.addOnClickListener(R.id.tv_like);
                final Level0Item     lv0=(Level0Item) item;
                TextView            tvLike=(TextView) holder.getView(R.id.tv_like);
                // Each like icon gets bounds from its minimum size because setCompoundDrawables
                // draws a drawable using its existing bounds. Without setBounds, the icons would
                // have empty bounds and not appear.
                Drawable iconProjectNo = mContext.getResources().getDrawable(R.drawable.pinglun_like_no_dark);
                iconProjectNo.setBounds(0,0,iconProjectNo.getMinimumWidth(),iconProjectNo.getMinimumHeight());
                Drawable iconProjectYes = mContext.getResources().getDrawable(R.drawable.pinglun_like_yes);
                iconProjectYes.setBounds(0,0,iconProjectYes.getMinimumWidth(),iconProjectYes.getMinimumHeight());
                tvLike.setCompoundDrawablePadding(10);
                // One of the two icons is set on every bind, so a recycled row never keeps the
                // previous comment's like state.
                if(lv0.like){
                    tvLike.setCompoundDrawables(iconProjectYes,null, null, null);
                }else{
                    tvLike.setCompoundDrawables(iconProjectNo, null, null, null);
                }
                tvLike.setText(lv0.getLikeNumber());

                // The demo drawable shows while the avatar loads and also when the load fails.
                // centerCrop fills the ImageView while keeping the image's aspect ratio.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.demo)
                        .error(R.drawable.demo)
                        .centerCrop();

                Glide.with(mContext).load(lv0.headPortrait ).apply(options).into(imageView);

                holder.setText(R.id.title, lv0.name);
                holder.setText(R.id.tv_context0, lv0.content);
                holder.setText(R.id.time, lv0.time);
                // The listeners are set again on each bind, replacing those left on a recycled
                // itemView, so each handler refers to the item of this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();

                        Level0Item lv0 = (Level0Item) item;
                        Log.e("userId",lv0.userId);
                        commentFragment.replyuserId = lv0.userId;
                        commentFragment.commentId = lv0.commentId;
                        // Making the view focusable in touch mode lets requestFocus take effect
                        // from a tap. The hint names the user being replied to, and showSoftInput
                        // opens the keyboard for the focused field.
                        commentFragment.textView.setFocusable(true);
                        commentFragment.textView.setFocusableInTouchMode(true);
                        commentFragment.textView.requestFocus();
                        commentFragment.textView.setHint("回复" + lv0.name);
                        InputMethodManager imm = (InputMethodManager)
                                MyApp.getMyApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(commentFragment.textView, 0);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final Level0Item lv0 = (Level0Item) item;
                        // The stored user id is compared with the comment author's id. Returning
                        // false for anyone else leaves the long press unhandled.
                        if (SharedUtils.getUserId(context).equals(lv0.getUserId())) {
                            int pos = holder.getAdapterPosition();
                            // DeletComment runs first, then collapse removes the expanded replies
                            // that follow this row. The comment's own position does not change,
                            // because the replies sit after it. removeAll then clears the
                            // comment's child list before the row itself is removed.
                            DeletComment(lv0.getCommentId());
                            collapse(pos, false);


                            lv0.removeAll();
                            // The data list and the RecyclerView are both updated with the
                            // holder's layout position, which must still equal the comment's index
                            // in getData().
                            getData().remove(holder.getLayoutPosition());
                            notifyItemRemoved(holder.getLayoutPosition());
                            return true;
                        }
                        return false;
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final ImageView ivAvatar=holder.getView(R.id.iv_avatar1);
                final Level1Item lv1=(Level1Item) item;

                RequestOptions like2 = new RequestOptions()
                        .placeholder(R.drawable.demo)
                        .error(R.drawable.demo)
                        .centerCrop();
                Glide.with(mContext).load( lv1.headPortrait ).apply(like2).into(ivAvatar);

                // A reply with no user name gets a fixed title instead of a blank one.
                if (TextUtils.isEmpty(lv1.userName)) {
                    holder.setText(R.id.title, "精彩回复");
                } else {
                    holder.setText(R.id.title, lv1.userName);
                }
                holder.setText(R.id.tv_context1, lv1.content);
                holder.setText(R.id.time, lv1.time);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // A reply is removed only when its replyUserId equals the stored user id.
                        // remove(pos) updates the data and the RecyclerView, and then removeAll is
                        // called on the reply.
                        if (SharedUtils.getUserId(context).equals(lv1.replyUserId)) {
                            remove(pos);
                            lv1.removeAll();
                            return true;
                        }
                        return false;
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Called by the top-level long-press handler with the comment's id, before the row is
     * collapsed and removed.
     */
    public void DeletComment(String commentId) {
    }
}

/*
 * Shows a grid of images where each item is a list of path strings, and tapping one opens
 * PictureSelector's external preview at that position over all items. A one-path item displays and
 * previews that path. A longer item displays the first non-empty of its first three paths but
 * previews the path at index 1. onBindViewHolder appends to selectList on every bind, so the click
 * handler first rebuilds it from Image, leaving exactly one entry per item in adapter order before
 * it reaches the preview.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class item_MyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<List<String>> Image;

    /**
     * Preview list handed to PictureSelector; its indices match adapter positions only right after
     * rebuildSelectList.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    public item_MyAdapter(Context context,List<List<String>> Image) {
        mContext = context;
        this.Image = Image;

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyc_image, parent, false);
        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Example: ["a.jpg"] displays and previews a.jpg; ["", "b.jpg", "c.jpg"] skips the empty
        // first path and displays b.jpg.
        if (Image.get(position).size() == 1){
            Log.v("valmelia","111111111111");
            Glide.with(mContext).load(Image.get(position).get(0)).into(((DemoViewHolder) holder).iv1);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Image.get(position).get(0));
            selectList.add(localMedia);
        }else {
            Log.v("valmelia","2222222222222");
            if (!TextUtils.isEmpty(Image.get(position).get(0))){
                Log.v("valmelia","333333333333333333"+Image.get(position).get(1));
                Glide.with(mContext).load(Image.get(position).get(0)).into(((DemoViewHolder) holder).iv1);

            }else if (!TextUtils.isEmpty(Image.get(position).get(1))){
                Log.v("valmelia","44444444444444444");
                Glide.with(mContext).load(Image.get(position).get(1)).into(((DemoViewHolder) holder).iv1);

            }else if (!TextUtils.isEmpty(Image.get(position).get(2))){
                Glide.with(mContext).load(Image.get(position).get(2)).into(((DemoViewHolder) holder).iv1);

            }
            LocalMedia localMedia = new LocalMedia();
            // The preview path for multi-path items is index 1 whichever path was displayed above,
            // e.g. ["x.jpg", "y.jpg"] shows x.jpg but previews y.jpg.
            localMedia.setPath(Image.get(position).get(1));
            selectList.add(localMedia);
        }
        ((DemoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilt before use so the position passed below points at this item's path
                // rather than at bind-time duplicates.
                rebuildSelectList();
                Log.v("valmelia","44444444444444444"+selectList.get(position).getPath());
                // The cast requires mContext to be an Activity; the preview opens at the tapped
                // position within the rebuilt list.
                PictureSelector.create((Activity) mContext)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, selectList);
            }
        });

    }
    /**
     * Example: Image = [[a], [x, y]] gives preview paths [a, y], one per item, replacing whatever
     * earlier binds appended.
     */
    private void rebuildSelectList() {
        selectList.clear();
        for (List<String> paths : Image) {
            LocalMedia media = new LocalMedia();
            media.setPath(paths.size() == 1 ? paths.get(0) : paths.get(1));
            selectList.add(media);
        }
    }
    @Override
    public int getItemCount( ) {
        return   Image.size();
    }
    private class DemoViewHolder extends RecyclerView.ViewHolder{
        ImageView iv1;
        public DemoViewHolder(View itemView) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.fiv);
        }
    }

}

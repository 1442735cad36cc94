package com.valmelia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.chiping.R;
import com.valmelia.qnvideo.widget.MediaController;

import java.util.ArrayList;

/**
 * 七牛直播频道列表：每行一个播放器，点画面播放或暂停，点全屏交给宿主
 */
public class NewZhiboQNListAdapter extends RecyclerView.Adapter<NewZhiboQNListAdapter.ViewHolder> {

    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
    }

    private final ArrayList<Liveiteminfo> mList;
    private OnFullScreenListener onFullScreenListener;

    public NewZhiboQNListAdapter(ArrayList<Liveiteminfo> list) {
        this.mList = list;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.onFullScreenListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newzhibo_qn, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Liveiteminfo item = mList.get(position);
        holder.name.setText(item.getName());
        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.video.isPlaying()) {
                    holder.video.pause();
                } else {
                    holder.video.setVideoPath(item.getUrl());
                    holder.video.start();
                }
            }
        });
        holder.fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFullScreenListener != null) {
                    onFullScreenListener.onFullScreen(holder.video, new MediaController(v.getContext()));
                }
            }
        });
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.video.stopPlayback();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final PLVideoTextureView video;
        final View fullScreen;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            video = (PLVideoTextureView) itemView.findViewById(R.id.qn_video_view);
            fullScreen = itemView.findViewById(R.id.iv_full_screen);
        }
    }
}

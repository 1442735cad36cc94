package com.valmelia.fragment;

import android.os.Bundle;

import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.VideoServelt;
import com.valmelia.util.SharedUtils;

/**
 * 短视频"推荐"页
 */
public class ShortVideoQianChengFragment extends ShortVideoListFragment {

    public static ShortVideoQianChengFragment newInstance(String type) {
        ShortVideoQianChengFragment fragment = new ShortVideoQianChengFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void request(String userId, String page, RequestCallBack<String> callBack) {
        VideoServelt.getInstance().GetVideo(userId, SharedUtils.getMEID(getActivity()), page, pageSize(), callBack);
    }
}

package com.valmelia.fragment;

import android.content.Context;
import android.os.Bundle;

import com.valmelia.add.common.serverlt.RequestCallBack;
import com.valmelia.add.common.serverlt.VideoServelt;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

/**
 * 短视频"同城"页：本地区发布的视频（发布页给视频的地区为 "3"）
 */
public class ShortVideoLocalFragment extends ShortVideoListFragment {
    private static final String AREA_ID = "3";

    public static ShortVideoLocalFragment newInstance(String type) {
        ShortVideoLocalFragment fragment = new ShortVideoLocalFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void request(String userId, String page, RequestCallBack<String> callBack) {
        String city = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("city", "");
        VideoServelt.getInstance().GetNearbyVideo(userId, AREA_ID, Myurl.Area_id, city, SharedUtils.getMEID(getActivity()), page, pageSize(), callBack);
    }
}

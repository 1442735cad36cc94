package com.valmelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.activity.ImagePagerActivity;
import com.valmelia.activity.WebActivity;
import com.valmelia.chiping.R;

/**
 * 看图页的一张图，点图片显示或隐藏图片说明
 */
public class ImageDetailFragment extends Fragment {

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        String url = getArguments().getString("url");
        if (url != null && url.startsWith("ueditor")) {
            url = WebActivity.share_ip + "/" + url;
        }
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);
        bitmapUtils.display(image, url);
        image.setOnClickListener(view -> {
            if (getActivity() instanceof ImagePagerActivity) {
                ((ImagePagerActivity) getActivity()).mHandler.sendEmptyMessage(1001);
            }
        });
        return v;
    }
}

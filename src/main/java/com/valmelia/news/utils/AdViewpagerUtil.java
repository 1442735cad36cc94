package com.valmelia.news.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.chiping.R;
import com.valmelia.util.CheckStartWithHttpUtil;

/**
 * 新闻头部轮播图：页面 0..n+1 循环（首尾各多一页），图片的相对路径拼在新闻服务器地址后，自动翻页
 */
public class AdViewpagerUtil {
    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dotlayout;
    private final int dotsize;
    private final int dotoffset;
    private final String[] urls;
    private final String urlIp;
    private ImageView[] mImageViews;
    private ImageView[] dotViews;
    private OnAdItemClickListener onAdItemClickListener;
    private OnAdPageChangeListener onAdPageChangeListener;
    private final Handler handler = new Handler();
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, 5000);
        }
    };

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout dotlayout, int dotsize,
                           int dotoffset, String[] imgurls, String urlIp) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotlayout = dotlayout;
        this.dotsize = dotsize;
        this.dotoffset = dotoffset;
        this.urls = imgurls;
        this.urlIp = urlIp;
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.onAdItemClickListener = listener;
    }

    public void setOnAdPageChangeListener(OnAdPageChangeListener listener) {
        this.onAdPageChangeListener = listener;
    }

    public void initVps() {
        int size = urls.length + 2;
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);
        mImageViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            final int index = i == 0 ? urls.length - 1 : i == size - 1 ? 0 : i - 1;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapUtils.display(imageView, CheckStartWithHttpUtil.toFullUrl(urlIp, urls[index]));
            imageView.setOnClickListener(v -> {
                if (onAdItemClickListener != null) {
                    onAdItemClickListener.onItemClick(v, index);
                }
            });
            mImageViews[i] = imageView;
        }
        initDots();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImageViews[position]);
                return mImageViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int current = position == 0 ? urls.length : position == size - 1 ? 1 : position;
                for (int i = 0; i < dotViews.length; i++) {
                    if (dotViews[i] != null) {
                        dotViews[i].setSelected(i == current - 1);
                    }
                }
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int position = viewPager.getCurrentItem();
                    if (position == 0) {
                        viewPager.setCurrentItem(size - 2, false);
                    } else if (position == size - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(1);
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, 5000);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(loop);
                handler.postDelayed(loop, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(loop);
            }
        });
    }

    private void initDots() {
        dotViews = new ImageView[urls.length];
        if (dotlayout == null) {
            return;
        }
        dotlayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (dotsize * density), (int) (dotsize * density));
        params.setMargins((int) (dotoffset * density), 0, (int) (dotoffset * density), 0);
        for (int i = 0; i < urls.length; i++) {
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.dot_selector);
            dot.setSelected(i == 0);
            dotlayout.addView(dot);
            dotViews[i] = dot;
        }
    }

    public interface OnAdItemClickListener {
        void onItemClick(View v, int flag);
    }

    public interface OnAdPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}

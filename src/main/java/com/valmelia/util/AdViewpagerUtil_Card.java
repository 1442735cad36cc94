/*
 * Builds an auto-advancing, wrap-around image carousel on a ViewPager, with an optional row of dot
 * indicators. Callers construct it, may set the two listeners, then call initVps once: it builds
 * one page per URL plus a copy of the last image in front and of the first image at the end. A
 * Handler runnable advances the pager every delayTime ms. When the pager settles on either copy,
 * it is moved without animation to the matching real page. The touch handler, the page-change
 * listener and the runnable share isLoop, autoIndex, lastPosition and imgsize.
 */
package com.valmelia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.adapter.ViewsImageViewPagerAdapter_card;
import com.valmelia.chiping.R;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.view.MyRoundImageView;

/**
 * 首页轮播图
 */
public class AdViewpagerUtil_Card {
	private Context context;
	private ViewPager viewPager;
	private String[] urls;
	private ImageView[] mImageViews;
	private LinearLayout[] image_views;
	private ViewsImageViewPagerAdapter_card mimageViewPagerAdapter;
	private OnAdPageChangeListener onAdPageChangeListener;
	private OnAdItemClickListener onAdItemClickListener;
	/**
	 * Direction of the last page change: forward wraps are done when the scroll state changes,
	 * backward wraps in onPageScrolled.
	 */
	private boolean isRight = true;
	/**
	 * Starts at 1 because initVps finally selects page 1, the first real image.
	 */
	private int lastPosition = 1;
	private int autoIndex = 1;
	private int currentIndex = 0;
	private int delayTime = 5000;
	/**
	 * Page count including both copy pages; stays 0 when there are no URLs, which keeps the
	 * runnable and the wrap checks idle.
	 */
	private int imgsize = 0;
	/**
	 * True while a timer callback is pending; start and stop only act when this flag allows it.
	 */
	private boolean isLoop = false;
	private LinearLayout dotlayout;
	/**
	 * Dot size and side margin in dp, converted with dip2px.
	 */
	private int dotsize = 8;
	private int dotoffset = 2;
	private ImageView[] dotViews;
	public BitmapUtils bitmapUtils;

	public AdViewpagerUtil_Card(Context context, ViewPager viewPager,
                                LinearLayout dotlayout, int dotsize, int dotoffset, String[] imgurls) {
		this.context = context;
		this.viewPager = viewPager;
		this.dotlayout = dotlayout;
		this.dotsize = dotsize;
		this.dotoffset = dotoffset;
		this.urls = imgurls;
		bitmapUtils = new BitmapUtils(context);
		// Pages whose image fails to load show logo_bg instead.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);
	}
	public AdViewpagerUtil_Card(Context context, ViewPager viewPager,
								String[] imgurls) {
		this.context = context;
		this.viewPager = viewPager;
		this.urls = imgurls;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.logo_bg);
	}
	public void setOnAdPageChangeListener(OnAdPageChangeListener listener) {
		this.onAdPageChangeListener = listener;
	}

	public void setOnAdItemClickListener(OnAdItemClickListener listener) {
		this.onAdItemClickListener = listener;
	}

	@SuppressLint("NewApi")
	private void initAdimgs(String[] urls) {
		android.widget.LinearLayout.LayoutParams mParams1 = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		android.widget.LinearLayout.LayoutParams mParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		// 首尾各多一页，用于循环滑动
		mImageViews = new ImageView[urls.length + 2];
		image_views = new LinearLayout[urls.length + 2];
		for (int i = 0; i < urls.length + 2; i++) {
			LinearLayout v1 = new LinearLayout(context);
			v1.setLayoutParams(mParams1);
			v1.setOrientation(LinearLayout.HORIZONTAL);
			v1.setBackgroundResource(R.drawable.image_shadow_bg);

			// Each page is a shadowed LinearLayout wrapping a rounded image; the adapter receives
			// the wrappers, while clicks and loads go to the inner images.
			MyRoundImageView imageView = new MyRoundImageView(context);
			imageView.setType(1);
			imageView.setLayoutParams(mParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageViews[i] = imageView;

			v1.addView(imageView);
			image_views[i] = v1;
		}
		setImg(urls.length + 2, urls);
	}


	/**
	 * size is urls.length + 2. For 3 URLs, pages 1 to 3 show urls[0..2], page 0 shows urls[2] and
	 * page 4 shows urls[0]. Clicks are wired only on real pages and report the 0-based URL index.
	 */
	private void setImg(int size, String[] urls) {
		if (urls.length > 0) {
			imgsize = size;
			int newSize = size - 2;
			for (int i = 0; i < size; i++) {
				if (i < newSize) {
					final int index = i;
					load_img(urls[i], mImageViews[i + 1]);
					mImageViews[i + 1]
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (onAdItemClickListener != null) {
										onAdItemClickListener.onItemClick(
												mImageViews[index + 1], index);
									}
								}
							});
				}

			}
			load_img(urls[urls.length - 1], mImageViews[0]);
			load_img(urls[0], mImageViews[size - 1]);
		}
	}

	/**
	 * 图片加载
	 * 
	 * @param img_url
	 * @param imageView
	 */
	  public void load_img(String img_url, ImageView imageView) {

          String startHttp = CheckStartWithHttpUtil.toFullUrl(ShouyeFragment.str_interface, img_url);

          bitmapUtils.display(imageView,startHttp);
	}

	/**
	 * Must run after construction. Order matters: the pages and dots must exist before the adapter
	 * is built, and page 1 is selected last so the listener updates dots and lastPosition.
	 */
	public void initVps() {
		initAdimgs(urls);
		initDots(urls.length);
		mimageViewPagerAdapter = new ViewsImageViewPagerAdapter_card(context,
				image_views);
		viewPager.setAdapter(mimageViewPagerAdapter);
		// Keeps every page alive, so the silent jumps between copy and real pages never rebuild
		// views.
		viewPager.setOffscreenPageLimit(mImageViews.length);
		startLoopViewPager();
		// Pauses the timer while the pager is off screen and resumes it when attached again.
		viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				startLoopViewPager();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				stopLoopViewPager();
			}
		});
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent ev) {
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_DOWN:
					// isLoop is forced true first so stopLoopViewPager really removes the
					// callback; on release it is forced false so startLoopViewPager posts again.
					// Returning false lets the pager still handle the swipe.
					isLoop = true;
					stopLoopViewPager();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isLoop = false;
					startLoopViewPager();
					break;
				}
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// With 5 pages, landing forward on page 4 jumps to 1, and landing on page 0 jumps
				// to 3, once dragging has ended.
				if (isRight && state != ViewPager.SCROLL_STATE_DRAGGING) {
					if (lastPosition == 0) {
						viewPager.setCurrentItem(imgsize - 2, false);
					} else if (lastPosition == imgsize - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageScrollStateChanged(state);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Backward case: jumps as soon as the offset shows the page has almost settled.
				if (!isRight && positionOffset < 0.01) {
					if (position == 0) {
						viewPager.setCurrentItem(imgsize - 2, false);
					} else if (position == imgsize - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageScrolled(position,
							positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The runnable continues counting from the page the user or timer reached.
				autoIndex = position;
				if (lastPosition < position && lastPosition != 0) {
					isRight = true;
				} else if (lastPosition == imgsize - 1) {
					isRight = true;
				}
				if (lastPosition > position && lastPosition != imgsize - 1) {
					isRight = false;
				} else if (lastPosition == 0) {
					isRight = false;
				}
				lastPosition = position;
				// Maps copy pages to their real page (0 becomes imgsize - 2, last becomes 1); dot
				// i stands for real page i + 1.
				if (position == 0) {
					currentIndex = imgsize - 2;
				} else if (position == imgsize - 1) {
					currentIndex = 1;
				} else {
					currentIndex = position;
				}
				if (dotViews != null) {
					for (int i = 0; i < dotViews.length; i++) {
						if (i == currentIndex - 1) {
							dotViews[i].setSelected(true);
						} else {
							dotViews[i].setSelected(false);
						}
					}
				}
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageSelected(position);
				}
			}
		});
		viewPager.setCurrentItem(1);
	}

	/**
	 * 
	 * 动态添加点
	 */
	public void initDots(int size) {
		// Does nothing with the three-argument constructor, since dotlayout is then null; dotViews
		// stays null and onPageSelected skips the dots. The first dot starts selected to match
		// page 1.
		if (dotlayout != null) {
			dotlayout.removeAllViews();
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					dip2px(context, dotsize), dip2px(context, dotsize));
			mParams.setMargins(dip2px(context, dotoffset), 0,
					dip2px(context, dotoffset), 0);
			dotViews = new ImageView[size];
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(mParams);
				imageView.setImageResource(R.drawable.dot_selector);
				if (i == 0) {
					imageView.setSelected(true);
				} else {
					imageView.setSelected(false);
				}
				dotViews[i] = imageView;
				dotlayout.addView(imageView);
			}
		}
	}

	/**
	 * 开启轮播
	 */
	private void startLoopViewPager() {
		if (!isLoop) {
			if (viewPager != null) {
				handler.postDelayed(runnable, delayTime);
				isLoop = true;
			}
		}
	}

	/**
	 * 停止轮播
	 */
	private void stopLoopViewPager() {
		if (isLoop) {
			if (viewPager != null) {
				handler.removeCallbacks(runnable);
				isLoop = false;
			}
		}
	}

	// 主界面广告轮轮播
	Handler handler = new Handler();

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself before advancing, so the loop keeps running until stopLoopViewPager
			// removes it. With imgsize 5 and autoIndex 3, the pager animates to page 4, the copy
			// of the first image.
			if (viewPager.getChildCount() > 0 && imgsize > 0) {
				handler.postDelayed(runnable, delayTime);
				autoIndex++;
				viewPager.setCurrentItem(autoIndex % imgsize, true);
			}
		}
	};

	public interface OnAdPageChangeListener {

		public void onPageScrollStateChanged(int state);

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels);

		public void onPageSelected(int position);

	}

	public interface OnAdItemClickListener {

		/**
		 * position是点击的ViewPager子View对应的position
		 */
		public void onItemClick(View view, int position);

	}

	/**
	 * 根据手机分辨率从dp转成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public int dip2px(Context context, float dpValue) {
		// Rounds to nearest: 8 dp at density 2.0 gives 16.5, truncated to 16 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}

/*
 * Builds the rows of image adverts on a home screen. Each static CreateAdv_* method builds one row
 * of image slots, appends it to the caller's lineLayout, fills the slots from the item list of a
 * shouyebean, and makes a tap call JumpInterfaceUtil.setData with that item's URL. The methods
 * share no state and take everything through their parameters, so rows appear in the order the
 * caller invokes the methods. Apart from the GIF path of CreateAdv_1, each row is inflated from an
 * advstyle_* layout whose image views use the ids adv_imageview_1 upward, and item k fills slot
 * k+1. Row height is either screenWidth times a ratio or the height of the content, and images
 * load through the passed BitmapUtils; CreateAdv_1 can also fetch GIF bytes itself with
 * AsyncHttpClient.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.view.MinRoundImageView;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The class has only static builders and no fields. Every method has the same eleven-parameter
 * list, so a call site can switch from one template to another by changing only the method name.
 */
public class ValmeliaAdvertising_NewFirst {

	/** 模版 image
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param scale
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_1(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double scale, BitmapUtils bitmapuils) {

		// An extra wrapper layout sits between the row and lineLayout. The wrapper's margins, not
		// the inner view's, carry the side inset, so the banner/non-banner choice is made on the
		// wrapper.
		LinearLayout linlayoutGroup = new LinearLayout(mcontext);
		LayoutParams params1ay = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Banner rows run edge to edge. Other rows get leftWidth on both left and right, so the
		// row is 2 × leftWidth narrower than its parent; for example, leftWidth 20 makes it 40
		// pixels narrower.
		if (isbanner) {
			params1ay.setMargins(0, 0, 0, 0);
		} else {
			params1ay.setMargins(
					leftWidth, 0, leftWidth, 0);
		}
		// layoutBgUrl is only tested for emptiness and is never loaded. A non-empty value selects
		// the local loading_bgs drawable, while null or "" leaves the wrapper transparent.
		if (TextUtils.isEmpty(layoutBgUrl)) {
			linlayoutGroup.setBackgroundColor(Color.TRANSPARENT);
		} else {
			linlayoutGroup.setBackgroundResource(R.drawable.loading_bgs);
		}
		linlayoutGroup.setLayoutParams(params1ay);
		// The height here is WRAP_CONTENT, and neither screenWidth nor scale is used for it.
		// Together with setAdjustViewBounds(true), the image's own aspect decides how tall this
		// row becomes once the image arrives.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0,
				0, 0, 0);
		// Only the first item is examined. A GIF view is used when its IMG ends in gif, GIF or
		// Gif, with or without a dot; any other ending, including mixed cases such as .gIF, goes
		// to the inflated static layout. An empty list also takes the else branch, because
		// size()>=1 is tested before get(0) and && stops at the first false.
		if (arrayList.getShouyeitembeans().size()>=1 && (arrayList.getShouyeitembeans().get(0).getIMG().endsWith("gif") || arrayList.getShouyeitembeans().get(0).getIMG().endsWith("GIF") || arrayList.getShouyeitembeans().get(0).getIMG().endsWith("Gif"))) {
			// The GifImageView is created in code, not inflated. It gets no rounded-corner view
			// and is placed directly into the wrapper with params1.
			final GifImageView imageview1 = new GifImageView(mcontext);
			imageview1.setAdjustViewBounds(true);
			
			imageview1.setLayoutParams(params1);
		
		
			// The views are attached before any image data arrives. The loads below finish later
			// and fill the view that is already in the hierarchy.
			linlayoutGroup.addView(imageview1);
			lineLayout.addView(linlayoutGroup);
			
			if (arrayList.getShouyeitembeans().size()>=1) {
				String img_url = arrayList.getShouyeitembeans().get(0).getIMG();
				// The URL decides which loader is used. A name ending in a dot plus any
				// letter-case of gif is downloaded as raw bytes for GifDrawable, which can
				// animate. A name that passed the outer test without the dot, such as one ending
				// in "imggif", is handed to bitmapuils like any other image, still inside the
				// GifImageView.
				if (img_url.endsWith(".gif") || img_url.endsWith(".GIF") || img_url.endsWith(".Gif") || img_url.endsWith(".GIf") || img_url.endsWith(".gIF") || img_url.endsWith(".GiF") || img_url.endsWith(".giF") || img_url.endsWith(".gIf")) {
					// Each call creates its own client, so several GIF rows download independently
					// of one another.
					AsyncHttpClient client = new AsyncHttpClient();
					client.get(img_url, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// gifdrow starts as null, so a decode failure still reaches
							// setImageDrawable, with null. That leaves the view with no image.
							GifDrawable gifdrow = null;;
							try {
								// GifDrawable decodes straight from the downloaded byte array.
								// Bytes that do not form a GIF raise IOException, which is only
								// logged.
								gifdrow = new GifDrawable(responseBody);
							} catch (IOException e) {
								MyLog.i("加载图失败");
							}
							imageview1.setImageDrawable(gifdrow);
						}
						
						// A failed download is ignored and nothing retries it. The view keeps only
						// the wrapper's background, either loading_bgs or transparent.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							
						}
					});
				} else {
					bitmapuils.display(imageview1,
							arrayList.getShouyeitembeans().get(0)
							.getIMG());
				}
			}
			// This listener reads item 0 on every tap without checking size again. It relies on
			// the outer condition having found at least one item when the row was built.
			imageview1
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The URL is read from the shared shouyebean at tap time, not captured when
					// the row is built, so later changes to the item list change where a tap
					// leads. The two trailing arguments are always null in this file.
					JumpInterfaceUtil.setData(mcontext,
							arrayList.getShouyeitembeans()
							.get(0).getURL(), null, null);
				}
			});
		} else  {
			// Inflating with a null root drops the layout attributes of advstyle_1's root. That is
			// why params1 is set on linearLayout_1 explicitly below.
			View view = LayoutInflater.from(mcontext).inflate(
					R.layout.advstyle_1, null);
			LinearLayout linearLayout_1 = (LinearLayout) view
					.findViewById(R.id.layout_1);
			MinRoundImageView imageview1 = (MinRoundImageView) view
					.findViewById(R.id.adv_imageview_1);
			imageview1.setAdjustViewBounds(true);
			linearLayout_1.setLayoutParams(params1);
		
		
			// addView requires linearLayout_1 to have no parent yet, so layout_1 must be the root
			// element of advstyle_1. If it were nested inside that layout, Android would throw
			// IllegalStateException here.
			linlayoutGroup.addView(linearLayout_1);
			lineLayout.addView(linlayoutGroup);
			
			// With an empty list nothing is loaded, and the image view shows only what advstyle_1
			// gives it.
			if (arrayList.getShouyeitembeans().size()>=1) {
				bitmapuils.display(imageview1,
						arrayList.getShouyeitembeans().get(0)
						.getIMG());
			}
			imageview1
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The size is checked again at tap time because the list is read live. When
					// the list is empty, a tap does nothing.
					if (arrayList.getShouyeitembeans().size()<1) return;
					JumpInterfaceUtil.setData(mcontext,
							arrayList.getShouyeitembeans()
							.get(0).getURL(), null, null);
				}
			});
		}

	}


	
	/** 模版1*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param scale
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_11(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double scale, BitmapUtils bitmapuils) {

		// A scale of zero or below lets the content decide the height. A positive scale fixes the
		// height as screenWidth × scale cast to int, which truncates: 1080 × 0.45 gives 486
		// pixels, and 720 × 0.333 = 239.76 gives 239.
		LayoutParams params1 = null;
		if (scale<=0) {
			params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}else {
			params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (screenWidth * scale));
		}
		// isbanner only removes the side margins. The height still comes from the full
		// screenWidth, so a non-banner row is 2 × leftWidth narrower but not shorter.
		if (isbanner) {
			params1.setMargins(0,
					0, 0, 0);
		} else {
			params1.setMargins(
					leftWidth, 0, leftWidth, 0);
		}
		// advstyle_11 must provide layout_11 and the two ids adv_imageview_1 and adv_imageview_2.
		// For a missing id, findViewById returns null, and the setOnClickListener calls below
		// would then throw NullPointerException.
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_11, null);
		LinearLayout linearLayout_11 = (LinearLayout) view
				.findViewById(R.id.layout_11);
		// Same background rule as in CreateAdv_1. Here it is applied to the inflated layout
		// itself, because this method has no wrapper.
		if (TextUtils.isEmpty(layoutBgUrl)) {
			linearLayout_11.setBackgroundColor(Color.TRANSPARENT);
		} else {
			linearLayout_11.setBackgroundResource(R.drawable.loading_bgs);
		}
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);

		// The params are set before addView because addView keeps params already on the child.
		// Without them, the parent's default params would be used instead of the computed height.
		linearLayout_11.setLayoutParams(params1);

		lineLayout.addView(linearLayout_11);
		// The loads are nested, so index k is read only after size() has been checked against k+1.
		// With one item, slot 2 is never loaded.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A tap on a slot that has no item returns early. For example, with one item,
				// tapping imageview2 does nothing because size() < 2.
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
	}

	/** 模版1*2
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_12(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// Unlike CreateAdv_11, this method does not test gaokuanbi. The height is always
		// screenWidth × gaokuanbi truncated: 1080 × 0.6 gives 648 pixels, and a ratio of 0 gives a
		// row of height 0.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		// Side margins are always leftWidth here, whatever isbanner says.
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_12, null);
		LinearLayout linearLayout_12 = (LinearLayout) view
				.findViewById(R.id.layout_12);
		// loading_bgs is set whatever layoutBgUrl holds. It stays visible wherever the three slots
		// leave the row uncovered, including slots whose item is missing.
		linearLayout_12.setBackgroundResource(R.drawable.loading_bgs);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);

		linearLayout_12.setLayoutParams(params1);

		lineLayout.addView(linearLayout_12);
		// The three slots take items 0 to 2. A list of five fills all three, and items 3 and 4 are
		// never shown.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
				}
			}
		}

		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Items are read live from arrayList on each tap, so this check and the get(0)
				// below always see the same list.
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Index 2 needs size() >= 3 at the moment of the tap, the same guard pattern as
				// the other slots.
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});

	}

	/** 模版2*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_21(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// Worked example: 720 × 0.5 = 360 pixels. The width is MATCH_PARENT minus the two
		// leftWidth margins, so the ratio is applied to screenWidth, not to the narrower row.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_21, null);
		LinearLayout linearLayout_21 = (LinearLayout) view
				.findViewById(R.id.layout_21);
		// As in the 1*2 template, the background does not depend on layoutBgUrl.
		linearLayout_21.setBackgroundResource(R.drawable.loading_bgs);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);

		linearLayout_21.setLayoutParams(params1);

		lineLayout.addView(linearLayout_21);
		// The same nested filling as the 1*2 template, using the same three ids; only the
		// arrangement in advstyle_21 differs.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The early return keeps get(0) from being reached on an empty list.
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Tapping the third slot with only two items returns without navigating.
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
	}

	/** 模版1*3
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_13(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// gaokuanbi is a height-to-width ratio measured against the whole screen width. For
		// example, screenWidth 1080 and gaokuanbi 0.4 give 432 pixels, shared by all four slots
		// together.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,	
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_13, null);
		LinearLayout linearLayout_13 = (LinearLayout) view
				.findViewById(R.id.layout_13);
		// The background is set unconditionally, as in the 1*2 and 2*1 templates.
		linearLayout_13.setBackgroundResource(R.drawable.loading_bgs);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);

		linearLayout_13.setLayoutParams(params1);

		lineLayout.addView(linearLayout_13);
		// Four levels of nesting. With a list of 2, slots 1 and 2 load, and slots 3 and 4 get no
		// image.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each listener guards its own index, so a short list never makes a tap throw.
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Tapping the fourth slot with only three items returns without navigating.
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});

	}

	/** 模版3*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_31(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// The int cast truncates toward zero: 1080 × 0.37 = 399.6 becomes 399, so truncation never
		// adds a pixel.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_31, null);
		LinearLayout linearLayout_31 = (LinearLayout) view
				.findViewById(R.id.layout_31);
		// The background is fixed to loading_bgs, the same as in the 1*3 template.
		linearLayout_31.setBackgroundResource(R.drawable.loading_bgs);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);

		linearLayout_31.setLayoutParams(params1);

		lineLayout.addView(linearLayout_31);
		// Items beyond the fourth are ignored. List order decides which slot each image fills, and
		// where item 0 appears on screen depends on where advstyle_31 places adv_imageview_1.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The same slot-to-item mapping as the loads above: slot 1 opens item 0's URL.
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Index 3 needs four items when the tap happens.
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});

	}

	/** 模版1*1*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param scale
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_111(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double scale, BitmapUtils bitmapuils) {

		// The same zero-or-negative guard as CreateAdv_11: scale 0 keeps WRAP_CONTENT, while 0.3
		// on a 1000-pixel-wide screen fixes 300 pixels.
		LayoutParams params1 = null;
		if (scale<=0) {
			params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}else {
			params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (screenWidth * scale));
		}
		// In this template the side margins are applied to banners too.
		params1.setMargins(
				leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_111, null);
		LinearLayout linearLayout_111 = (LinearLayout) view
				.findViewById(R.id.layout_111);
		// The background follows layoutBgUrl exactly as in CreateAdv_11: empty means transparent,
		// anything else means loading_bgs.
		if (TextUtils.isEmpty(layoutBgUrl)) {
			linearLayout_111.setBackgroundColor(Color.TRANSPARENT);
		} else {
			linearLayout_111
			.setBackgroundResource(R.drawable.loading_bgs);
		}
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);

		linearLayout_111.setLayoutParams(params1);

		lineLayout.addView(linearLayout_111);
		// Three slots take items 0 to 2. An empty list skips every display call, but the listeners
		// below are still attached.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
				}
			}
		}

		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The third slot navigates only when at least three items exist.
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
	}

	/** 模版2*1*2
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_212(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// This height covers all five slots: 1080 × 0.75 = 810 pixels, divided among them by
		// advstyle_212.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_212, null);
		// No background is set on this row, so whatever advstyle_212 declares stays in effect.
		// layoutBgUrl makes no difference here.
		LinearLayout linearLayout_212 = (LinearLayout) view
				.findViewById(R.id.layout_212);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);
		MinRoundImageView imageview5 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_5);

		linearLayout_212.setLayoutParams(params1);

		lineLayout.addView(linearLayout_212);
		// Five nested checks. A list of three fills slots 1 to 3 and leaves slots 4 and 5 without
		// images.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
						if (arrayList.getShouyeitembeans().size()>=5) {
							bitmapuils.display(imageview5,
									arrayList.getShouyeitembeans().get(4)
									.getIMG());
						}
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});
		imageview5
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Index 4 needs five items; with fewer, a tap on the fifth slot is ignored.
				if (arrayList.getShouyeitembeans().size()<5) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(4)
						.getURL(), null, null);
			}
		});
	}

	/** 模版1*2*2
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_122(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// Example: screenWidth 1080 and gaokuanbi 0.9 give 972 pixels, before the leftWidth
		// margins narrow the row.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_122, null);
		// As in the 2*1*2 template, this row keeps the layout's own background and does not read
		// layoutBgUrl.
		LinearLayout linearLayout_122 = (LinearLayout) view
				.findViewById(R.id.layout_122);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);
		MinRoundImageView imageview5 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_5);

		linearLayout_122.setLayoutParams(params1);

		lineLayout.addView(linearLayout_122);
		// Items fill the slots in id order, adv_imageview_1 through adv_imageview_5. The visual
		// grouping comes entirely from advstyle_122.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
						if (arrayList.getShouyeitembeans().size()>=5) {
							bitmapuils.display(imageview5,
									arrayList.getShouyeitembeans().get(4)
									.getIMG());
						}
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});
		imageview5
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Guard for the fifth slot, the same as in the other five-slot templates.
				if (arrayList.getShouyeitembeans().size()<5) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(4)
						.getURL(), null, null);
			}
		});

	}

	/** 模版2*2*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_221(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// 720 × 1.2 gives 864 pixels. A ratio above 1 makes the row taller than the screen is
		// wide.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_221, null);
		LinearLayout linearLayout_221 = (LinearLayout) view
				.findViewById(R.id.layout_221);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);
		MinRoundImageView imageview5 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_5);

		linearLayout_221.setLayoutParams(params1);

		// The row is appended after any rows the caller added earlier. Nothing here removes old
		// rows, so running the builders again on the same lineLayout without clearing it adds the
		// rows a second time.
		lineLayout.addView(linearLayout_221);
		// The same five-level filling as the other five-slot templates; only the inflated
		// advstyle_221 arrangement differs.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
						if (arrayList.getShouyeitembeans().size()>=5) {
							bitmapuils.display(imageview5,
									arrayList.getShouyeitembeans().get(4)
									.getIMG());
						}
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});
		imageview5
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Returns early unless a fifth item exists at the time of the tap.
				if (arrayList.getShouyeitembeans().size()<5) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(4)
						.getURL(), null, null);
			}
		});

	}

	/** 模版1*1*1*1
	 * 
	 * @param layoutBgUrl
	 *            布局背景
	 * @param isbanner
	 *            true为banner，false为非banner
	 * @param fontColor
	 *            字体颜色
	 * @param lineLayout
	 *            总布局layout
	 * @param mcontext
	 *            上下文
	 * @param arrayList
	 *            所存储的数据
	 * @param screenWidth
	 *            屏幕的宽度
	 * @param leftWidth
	 *            左右视距
	 * @param topWidth
	 *            上下视距
	 * @param gaokuanbi
	 *            高宽比
	 * @param bitmapuils
	 *            图片加载器
	 */
	@SuppressWarnings("deprecation")
	public static void CreateAdv_1111(String layoutBgUrl, boolean isbanner,
			String fontColor, LinearLayout lineLayout, final Context mcontext,
			final shouyebean arrayList, int screenWidth, int leftWidth,
			int topWidth, double gaokuanbi, BitmapUtils bitmapuils) {

		// The four slots share screenWidth × gaokuanbi; for example, 1080 × 0.25 gives 270 pixels.
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (screenWidth * gaokuanbi));
		params1.setMargins(leftWidth, 0, leftWidth, 0);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.advstyle_1111, null);
		LinearLayout linearLayout_1111 = (LinearLayout) view
				.findViewById(R.id.layout_1111);
		// The background is set unconditionally, as in the other four-slot templates, 1*3 and 3*1.
		linearLayout_1111.setBackgroundResource(R.drawable.loading_bgs);
		MinRoundImageView imageview1 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_1);
		MinRoundImageView imageview2 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_2);
		MinRoundImageView imageview3 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_3);
		MinRoundImageView imageview4 = (MinRoundImageView) view
				.findViewById(R.id.adv_imageview_4);

		// The params are set just before attaching, so addView keeps them instead of generating
		// the parent's defaults.
		linearLayout_1111.setLayoutParams(params1);
		lineLayout.addView(linearLayout_1111);
		// With four items every slot fills; a fifth item would never be displayed or reachable by
		// tap.
		if (arrayList.getShouyeitembeans().size()>=1) {
			bitmapuils.display(imageview1,
					arrayList.getShouyeitembeans().get(0)
					.getIMG());
			if (arrayList.getShouyeitembeans().size()>=2) {
				bitmapuils.display(imageview2,
						arrayList.getShouyeitembeans().get(1)
						.getIMG());
				if (arrayList.getShouyeitembeans().size()>=3) {
					bitmapuils.display(imageview3,
							arrayList.getShouyeitembeans().get(2)
							.getIMG());
					if (arrayList.getShouyeitembeans().size()>=4) {
						bitmapuils.display(imageview4,
								arrayList.getShouyeitembeans().get(3)
								.getIMG());
					}
				}
			}
		}
		imageview1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<1) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(0)
						.getURL(), null, null);
			}
		});
		imageview2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<2) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(1)
						.getURL(), null, null);
			}
		});
		imageview3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (arrayList.getShouyeitembeans().size()<3) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(2)
						.getURL(), null, null);
			}
		});
		imageview4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The fourth slot navigates only when the list holds at least four items at tap
				// time.
				if (arrayList.getShouyeitembeans().size()<4) return;
				JumpInterfaceUtil.setData(mcontext, arrayList
						.getShouyeitembeans().get(3)
						.getURL(), null, null);
			}
		});

	}
}

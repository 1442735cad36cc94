/*
 * Builds a heading row from the inflated layout_title_newfirst and appends it to a caller's
 * LinearLayout. The wrapper row takes its margins from screen and its background from
 * backgroundImage. The inflated title takes its horizontal position from showTitle. Its texts,
 * optional icon and optional click jump are filled in before the view is added to the wrapper as
 * the last step.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.chiping.R;
import com.valmelia.util.JumpInterfaceUtil;

public class ValmeliaTitle_NewFirst {
	public static void CreateTitle(String backgroundImage, boolean screen, String titleColor, String titleImage,String titleText,
			int showTitle, LinearLayout lineLayout, String titleText1,final String url, final Context context, int left, int top,BitmapUtils bit) {
		LinearLayout mLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);
		// When screen is true the side margins are dropped so the row spans edge to edge;
		// otherwise left is used on both sides. The margins are written into the params object the
		// row already holds, so they take effect at its layout.
		if(screen) {
			lp.setMargins(0, 0, 0, 0);
		}else {
			lp.setMargins(left, 0, left, 0);
		}
		
		// Only whether backgroundImage is empty matters here: any non-empty value gives the row
		// the local loading_bgs drawable, and the string's content is not read.
		if(!TextUtils.isEmpty(backgroundImage)) {
			mLinearLayout.setBackgroundResource(R.drawable.loading_bgs);
		}else {
			mLinearLayout.setBackgroundColor(0x00000000);
		}
		// Inflated with a null parent, so the root's XML layout attributes are not applied; the
		// wrapper gives it default params when it is added at the end.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_title_newfirst, null);
		RelativeLayout layout_title_more = (RelativeLayout) view.findViewById(R.id.layout_title_more);
		LinearLayout layout_title = (LinearLayout) view.findViewById(R.id.layout_title);
		ImageView title_img = (ImageView) view.findViewById(R.id.title_img);
		TextView titlt_context = (TextView) view.findViewById(R.id.titlt_context);
		TextView more_text = (TextView) view.findViewById(R.id.more_text);
		// Without a url the more area gets no click listener, so a tap does nothing; with one, a
		// tap passes the url to JumpInterfaceUtil.setData.
		if(!TextUtils.isEmpty(url)) {
			layout_title_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpInterfaceUtil.setData(context, url, null, null);
				}
			});
		}
		// The cast requires layout_title's parent in the XML to be a RelativeLayout. A showTitle
		// of 1 aligns left, 2 centers and 3 aligns right, and any other value falls back to left.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_title.getLayoutParams();
		if(showTitle == 1) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else if(showTitle == 2) {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}else if(showTitle == 3) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		
		// titleText1 goes to the main title text and titleText to the more text.
		titlt_context.setText(titleText1);
		more_text.setText(titleText);
		// With a titleImage, BitmapUtils loads it into the icon; without one the icon is GONE and
		// takes no space.
		if(!TextUtils.isEmpty(titleImage)) {
			title_img.setVisibility(View.VISIBLE);
			bit.display(title_img, titleImage);
		}else {
			title_img.setVisibility(View.GONE);
		}
		mLinearLayout.addView(view);

	}
}

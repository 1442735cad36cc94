/*
 * Builds a section heading row inside a caller's LinearLayout: a horizontal row with a narrow
 * decorative bar followed by a text label. Both static methods create the same views in the same
 * order and differ only in the row's bottom margin, so a style change has to be made in both.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.chiping.R;

public class ValmeliaTitle {
	/**
	 * Appends the heading to lineLayout. left is used for both side margins and top for the top
	 * margin, with no bottom margin: left=20, top=10 gives margins 20,10,20,0 in pixels.
	 */
	public static void CreateTitle(LinearLayout lineLayout, String text, Context context, int left, int top) {
		LinearLayout mLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, left, 0);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row is attached to lineLayout first, and each addView below then goes into this
		// already attached row.
		lineLayout.addView(mLinearLayout);
		
		ImageView imageView = new ImageView(context);
		int Bcolor =0x953C45;
		imageView.setBackgroundColor(Bcolor);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);
		// The bar is 10 px wide and as tall as the row, less the 8 px top and bottom margins, so
		// its length follows the text height.
		LinearLayout.LayoutParams Ilp = new LinearLayout.LayoutParams(
				10,LinearLayout.LayoutParams.MATCH_PARENT);
		Ilp.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, Ilp);
		
		TextView RelaText = new TextView(context);
		int color =0xff333333;
		RelaText.setTextColor(color);
		// Text size 16 is in sp, the TextView default unit, while every margin in this class is in
		// raw pixels.
		RelaText.setTextSize(16);
		RelaText.setText(text);
		LinearLayout.LayoutParams Tlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Tlp.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, Tlp);

	}
	/**
	 * Same heading as CreateTitle, but top is also used as the bottom margin: left=20, top=10
	 * gives 20,10,20,10 and adds space below the row.
	 */
	public static void CreateTitle_addDown(LinearLayout lineLayout, String text, Context context, int left, int top) {
		LinearLayout mLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, left, top);
		mLinearLayout.setLayoutParams(lp);
		mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.addView(mLinearLayout);
		
		ImageView imageView = new ImageView(context);
		int Bcolor =0x953C45;
		imageView.setBackgroundColor(Bcolor);
		imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
		imageView.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams Ilp = new LinearLayout.LayoutParams(
				10,LinearLayout.LayoutParams.MATCH_PARENT);
		Ilp.setMargins(2, 8, 0, 8);
		mLinearLayout.addView(imageView, Ilp);
		
		TextView RelaText = new TextView(context);
		int color =0xff333333;
		RelaText.setTextColor(color);
		RelaText.setTextSize(16);
		RelaText.setText(text);
		LinearLayout.LayoutParams Tlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Tlp.setMargins(40, 0, 0, 0);
		mLinearLayout.addView(RelaText, Tlp);
		
	}
}

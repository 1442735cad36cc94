/*
 * Builds two kinds of plain separator rows and appends them to a LinearLayout. CreateSpace adds an
 * empty RelativeLayout as a gap; its height is a fraction of the screen width or, by default,
 * leftWidth. CreateLine adds a RelativeLayout with a thin coloured TextView pinned to its bottom
 * to draw a line. Both inset the row by leftWidth on each side unless isbanner is set.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.aip.fp.R;
import com.lidroid.xutils.BitmapUtils;
import com.valmelia.util.ColorStrToIntUtil;

public class ValmeliaSpaceAndLine_NewFirst {
    public static void CreateSpace(String layoutBgUrl, String bgType, boolean isbanner, LinearLayout lineLayout, Context context, int screenWidth, int leftWidth, int topWidth, double scale, BitmapUtils bitmapUtil) {
        RelativeLayout relaLayout = new RelativeLayout(context);
        // Only an empty value gives a transparent gap; every non-empty value gets the same
        // loading_bg drawable.
        if (TextUtils.isEmpty(layoutBgUrl)) {
            relaLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (layoutBgUrl.equals("1")) {
            relaLayout.setBackgroundResource(R.drawable.loading_bg);
        } else if (layoutBgUrl.equals("2")) {
            relaLayout.setBackgroundResource(R.drawable.loading_bg);
        } else if (layoutBgUrl.startsWith("http")) {
            //url路径
            relaLayout.setBackgroundResource(R.drawable.loading_bg);
        } else {
            relaLayout.setBackgroundResource(R.drawable.loading_bg);
        }
        LinearLayout.LayoutParams lp11;
        // With no positive scale, the gap height equals leftWidth, e.g. 20 px; otherwise it is
        // screenWidth * scale.
        if (scale <= 0) {
            lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, leftWidth);
        } else {
            lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * scale));
        }

        if (isbanner) {
            lp11.setMargins(0, 0, 0, 0);
        } else {
            lp11.setMargins(leftWidth, 0, leftWidth, 0);
        }
        relaLayout.setLayoutParams(lp11);
        // The gap has no child views; only its size, margins and background shape the row.
        lineLayout.addView(relaLayout);
    }

    public static void CreateLine(String layoutBgUrl, String bgType, boolean isbanner, LinearLayout lineLayout, Context context, int screenWidth, int leftWidth, int topWidth, double scale) {
        RelativeLayout relaLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams lp11;
        // The line height defaults to 3 px. A positive scale sets both the row and the line to
        // screenWidth * scale, e.g. 0.005 on 1080 px gives 5 px.
        if (scale <= 0) {
            lp11 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    3);
        } else {
            lp11 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * scale));
        }
        if (isbanner) {
            lp11.setMargins(0, 0, 0, 0);
        } else {
            lp11.setMargins(leftWidth, 0, leftWidth, 0);
        }
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams lp2;
        if (scale <= 0) {
            lp2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    3);
        } else {
            lp2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (screenWidth * scale));
        }
        // Only a value starting with '#' is parsed as a colour; an empty or any other value draws
        // gray.
        if (TextUtils.isEmpty(layoutBgUrl)) {
            textView.setBackgroundColor(Color.GRAY);
        } else if (layoutBgUrl.startsWith("#")) {
            textView.setBackgroundColor(ColorStrToIntUtil.Str2Int(layoutBgUrl));
        } else {
            textView.setBackgroundColor(Color.GRAY);
        }
        // The line is drawn at 30% opacity whatever its colour.
        textView.setAlpha((float) 0.3);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relaLayout.addView(textView, lp2);
        // The row's height and margins are applied here through lp11 rather than being set on the
        // view beforehand.
        lineLayout.addView(relaLayout, lp11);
    }
}

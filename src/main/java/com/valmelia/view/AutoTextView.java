package com.valmelia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 热点滚动文字：单行显示，next() 以自下而上的动画换入新文字；num、num2、num3 记录各行当前条目的序号
 */
public class AutoTextView extends TextView {

    private int num = 0;
    private int num2 = 0;
    private int num3 = 1;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** 以自下而上的滑入动画显示当前文字 */
    public void next() {
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
    }

    /** 离开窗口时停下 handler 上每 4 秒滚动一次的 runnable，回到窗口时再开始 */
    public void stopWhileDetached(final Handler handler, final Runnable runnable) {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 4000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(runnable);
            }
        });
    }

    public void setNumAndOne() {
        num++;
    }

    public int getNum() {
        return num;
    }

    /** 两行滚动的第一行：每次前进两条 */
    public void setNumAndOne2() {
        num2 += 2;
    }

    public int getNum2() {
        return num2;
    }

    /** 两行滚动的第二行：每次前进两条 */
    public void setNumAndOne3() {
        num3 += 2;
    }

    public int getNum3() {
        return num3;
    }
}

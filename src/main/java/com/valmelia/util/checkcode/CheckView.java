package com.valmelia.util.checkcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 本地图形验证码：画出四位随机数字和几条干扰线，getValidataAndSetImage() 换一组并返回它
 */
public class CheckView extends View {

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] code = new String[4];

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getValidataAndSetImage();
    }

    /** 生成新的四位验证码并重画，返回它的四个字符 */
    public String[] getValidataAndSetImage() {
        String[] next = new String[4];
        for (int i = 0; i < next.length; i++) {
            next[i] = String.valueOf(random.nextInt(10));
        }
        code = next;
        invalidate();
        return next.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(230, 236, 242));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1), random.nextInt(h + 1), paint);
        }
        paint.setTextSize(h * 0.6f);
        paint.setColor(Color.rgb(30, 60, 120));
        for (int i = 0; i < code.length; i++) {
            canvas.drawText(code[i], w * (i * 2 + 1) / 9f, h * 0.7f, paint);
        }
    }
}

package com.valmelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形（type 0，默认）、圆角（type 1）或直角（其它 type）的 ImageView
 */
public class MyRoundImageView extends ImageView {

    private int type;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public MyRoundImageView(Context context) {
        super(context);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float radius = type == 0 ? Math.min(getWidth(), getHeight()) / 2f
                : type == 1 ? 8 * getResources().getDisplayMetrics().density : 0;
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

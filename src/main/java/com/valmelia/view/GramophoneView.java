package com.valmelia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 唱片：黑色唱片上是节目图片的圆盘，播放时转动
 */
public class GramophoneView extends View {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap picture;
    private boolean playing;
    private float degree;

    public GramophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.rgb(33, 33, 33));
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setPictureRes(Bitmap picture) {
        this.picture = picture;
        picturePaint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        canvas.save();
        canvas.rotate(degree, cx, cy);
        canvas.drawCircle(cx, cy, radius, discPaint);
        if (picture != null) {
            float inner = radius * 0.6f;
            Matrix matrix = new Matrix();
            float scale = 2 * inner / Math.min(picture.getWidth(), picture.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - picture.getWidth() * scale / 2, cy - picture.getHeight() * scale / 2);
            picturePaint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(cx, cy, inner, picturePaint);
        }
        canvas.restore();
        if (playing) {
            degree = (degree + 1) % 360;
            postInvalidateOnAnimation();
        }
    }
}

/*
 * Clips everything the ImageView draws, background included, to the largest circle centred in the
 * view, then strokes an optional ring over it. The ring's width and colour are read once in the
 * constructor; draw rebuilds the clip from the current size on every pass.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvifen.wallet.ResStyleables;

/**
 * 圆形的图片：背景与图片都裁成内切圆，可带一圈描边（属性 border_width、border_color）.
 */
public class CircleImageView extends ImageView {

    private final int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResStyleables.CircleImageView, defStyle, 0);
        int width;
        int color;
        try {
            width = a.getDimensionPixelSize(ResStyleables.CircleImageView_border_width, 0);
            color = a.getColor(ResStyleables.CircleImageView_border_color, Color.BLACK);
        } finally {
            // A TypedArray has to be recycled even if a read throws, hence the finally.
            a.recycle();
        }
        this.borderWidth = width;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(width);
        this.borderPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and a zero-radius clip would hide everything, so the view
        // draws unclipped.
        if (width == 0 || height == 0) {
            super.draw(canvas);
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        // A 200×120 view gets centre (100, 60) and radius 60, so its sides are cut off.
        float radius = Math.min(width, height) / 2f;
        // The clip is undone before the ring is drawn, so the canvas goes back to the caller in
        // the state it came.
        int saved = canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saved);
        // With radius 60 and width 4 the ring is drawn at 58 and covers 56 to 60, inside the clip
        // edge.
        if (borderWidth > 0) {
            // The stroke is centred on the circle, so it is drawn half a width inside.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}

/*
 * Draws a filled corner ribbon in a square view: a band in the top-right half, bounded by the
 * top-left to bottom-right diagonal and, when smallSize is above 0, by a cut across the corner.
 * The text is centred in the band at 45 degrees. Attributes are read once and passed through
 * setSize and setSmallSize so their clamping applies. Gravity 1 turns the whole drawing a quarter
 * turn about the centre.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.wallet.ResStyleables;

/**
 * @hide
 */
public class SuperscriptView extends View {
    // 1 draws the corner rotated to the left, 2 (default) to the right
    private int gravity = 2;
    private String text;
    private float textSize;
    private int textColor;
    private int textOffset;
    /**
     * Side length in pixels; onMeasure reports it for both dimensions whatever the parent allows.
     */
    private int size;
    private int smallSize;
    private int color;
    private boolean roundCorner;
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * 1/√2 ≈ 0.7071; multiplied by size - smallSize it gives the band's width measured across the
     * diagonal.
     */
    private final float diagonalRatio = 1.0f / (float) Math.pow(2.0, 0.5);

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResStyleables.SuperscriptView);
        try {
            size = attributes.getDimensionPixelSize(ResStyleables.SuperscriptView_size, dpToPx(40.0f));
            smallSize = attributes.getDimensionPixelSize(ResStyleables.SuperscriptView_smallSize, 0);
            color = attributes.getColor(ResStyleables.SuperscriptView_color, Color.RED);
            roundCorner = attributes.getBoolean(ResStyleables.SuperscriptView_roundCorner, false);
            gravity = attributes.getInt(ResStyleables.SuperscriptView_gravity, 2);
            text = attributes.getString(ResStyleables.SuperscriptView_text);
            textSize = attributes.getDimensionPixelSize(ResStyleables.SuperscriptView_textSize, dpToPx(10.0f));
            textColor = attributes.getColor(ResStyleables.SuperscriptView_textColor, Color.WHITE);
            textOffset = attributes.getDimensionPixelSize(ResStyleables.SuperscriptView_textOffset, 0);
        } finally {
            attributes.recycle();
        }
        // Routed through the setters so a negative size becomes 0 and smallSize is clamped into 0
        // to size.
        setSize(size);
        setSmallSize(smallSize);
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        fillPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int gravity = this.gravity;
        float size = this.size;
        float smallSize = this.smallSize;
        float rx = roundCorner ? smallSize : 0.0f;
        if (gravity == 1) {
            canvas.save();
            canvas.rotate(-90.0f, size / 2.0f, size / 2.0f);
        }
        canvas.save();
        path.reset();
        // Outline runs along the diagonal, up the right edge, across the cut and back. For
        // example, size 100 and smallSize 20 give corners (0,0), (100,100), (100,20) and (80,0).
        path.moveTo(0.0f, 0.0f);
        path.lineTo(size, size);
        path.lineTo(size, smallSize);
        if (rx > 0.0f) {
            rect.set(size - 2.0f * smallSize, 0.0f, size, 2.0f * smallSize);
            // Quarter circle of radius smallSize centred at (size - smallSize, smallSize), bulging
            // toward the corner between the cut's two end points, which rounds the cut.
            path.arcTo(rect, -90.0f, 90.0f);
        }
        path.lineTo(size - smallSize, 0.0f);
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.restore();
        String t = text == null ? "" : text;
        // Distance from the centre, which lies on the diagonal, to the cut line; with size 100 and
        // smallSize 20 it is 80 × 0.7071 ≈ 56.6.
        float d2 = (size - smallSize) * diagonalRatio;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float h = fontMetrics.descent - fontMetrics.ascent;
        // Baseline that centres the text height between local y 0 (the cut) and d2 (the diagonal).
        // ascent is negative, so subtracting it moves down to the baseline: d2 56.6, height 14 and
        // ascent -11 give y ≈ 32.3.
        float y = (d2 - h) / 2.0f - fontMetrics.ascent;
        float x = textPaint.measureText(t) / 2.0f;
        float y2 = y + textOffset;
        canvas.save();
        // Move to the centre, turn 45 degrees clockwise, then step d2 toward the corner so that
        // local y 0 lies on the cut line.
        canvas.translate(size / 2.0f, size / 2.0f);
        canvas.rotate(45.0f);
        canvas.translate(0.0f, -d2);
        canvas.drawText(t, -x, y2, textPaint);
        canvas.restore();
        if (gravity == 1) {
            canvas.restore();
        }
    }

    /**
     * @hide
     */
    public void setSize(int size) {
        if (size < 0) {
            size = 0;
        }
        // Shrinking size also pulls smallSize down, so the cut never exceeds the square.
        if (smallSize > size) {
            smallSize = size;
        }
        this.size = size;
        requestLayout();
        invalidate();
    }

    /**
     * @hide
     */
    public void setSmallSize(int smallSize) {
        if (smallSize < 0) {
            smallSize = 0;
        }
        if (smallSize > size) {
            smallSize = size;
        }
        this.smallSize = smallSize;
        requestLayout();
        invalidate();
    }

    /**
     * @hide
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * @hide
     */
    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * @hide
     */
    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        invalidate();
    }

    /**
     * @hide
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * @hide
     */
    public void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * @hide
     */
    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * @hide
     */
    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    private int dpToPx(float dp) {
        final float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: at density 2.625, 40 dp is
        // exactly 105, and 10 dp is 26.25, giving 26.
        return (int) (dp * density + 0.5f);
    }
}

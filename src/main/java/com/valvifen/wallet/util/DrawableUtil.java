/*
 * Draws small widget graphics into ARGB_8888 bitmaps at runtime and wraps them as BitmapDrawable
 * or StateListDrawable: a tab underline, a back chevron, a success circle with a tick, and
 * checkbox frames. The public builders take pixel sizes and colors as arguments or read them from
 * DimenRes and ColorRes. They then call private painters that follow one pattern: create a bitmap,
 * wrap it in a Canvas, and draw shapes whose coordinates are scaled from width and height with
 * integer arithmetic. Each state list pairs a checked or enabled bitmap with an unchecked or
 * disabled one.
 */
package com.valvifen.wallet.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;

/**
 * Drawable生成工具类
 */
public final class DrawableUtil {

    @SuppressWarnings("deprecation")
    public static Drawable createTabBackground(int height, int upper, int lower) {
        Drawable upperState = createBarDrawable(true, height, upper);
        Drawable lowerState = createBarDrawable(false, height, lower);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_enabled }, upperState);
        drawable.addState(new int[] { -android.R.attr.state_enabled }, lowerState);
        return drawable;
    }

    @SuppressWarnings("deprecation")
    private static Drawable createBarDrawable(boolean upper, int height, int color) {
        // A height below 20 gives width 0, and Bitmap.createBitmap throws for a zero width.
        int width = height / 20;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // 底部色条高度取自位图宽度
        int m = upper ? (width / 2) : width;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        // The area above the bar is filled opaque white, so the tab background is never
        // transparent.
        RectF rect = new RectF(0, 0, width, height - m);
        canvas.drawRect(rect, paint);

        rect = new RectF(0, height - m, width, height);
        paint.setColor(color);
        canvas.drawRect(rect, paint);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }
    
    @SuppressWarnings("deprecation")
    public static Drawable getBackIcon(Context context) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        int width = resources.getDimensionPixelSize(DimenRes.qp_wallet_dialog_back_width);
        int height = resources.getDimensionPixelSize(DimenRes.qp_wallet_dialog_back_height);
        int lineWidth = width / 10;
        int color = resources.getColor(ColorRes.qp_wallet_font_content);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasTmp = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);

        Path path = new Path();
        int x = width * 1 / 10;
        // The vertical inset is also taken from width, not height.
        int y = width * 1 / 10;
        width = width * 8 / 10;
        height = height * 8 /10;
        path.moveTo(x + width * 3 / 4, y);
        path.lineTo(x + width * 1 / 4, y + height * 2 / 4);
        path.lineTo(x + width * 3 / 4, y + height);
        canvasTmp.drawPath(path, paint);
        
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    /**
     * Draws a stroked circle of radius width/2 - lineWidth with a tick inside a 20% inset. For
     * 60x60 with lineWidth 4 the circle is centered at (30,30) with radius 26, and the tick runs
     * (18,30), (27,39), (42,21).
     */
    public static BitmapDrawable createSuccessIcon(int width, int height, int lineWidth, int checkedFontColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasTmp = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(checkedFontColor);
        int hollowRadius = width / 2 - lineWidth;
        paint.setStrokeWidth(lineWidth);
        int y = height / 2;
        int x = width / 2;
        paint.setStyle(Paint.Style.STROKE);
        canvasTmp.drawCircle(x, y, hollowRadius, paint);

        Path path = new Path();
        x = width * 2 / 10;
        y = width * 2 / 10;
        width = width * 6 / 10;
        height = height * 6 /10;
        
        path.moveTo(x + width * 2 / 12, y + height * 6 / 12);
        path.lineTo(x + width * 5 / 12, y + height * 9 / 12);
        path.lineTo(x + width * 10 / 12, y + height * 3 /12);
        canvasTmp.drawPath(path, paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        return bitmapDrawable;
    }

    public static Drawable getCheckBoxDrawable(Context context) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if(resources == null){
            return null;
        }
        int width = resources.getDimensionPixelSize(DimenRes.qp_wallet_payment_check_width);
        int height = resources.getDimensionPixelSize(DimenRes.qp_wallet_payment_check_height);

        // The same width/10 value is passed as both stroke width and corner radius, so their order
        // in the call has no effect.
        int radius = width / 10;
        int iconWidth = radius;
        int color = resources.getColor(ColorRes.qp_wallet_check_box_frame);
        int checkedFontColor = resources.getColor(ColorRes.qp_wallet_theme);
        return createCheckDrawable(width, height, radius, iconWidth, color, checkedFontColor);
    }

    /**
     * The unchecked state shows only the frame; the checked state shows the frame plus a tick in
     * checkedFontColor.
     */
    @SuppressWarnings("deprecation")
    public static Drawable createCheckDrawable(int width, int height, int iconWidth, int corner, int color,
            int checkedFontColor) {
        Drawable unchecked = createRoundRectDrawable(width, height, iconWidth, corner, color);
        BitmapDrawable checked = createCheckedRoundRectDrawable(width, height, iconWidth, corner, color, checkedFontColor);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { -android.R.attr.state_checked }, unchecked);
        drawable.addState(new int[] { android.R.attr.state_checked }, checked);
        return drawable;
    }

    /**
     * Frame and tick both use the theme color here, so the checked state differs from the
     * unchecked one only by the tick.
     */
    public static Drawable checkBoxBackground(Context context) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if(resources == null){
            return null;
        }
        int width = resources.getDimensionPixelSize(DimenRes.qp_wallet_protocol_width);
        int height = resources.getDimensionPixelSize(DimenRes.qp_wallet_protocol_height);

        int radius = width / 10;
        int iconWidth = radius;
        int color = resources.getColor(ColorRes.qp_wallet_theme);
        int checkedFontColor = color;
        Drawable unchecked = createRoundRectDrawable(width, height, radius, iconWidth, color);
        BitmapDrawable checked = createCheckedRoundRectDrawable(width, height, radius, iconWidth, color, checkedFontColor);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { -android.R.attr.state_checked }, unchecked);
        drawable.addState(new int[] { android.R.attr.state_checked }, checked);
        return drawable;
    }

    @SuppressWarnings("deprecation")
    private static Drawable createRoundRectDrawable(int width, int height, int iconWidth, int corner, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(iconWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the bitmap edge, so the outer half is clipped and the visible
        // border is about iconWidth/2 thick.
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, corner, corner, paint);

        BitmapDrawable bd = new BitmapDrawable(bitmap);
        return bd;
    }

    private static BitmapDrawable createCheckedRoundRectDrawable(int width, int height, int iconWidth, int corner,
            int color, int checkedFontColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(iconWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF(0, 0, width, height);
        paint.setColor(color);
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(checkedFontColor);
        

        Path path = new Path();
        // The tick uses a 10% inset taken from width for both axes. For 40x40 it runs (9,20),
        // (17,28), (30,12) after integer division.
        int x = width / 10;
        int y = width / 10;
        width = width * 8 / 10;
        height = height * 8 /10;
        
        path.moveTo(x + width * 2 / 12, y + height * 6 / 12);
        path.lineTo(x + width * 5 / 12, y + height * 9 / 12);
        path.lineTo(x + width * 10 / 12, y + height * 3 /12);
        canvas.drawPath(path, paint);

        BitmapDrawable bd = new BitmapDrawable(bitmap);
        return bd;
    }
}

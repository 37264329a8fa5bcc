/*
 * Pull-to-refresh header that draws an inner and an outer bitmap, centred horizontally and scaled
 * to the view's height. While refreshing, HeaderSpinRunnable turns the outer bitmap 20 degrees
 * every 20 ms through the shared rotation field. finishRefresh swaps in HeaderResetRunnable, which
 * completes the turn, restores the normal bitmaps and then notifies header. Call
 * setRefreshing(true) before finishRefresh, which does nothing otherwise.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

final class RefreshHeaderView extends View {

    final RefreshViewHeader header;

    private boolean refreshing = false;

    Runnable spinRunnable = new HeaderSpinRunnable(this);

    Runnable resetRunnable = new HeaderResetRunnable(this);

    Bitmap currentInternal, currentExternal;

    Bitmap normalInternal, normalExternal, refreshingInternal, refreshingExternal;

    private Paint paint;

    private Matrix internalMatrix, externalMatrix;

    private float size;

    float rotation;

    public RefreshHeaderView(RefreshViewHeader header, Context context) {
        super(context);
        this.header = header;

        normalInternal = BitmapFactory.decodeResource(getContext().getResources(),
                DrawableRes.qp_wallet_refresh_header_internal);
        normalExternal = BitmapFactory.decodeResource(getResources(),
                DrawableRes.qp_wallet_refresh_header_external);

        refreshingInternal = BitmapFactory.decodeResource(getContext().getResources(),
                DrawableRes.qp_wallet_refresh_header_internal);
        refreshingExternal = BitmapFactory
                .decodeResource(getResources(), DrawableRes.qp_wallet_refresh_header_external);

        // Base icon size: 48 dp in pixels, e.g. 96 at density 2.
        size = 48 * Utils.getDensity(getContext());

        paint = new Paint();
        paint.setAntiAlias(true);

        internalMatrix = new Matrix();
        externalMatrix = new Matrix();
        currentInternal = refreshingInternal;
        currentExternal = refreshingExternal;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = 0.625f;
        // Scale is 62.5% of the height relative to size, clamped to [1/3, 0.7]. With size 96 and
        // height 100: 62.5 / 96 ≈ 0.65. With height 40: 25 / 96 ≈ 0.26, which clamps to 0.333.
        float s = Math.max(0.33333334f, Math.min(0.7f, getHeight() * scale / size));
        float tx = getWidth() / 2;
        float ty;
        // The vertical centre sits below a top margin of 18.75% of the height, plus half the drawn
        // icon height, plus 5 dp. When very short, the icon height is fixed at a third of size.
        if (getHeight() * scale < size * 0.33333334f) {
            float y = getHeight() * (1 - scale) / 2;
            float h = size * 0.33333334f;
            ty = h / 2 + y + Utils.dip2px(getContext(), 5);
        } else {
            float y = getHeight() * (1 - scale) / 2;
            float h = size * s;
            ty = h / 2 + y + Utils.dip2px(getContext(), 5);
        }
        // Matrices are rebuilt each frame. Scaling and rotating about the bitmap centre must come
        // before the translation, so the pivot stays at the centre and only the outer bitmap
        // spins.
        externalMatrix.reset();
        internalMatrix.reset();
        // Sizes come from the refreshing pair whichever pair is drawn; both pairs decode the same
        // resources, so their dimensions match.
        internalMatrix.postScale(s, s, refreshingInternal.getWidth() / 2,
                refreshingInternal.getHeight() / 2);
        externalMatrix.postScale(s, s, refreshingExternal.getWidth() / 2,
                refreshingExternal.getHeight() / 2);
        if (refreshing) {
            externalMatrix.postRotate(rotation, refreshingExternal.getWidth() / 2,
                    refreshingExternal.getHeight() / 2);
        }
        internalMatrix.postTranslate(tx - refreshingInternal.getWidth() / 2,
                ty - refreshingInternal.getHeight() / 2);
        externalMatrix.postTranslate(tx - refreshingExternal.getWidth() / 2,
                ty - refreshingExternal.getHeight() / 2);
        canvas.drawBitmap(currentInternal, internalMatrix, paint);
        canvas.drawBitmap(currentExternal, externalMatrix, paint);
    }

    /**
     * Returns the height at which 62.5% equals size, e.g. 96 / 0.625 = 153.
     */
    public int getSize() {
        float scale = 0.625f;
        return (int) (size / scale);
    }

    /**
     * Does nothing when the flag is unchanged. Entering refreshing rewinds and starts the spin;
     * leaving cancels both the spin and the reset.
     */
    void setRefreshing(boolean refreshing) {
        if (refreshing != this.refreshing) {
            if (refreshing) {
                currentInternal = refreshingInternal;
                currentExternal = refreshingExternal;
            } else {
                currentInternal = normalInternal;
                currentExternal = normalExternal;
            }
            this.refreshing = refreshing;
            if (refreshing) {
                rotation = 0;
                post(spinRunnable);
            } else {
                removeCallbacks(spinRunnable);
                removeCallbacks(resetRunnable);
            }
        }
    }

    /**
     * Stops the endless spin and hands over to the reset tick, which stops by itself. The
     * refreshing flag stays set here.
     */
    void finishRefresh() {
        if (refreshing) {
            removeCallbacks(spinRunnable);
            post(resetRunnable);
        }
    }

    /**
     * Removing before posting keeps only one spin loop queued after reattaching.
     */
    @Override
    protected void onAttachedToWindow() {
        if (refreshing) {
            removeCallbacks(spinRunnable);
            post(spinRunnable);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinRunnable);
        super.onDetachedFromWindow();
    }
}

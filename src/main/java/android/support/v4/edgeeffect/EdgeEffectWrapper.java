/*
 * Wraps an Android EdgeEffect so scrolling code can call it on any API level. From API 14 on, each
 * method forwards to the wrapped effect; below that, no effect is created and each method returns
 * a fixed idle value.
 */
package android.support.v4.edgeeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectWrapper {
    // EdgeEffect is only used from API 14 on; below that every call does nothing
    private static boolean supported = Build.VERSION.SDK_INT >= 14;
    /**
     * Typed as Object and cast at every use; it stays null whenever supported is false.
     */
    private Object edgeEffect;

    public EdgeEffectWrapper(Context context) {
        this.edgeEffect = supported ? new EdgeEffect(context) : null;
    }

    public final void setSize(int width, int height) {
        if (supported) {
            ((EdgeEffect) this.edgeEffect).setSize(width, height);
        }
    }

    public final boolean isFinished() {
        // Unsupported devices report true, so callers treat the edge as already idle.
        return supported ? ((EdgeEffect) this.edgeEffect).isFinished() : true;
    }

    public final void finish() {
        if (supported) {
            ((EdgeEffect) this.edgeEffect).finish();
        }
    }

    public final boolean onPull(float deltaDistance) {
        if (supported) {
            ((EdgeEffect) this.edgeEffect).onPull(deltaDistance);
            return true;
        }
        return false;
    }

    public final boolean onRelease() {
        if (supported) {
            EdgeEffect edgeEffect = (EdgeEffect) this.edgeEffect;
            edgeEffect.onRelease();
            // Releases the effect, then reports whether it has already finished.
            return edgeEffect.isFinished();
        }
        return false;
    }

    public final boolean draw(Canvas canvas) {
        return supported ? ((EdgeEffect) this.edgeEffect).draw(canvas) : false;
    }
}

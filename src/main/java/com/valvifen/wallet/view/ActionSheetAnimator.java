/*
 * Fades an action sheet's backdrop in and out by changing the view's alpha on the view's message
 * queue, one frame about every 16 ms. transitionTo starts a phase, and run then advances it frame
 * by frame, invalidating the view each time. A show fade that finishes moves on to NORMAL by
 * itself. A dismiss requested mid-show is deferred until the show completes. When the dismiss fade
 * ends, the view's dismissListener is notified.
 */
package com.valvifen.wallet.view;

final class ActionSheetAnimator implements Runnable {

    final ActionSheetView view;

    /**
     * state is the phase run() animates; pend only records a dismiss requested during SHOWING, to
     * start once the show completes.
     */
    private AnimState state, pend;

    /**
     * frame counts from 0 up to totalFrames (15) within the current phase.
     */
    private int totalFrames, frame;

    private ActionSheetAnimator(ActionSheetView view) {
        this.view = view;
        state = AnimState.NONE;
        pend = AnimState.NONE;
        totalFrames = 15;
    }

    ActionSheetAnimator(ActionSheetView view, byte unused) {
        this(view);
    }

    /**
     * Only these moves start anything: NONE to SHOWING, SHOWING to NORMAL, and DISMISSING from any
     * state. During SHOWING, a dismiss is only remembered in pend. Any other request is ignored.
     */
    void transitionTo(AnimState newState) {
        if (state == AnimState.NONE && newState == AnimState.SHOWING) {
            reset();
            state = AnimState.SHOWING;
            pend = AnimState.NONE;
            view.post(this);
        }
        if (state == AnimState.SHOWING && newState == AnimState.NORMAL) {
            reset();
            state = AnimState.NORMAL;
            view.post(this);
        }
        if (state == AnimState.SHOWING && newState == AnimState.DISMISSING) {
            pend = AnimState.DISMISSING;
        } else if (newState == AnimState.DISMISSING) {
            reset();
            state = AnimState.DISMISSING;
            view.post(this);
        }
    }

    AnimState getState() {
        return state;
    }

    /**
     * Cancels queued ticks so two loops never run at once, and rewinds the frame.
     */
    void reset() {
        view.removeCallbacks(this);
        state = AnimState.NONE;
        frame = 0;
    }

    @Override
    public void run() {
        if (state == AnimState.SHOWING) {
            // Alpha rises linearly to 150, e.g. frame 5 gives 5/15*150 = 50.
            float percent = (float) frame / (float) totalFrames;
            view.alpha = (int) (percent * 150);
        }
        if (state == AnimState.DISMISSING) {
            // The frame advances here and again in the step below, so a dismiss moves two frames
            // per tick. From frame 0, alpha goes 140, 120, …, 20, then 0 on the eighth tick.
            ++frame;
            float percent = (float) frame / (float) totalFrames;
            view.alpha = (int) ((1 - percent) * 150);
        }
        if (state == AnimState.NORMAL) {
            view.alpha = 150;
        }
        if (state == AnimState.NONE) {
            view.alpha = 0;
        }
        if (state != AnimState.NORMAL) {
            if (frame < totalFrames) {
                ++frame;
            } else {
                // At the last frame a finished show either settles into NORMAL or switches
                // straight to the deferred dismiss. A finished dismiss resets to NONE and then
                // fires the listener.
                if (state == AnimState.SHOWING) {
                    if (pend == AnimState.NONE) {
                        transitionTo(AnimState.NORMAL);
                    } else {
                        reset();
                        transitionTo(AnimState.DISMISSING);
                    }
                } else if (state == AnimState.DISMISSING) {
                    reset();
                    if (view.dismissListener != null) {
                        view.dismissListener.onAction();
                    }
                }
            }
        }

        // Only SHOWING and DISMISSING reschedule themselves; NORMAL and NONE draw once and stop.
        if (state != AnimState.NORMAL && state != AnimState.NONE) {
            view.postDelayed(this, 16);
        }
        view.invalidate();
    }
}

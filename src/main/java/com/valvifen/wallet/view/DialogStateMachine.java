/*
 * Posts itself on the owner view, so every frame runs on that view's message queue and reposts
 * until the state becomes NORMAL or NONE. setState picks the transition, reset cancels queued
 * frames and rewinds the counter, and run draws one frame. All three share state, pendingState and
 * elapsed.
 */
package com.valvifen.wallet.view;

/**
 * Show and dismiss animation of a CustomDialogLayout, stepped frame by frame on the layout every
 * 16 ms: it writes the layout's scale and backgroundAlpha, which drawChild reads. Showing takes 12
 * frames; a dismiss asked for while showing waits until the show completes. When the dismissing
 * animation ends, the layout's dismissListener is told.
 */
final class DialogStateMachine implements Runnable {

    final CustomDialogLayout owner;

    private DialogAnimState state;

    /**
     * Holds DISMISSING while a dismiss waits for the show to finish, otherwise NONE; a new show
     * clears it.
     */
    private DialogAnimState pendingState;

    /**
     * Counted in frames, not milliseconds.
     */
    private final int duration;

    private int elapsed;

    private DialogStateMachine(CustomDialogLayout owner) {
        this.owner = owner;
        this.state = DialogAnimState.NONE;
        this.pendingState = DialogAnimState.NONE;
        this.duration = 12;
    }

    /**
     * The byte argument is ignored.
     */
    DialogStateMachine(CustomDialogLayout owner, byte unused) {
        this(owner);
    }

    final void setState(DialogAnimState newState) {
        // SHOWING can start only from NONE.
        if (this.state == DialogAnimState.NONE && newState == DialogAnimState.SHOWING) {
            // Each transition starts with reset, so the previous loop's queued frame is dropped
            // before a new one is posted.
            reset();
            this.state = DialogAnimState.SHOWING;
            this.pendingState = DialogAnimState.NONE;
            this.owner.post(this);
        }
        if (this.state == DialogAnimState.SHOWING && newState == DialogAnimState.NORMAL) {
            reset();
            this.state = DialogAnimState.NORMAL;
            this.owner.post(this);
        }
        // Mid-show a dismiss is only noted; run starts it once the last show frame is drawn.
        if (this.state == DialogAnimState.SHOWING && newState == DialogAnimState.DISMISSING) {
            this.pendingState = DialogAnimState.DISMISSING;
        } else if (newState == DialogAnimState.DISMISSING) {
            reset();
            this.state = DialogAnimState.DISMISSING;
            this.owner.post(this);
        }
    }

    final DialogAnimState getState() {
        return this.state;
    }

    /**
     * Cancels any queued frame, so two loops never run at once.
     */
    final void reset() {
        this.owner.removeCallbacks(this);
        // Leaves state NONE, so callers assign the new state afterwards.
        this.state = DialogAnimState.NONE;
        this.elapsed = 0;
    }

    @Override
    public final void run() {
        float f;
        if (this.state == DialogAnimState.SHOWING) {
            // Scale rises to 1.1 over the first half and settles to 1 over the second.
            f = this.elapsed / (float) this.duration;
            // At elapsed 3, f is 0.25: alpha 37, f2 0.5, scale 0.55. At elapsed 9, alpha is 112, f
            // 0.5 and scale 1.05.
            this.owner.backgroundAlpha = (int) (f * 150);
            float f2 = Math.min(1f, f / 0.5f);
            f = Math.min(1f, Math.max(0f, (f - 0.5f) / 0.5f));
            if (f2 < 1f) {
                this.owner.scale = f2 * 1.1f;
            } else {
                this.owner.scale = (1f - f) * (1.1f - 1f) + 1f;
            }
        }

        if (this.state == DialogAnimState.DISMISSING) {
            // Scale goes from 1.1 down to 1 over the first half, then from 1 to 0.
            this.elapsed = this.elapsed + 1;
            f = this.elapsed / (float) this.duration;
            this.owner.backgroundAlpha = (int) ((1f - f) * 150);
            float f2 = Math.min(1f, f / 0.5f);
            f = Math.min(1f, Math.max(0f, (f - 0.5f) / 0.5f));
            if (f2 < 1f) {
                this.owner.scale = (1f - f2) * (1.1f - 1f) + 1f;
            } else {
                this.owner.scale = 1f - f;
            }
        }

        if (this.state == DialogAnimState.NORMAL) {
            this.owner.backgroundAlpha = 150;
            this.owner.scale = 1f;
        }

        if (this.state == DialogAnimState.NONE) {
            this.owner.backgroundAlpha = 0;
            this.owner.scale = 0f;
        }

        // NORMAL frames keep the counter. Showing ends after the frame drawn with elapsed 12, the
        // thirteenth.
        if (this.state != DialogAnimState.NORMAL) {
            if (this.elapsed < this.duration) {
                this.elapsed += 1;
            } else if (this.state == DialogAnimState.SHOWING) {
                // NONE here means no dismiss was asked for during the show.
                if (this.pendingState == DialogAnimState.NONE) {
                    setState(DialogAnimState.NORMAL);
                } else {
                    // With state still SHOWING, setState(DISMISSING) would only hold it again.
                    reset();
                    setState(DialogAnimState.DISMISSING);
                }
            } else if (this.state == DialogAnimState.DISMISSING) {
                // NONE before the listener runs, so a listener that detaches the layout finds no
                // frames queued.
                reset();
                if (this.owner.dismissListener != null) {
                    this.owner.dismissListener.onDismissed();
                }
            }
        }

        if (this.state != DialogAnimState.NORMAL && this.state != DialogAnimState.NONE) {
            this.owner.postDelayed(this, 16);
        }

        // On the seventh dismiss frame f is 13/12, so alpha comes out as (int) -12.5 = -12 until
        // this sets it to 0.
        if (this.owner.backgroundAlpha < 0) {
            this.owner.backgroundAlpha = 0;
        }
        // Each frame asks for a redraw, so drawChild picks up the new scale and alpha.
        this.owner.invalidate();
    }
}

/*
 * Drives a dialog's fade-and-scale animation as a Runnable that reposts itself on the owning
 * view's message queue. transitionTo picks the next DialogAnimState and posts the runner. Each run
 * writes alpha and scale on the owner for the current state, advances elapsed, and reposts after
 * 16 ms while SHOWING or DISMISSING. A finished show moves to NORMAL, or to DISMISSING if a
 * dismiss arrived meanwhile. A finished dismiss resets to NONE and fires the owner's dismiss
 * listener once.
 */
package com.valvifen.wallet.view;

final class AnimationRunner implements Runnable {
    
    final DialogView owner;
    
    private DialogAnimState state;
    
    /**
     * Holds a DISMISSING request that arrived mid-show; run applies it once the show reaches its
     * last frame.
     */
    private DialogAnimState pendingState;
    
    /**
     * Frame count of one animation; elapsed counts frames up from 0 toward it.
     */
    private int duration;
    
    private int elapsed;
    
    private AnimationRunner(DialogView owner) {
        this.owner = owner;
        this.state = DialogAnimState.NONE;
        this.pendingState = DialogAnimState.NONE;
        // 动画的总帧数
        this.duration = 12;
    }
    
    /**
     * Delegates to the private constructor; the byte argument is not used.
     */
    AnimationRunner(DialogView owner, byte b) {
        this(owner);
    }
    
    /**
     * Only NONE to SHOWING, SHOWING to NORMAL and DISMISSING from any state change anything; other
     * requests, such as NORMAL from NONE or SHOWING while already SHOWING, are ignored. Each
     * acting branch calls reset first, so any frame already queued is removed before the new state
     * is posted.
     */
    final void transitionTo(DialogAnimState state) {
        if ((this.state == DialogAnimState.NONE) && (state == DialogAnimState.SHOWING)) {
            this.reset();
            this.state = DialogAnimState.SHOWING;
            this.pendingState = DialogAnimState.NONE;
            // 在宿主view的消息队列中执行动画
            this.owner.post(this);
        }
        // 如果SHOWING之后，则设置NORMAL
        if ((this.state == DialogAnimState.SHOWING) && (state == DialogAnimState.NORMAL)) {
            this.reset();
            this.state = DialogAnimState.NORMAL;
            this.owner.post(this);
        }
        // A dismiss during a show is only recorded, so the show is never cut short.
        if ((this.state == DialogAnimState.SHOWING) && (state == DialogAnimState.DISMISSING)) {
            this.pendingState = DialogAnimState.DISMISSING;
        } else if (state == DialogAnimState.DISMISSING) {
            // From NONE, NORMAL or DISMISSING, a dismiss restarts the dismissing animation at
            // frame 0.
            this.reset();
            this.state = DialogAnimState.DISMISSING;
            this.owner.post(this);
        }
    }
    
    final DialogAnimState getState() {
        return this.state;
    }
    
    /**
     * Sets state to NONE and elapsed to 0 but leaves pendingState as it is; a later NONE to
     * SHOWING transition clears it.
     */
    final void reset() {
        // 移除待执行的动画帧
        this.owner.removeCallbacks(this);
        this.state = DialogAnimState.NONE;
        this.elapsed = 0;
    }
    
    @Override
    public final void run() {
        float f;
        
        if (this.state == DialogAnimState.SHOWING) {
            // Alpha rises from 0 to 150 over the frames, and scale grows to 1.1 in the first half,
            // then settles back to 1. At elapsed 3: f = 0.25, alpha 37, f2 = 0.5, scale 0.55. At
            // elapsed 9: f = 0.75, alpha 112, second-half f = 0.5, scale 1.05.
            f = elapsed / 12f;
            owner.alpha = (int)(f * 150);
            
            float f2 = Math.min(1f, f / 0.5f);
            f = Math.min(1f, Math.max(0f, (f - 0.5f) / 0.5f));
            if (f2 < 1f) {
                owner.scale = f2 * 1.1f;
            } else {
                owner.scale = (1f - f) * (1.1f - 1f) + 1f;
            }
        }
        
        if (this.state == DialogAnimState.DISMISSING) {
            // elapsed advances here and again in the frame-count step below, so dismissing moves
            // two frames per run and is computed at elapsed 1, 3, 5 and so on. Example at elapsed
            // 5: f ≈ 0.417, alpha 87, scale ≈ 1.017. On the last run elapsed is 13, so alpha comes
            // out negative and is clamped to 0 further down.
            this.elapsed = this.elapsed + 1;
            f = this.elapsed / 12f;
            this.owner.alpha = (int)((1f - f) * 150);
            float f2 = Math.min(1f, f / 0.5f);
            f = Math.min(1f, Math.max(0f, (f - 0.5f) / 0.5f));
            if (f2 < 1f) {
                owner.scale = (1f - f2) * (1.1f - 1f) + 1f;
            } else {
                owner.scale = 1f - f;
            }
        }
        
        if (this.state == DialogAnimState.NORMAL) {
            owner.alpha = 150;
            owner.scale = 1f;
        }
        
        if (this.state == DialogAnimState.NONE) {
            owner.alpha = 0;
            owner.scale = 0f;
        }
        
        // 如果状态不是NORMAL，则会执行下面这个方法
        if (this.state != DialogAnimState.NORMAL) {
            // 如果elapsed < duration，接下来elapsed++；否则进入这个条件
            // 这里其实就是最后完成动画展示这个动作执行的时候在这个地方
            if (this.elapsed < this.duration) {
                this.elapsed += 1;
            }
            // elapsed >= duration
            else if (this.state == DialogAnimState.SHOWING) {// 如果state当前是SHOWING的，则进入这里
                if (this.pendingState == DialogAnimState.NONE) {// 如果pendingState是NONE，则什么都没有设置，状态回归NORMAL
                    // This posts one more run, and in that run the NORMAL branch fixes alpha at
                    // 150 and scale at 1 without reposting.
                    this.transitionTo(DialogAnimState.NORMAL);
                } else {// 有待执行的消失，开始消失动画
                    // reset puts the state back to NONE, so transitionTo starts the dismiss
                    // through its restart branch rather than deferring it again.
                    this.reset();
                    this.transitionTo(DialogAnimState.DISMISSING);
                }
            }
            // 消失动画结束
            else if (this.state == DialogAnimState.DISMISSING) {
                // Resetting first leaves the state at NONE, so no further frame is posted below.
                this.reset();
                // 如果dismiss的监听器不是null，则调用dismistListener的dismiss方法
                if (this.owner.dismissListener != null) {
                    DismissListener listener = this.owner.dismissListener;
                    // The field is cleared before the call, so each assigned listener fires at
                    // most once.
                    this.owner.dismissListener = null;
                    listener.onDismissed();
                }
            }
        }
        
        // 动画进行中
        if ((this.state != DialogAnimState.NORMAL) && (this.state != DialogAnimState.NONE)) {
            // 提交循环下一个任务
            this.owner.postDelayed(this, 16);
        }
        
        // 如果alpha小于0，则为0
        if (this.owner.alpha < 0) {
            this.owner.alpha = 0;
        }
        
        // 请求重绘
        this.owner.invalidate();
    }
}

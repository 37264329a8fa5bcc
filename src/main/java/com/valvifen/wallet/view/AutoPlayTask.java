/*
 * Moves a carousel one step per tick through the Pager listener held by a CarouselConfig, then
 * reschedules the config's tickRunnable after its interval while loop is set. Nothing moves while
 * reverse is set. When autoStart is set, the tick only clears that flag. At either end the next
 * move depends on the mode: PLAY_BACK flips direction and evaluates again, and the other mode
 * jumps to the opposite end through notifyIndex.
 */
package com.valvifen.wallet.view;

import android.os.Handler;

final class AutoPlayTask implements Runnable {
    
    final CarouselConfig owner;
    private final Handler handler;
    
    AutoPlayTask(CarouselConfig carouselConfig, Handler handler) {
        this.owner = carouselConfig;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        if (!this.owner.reverse) {
            CarouselConfig carouselConfig = this.owner;
            // Every path ends in break except a PLAY_BACK flip, which continues with the new
            // direction. That second pass never flips again, so the loop runs at most twice.
            while(true) {
                if (carouselConfig.autoStart) {
                    carouselConfig.autoStart = false;
                    break;
                }
                if (carouselConfig.listener == null) {
                    break;
                }
                int currentIndex = carouselConfig.listener.getCurrentIndex();
                if (carouselConfig.direction == SlideDirection.FROOM_LEFT_TO_RIGHT) {
                    // With index 5, reaching position 4 in PLAY_BACK mode turns around and steps
                    // back to 3; otherwise it wraps to 0. With index 1 there is no turn-around,
                    // only the wrap.
                    if (currentIndex == carouselConfig.index - 1) {
                        if (carouselConfig.mode == PlayMode.PLAY_BACK && carouselConfig.index > 1) {
                            carouselConfig.direction = SlideDirection.FROM_RIGHT_TO_LEFT;
                            continue;
                        }
                        carouselConfig.notifyIndex(0);
                        break;
                    }
                    if (carouselConfig.listener != null) {
                        carouselConfig.listener.next();
                    }
                    break;
                }
                // Moving right to left, position 0 turns around in PLAY_BACK mode; otherwise it
                // wraps to index - 1.
                if(currentIndex == 0) {
                    if (carouselConfig.mode == PlayMode.PLAY_BACK) {
                        carouselConfig.direction = SlideDirection.FROOM_LEFT_TO_RIGHT;
                        continue;
                    }
                    carouselConfig.notifyIndex(carouselConfig.index - 1);
                    break;
                }
                if (carouselConfig.listener != null) {
                    carouselConfig.listener.previous();
                }
                break;
            }
        }

        if (this.owner.loop) {
            // While loop is set, the config's tickRunnable is rescheduled even when reverse
            // skipped the step, so the timer keeps running.
            this.handler.postDelayed(this.owner.tickRunnable, this.owner.interval);
        }
    }
}

/*
 * Holds a carousel's playback settings with their defaults, and passes index changes on to a Pager
 * through notifyIndex.
 */
package com.valvifen.wallet.view;

/**
 * 轮播图的设置参数
 */
public final class CarouselConfig {

    /**
     * 当前播放的索引
     */
    int index;

    /**
     * 当前播放模式
     */
    PlayMode mode = PlayMode.REPEAT_FROM_START;

    /**
     * 当前由何方向播放
     */
    SlideDirection direction = SlideDirection.FROOM_LEFT_TO_RIGHT;

    /**
     * 是否自动播放，默认 false
     */
    boolean autoStart = false;

    /**
     * 每两次轮播间的时间间隔
     */
    int interval = 5000;

    /**
     * 回调接口
     */
    Pager listener;

    /**
     * 循环播放
     */
    boolean loop = false;

    /**
     * 翻转修改
     */
    boolean reverse = false;

    Runnable tickRunnable;

    public CarouselConfig(Pager listener) {
        this.listener = listener;
    }

    /**
     * With no listener this does nothing. Otherwise the Pager is asked to scroll to the given
     * index.
     */
    void notifyIndex(int index) {
        if (listener != null) {
            listener.scrollTo(index);
        }
    }
}

package com.valvifen.wallet.view;

/**
 * 轮播模式定义
 *
 */
public enum PlayMode {
    /**
     * 从头开始播放
     */
    REPEAT_FROM_START,
    /**
     * 播放到最后一项后，会为从后往前播放
     */
    PLAY_BACK
}

package com.valvifen.wallet.view;

/**
 * 轮播的滑动方向
 */
public enum SlideDirection {

    /**
     * 从右到左
     */
    FROM_RIGHT_TO_LEFT,

    /**
     * 从左到右
     */
    FROOM_LEFT_TO_RIGHT
}

package com.valvifen.wallet.view;

/**
 * 动画状态
 * 
 * 
 */
enum DialogAnimState {
    /**
     * 显示
     */
    SHOWING,
    
    /**
     * 消失
     */
    DISMISSING,
    
    /**
     * 正常（不成动画，但是已经显示在屏幕上）
     */
    NORMAL,
    
    /**
     * 正常（不成动画，并且完全不显示在屏幕上）
     */
    NONE
}

package com.valvifen.wallet.view;

/**
 * 封装dialog消失的callback
 * 
 */
public interface DismissListener {
    
    /**
     * 对话框消失
     */
    void onDismissed();
    
}

/*
 * Runnable that WalletDialog.show posts with a delay. It starts the dialog view's show animation
 * unless the activity is finishing, and swallows any exception.
 */
package com.valvifen.wallet.view;

/**
 * 设置弹窗显示任务
 * 
 * 
 */
final class ShowDialogTask implements Runnable {
    
    final WalletDialog dialog;
    
    ShowDialogTask(WalletDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // 对应的activity没有finish时才启动显示动画
            if(!dialog.activity.isFinishing()){
                dialog.contentView.startShow();
            }
        } catch (Exception ignored) {
            
        }
    }
}

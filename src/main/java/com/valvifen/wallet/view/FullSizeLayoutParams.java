/*
 * RelativeLayout parameters that make a child fill its parent in both width and height.
 */
package com.valvifen.wallet.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * RelativeLayout.LayoutParams的封装
 * 
 */
public final class FullSizeLayoutParams extends RelativeLayout.LayoutParams {

    /**
     * 全屏
     */
    public FullSizeLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}

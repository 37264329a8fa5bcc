/*
 * A list row, inflated from a layout, with a name label, a checkbox and a bottom divider. setName
 * sets the label, setChecked restyles and ticks the checkbox, and setDividerType switches the
 * divider between visible and invisible. A new row starts with the divider shown.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.util.DrawableUtil;

/**
 * 可勾选的列表项
 * 
 */
public final class CheckableItemView extends RelativeLayout {
    
    private TextView nameView;
    
    private CheckBox checkBox;
    
    public CheckableItemView(Context context) {
        super(context);
        // Inflating with this row as root attaches the layout, which the findViewById lookups
        // below need.
        inflate(getContext(), WalletLayoutIds.qp_wallet_checkable_item_view, this);
        setBackgroundColor(getResources().getColor(ColorRes.qp_wallet_bg_activity));
        nameView = (TextView)findViewById(WalletIds.tv_checkable_item_name);
        checkBox = (CheckBox)findViewById(WalletIds.cb_checkable_item_check);
        setDividerType(1);
    }
    
    public final void setName(String name) {
        this.nameView.setText(name);
    }
    
    /**
     * 设置底部分割线的显示
     * 
     * @param type 1：显示分割线；其他：隐藏分割线（保留占位）
     */
    public final void setDividerType(int type) {
        // INVISIBLE rather than GONE keeps the row height the same whether or not the divider
        // shows.
        View bottomDivider = findViewById(WalletIds.check_item_divider_bottom);
        if (type == 1) {
            bottomDivider.setVisibility(android.view.View.VISIBLE);
        } else {
            bottomDivider.setVisibility(android.view.View.INVISIBLE);
        }
    }
    
    /**
     * Each call builds a new check drawable from the check-size dimensions and the theme color. r
     * is a tenth of the width (for example 4 for a 40 px width) and is passed twice.
     */
    public final void setChecked(boolean checked) {
        int width = getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_width);
        int height = getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_height);
        
        int r = width / 10;
        Drawable drawable = DrawableUtil.createCheckDrawable(width, height, r, r, 0, getResources().getColor(ColorRes.qp_wallet_theme));
        checkBox.setBackgroundDrawable(drawable);
        checkBox.setChecked(checked);
    }
}

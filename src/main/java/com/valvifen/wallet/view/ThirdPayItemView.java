/*
 * One payment-method row in a choice list. The constructor inflates the row layout, sets a white
 * background, and picks the icon and label from a type string. Callers then use setCheck and
 * setHint to update its check box and hint.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

public final class ThirdPayItemView extends RelativeLayout {
    private TextView nameText;
    private ImageView icon;
    private CheckBox checkBox;
    private TextView hintText;

    public ThirdPayItemView(Context context, String type) {
        super(context);
        // Inflating into this view attaches the children, so the findViewById calls below find
        // them.
        inflate(getContext(), WalletLayoutIds.qp_wallet_third_pay_view, this);
        setBackgroundColor(getResources().getColor(ColorRes.qp_wallet_white));
        icon = (ImageView)findViewById(WalletIds.third_iv_wallet);
        nameText = (TextView)findViewById(WalletIds.third_tv_name);
        hintText = (TextView)findViewById(WalletIds.third_tv_hint);
        checkBox = (CheckBox)findViewById(WalletIds.third_cb);
        // type must be non-null. Each of the four known strings gets its own icon background and
        // fixed label; any other string keeps the layout's defaults.
        if(type.equals("WALLET")){
            icon.setBackgroundResource(DrawableRes.qp_wallet_third_icon_wallet);
            nameText.setText("360钱包支付");
        }else if(type.equals("BANKCARD")){
            icon.setBackgroundResource(DrawableRes.qp_wallet_third_icon_bankcard);
            nameText.setText("银行卡支付");
        }else if(type.equals("MOBILE_ZFB")){
            icon.setBackgroundResource(DrawableRes.qp_wallet_third_icon_alipay);
            nameText.setText("支付宝");
        }else if(type.equals("MOBILE_WEIXIN")){
            icon.setBackgroundResource(DrawableRes.qp_wallet_third_icon_wx);
            nameText.setText("微信支付");
        }
    }

    public void setCheck(boolean check){
        checkBox.setChecked(check);
    }

    /**
     * Wraps the hint in ASCII parentheses, e.g. "x" becomes "(x)"; a null text shows as "(null)".
     */
    public void setHint(String text){
        hintText.setText("("+text+")");
    }

}

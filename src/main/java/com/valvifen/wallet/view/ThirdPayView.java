/*
 * Shows one payment-method row, inflated from a layout into this RelativeLayout, with an icon, a
 * name, a hint and a check box. The constructor fills in the icon and name only for the key
 * MOBILE_WEIXIN_CHARGE. The two setters then update the check state and the hint text.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;

public class ThirdPayView extends RelativeLayout {

    private ImageView walletIcon;

    private TextView nameView;

    private TextView hintView;

    private CheckBox checkBox;

    public ThirdPayView(final Context context, final String namekey) {
        super(context);

        inflate(this.getContext(), R.layout.qp_wallet_third_pay_view, this);
        this.setBackgroundColor(this.getResources().getColor(R.color.qp_wallet_white));
        this.walletIcon = (ImageView) this.findViewById(R.id.third_iv_wallet);
        this.nameView = (TextView) this.findViewById(R.id.third_tv_name);
        this.hintView = (TextView) this.findViewById(R.id.third_tv_hint);
        this.checkBox = (CheckBox) this.findViewById(R.id.third_cb);

        // Any other key leaves the icon and name as the layout defines them, and a null key throws
        // a NullPointerException here.
        if (namekey.equals("MOBILE_WEIXIN_CHARGE")) {
            this.walletIcon.setBackgroundResource(R.drawable.qp_wallet_third_icon_wx);
            this.nameView.setText("微信支付");
        }
    }

    public void setCheck(final boolean isCheck) {
        this.checkBox.setChecked(isCheck);
    }

    public void setHint(final String hint) {
        // The hint is wrapped in parentheses, so "abc" shows as "(abc)".
        this.hintView.setText("(" + hint + ")");
    }
}

/*
 * Shows one selectable row in the pay-method list. Built from a BankCode, it inflates the item
 * layout and shows the method's name, an icon chosen from its code, and an optional hint in
 * parentheses. The row hides its divider when it is the last one. A click passes the code to the
 * PayTypeListener that the owner sets.
 */
package com.valvifen.wallet.contentselectpay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.contentselectpay.model.BankCode;

public class PayTypeView extends RelativeLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView promoteView;
    private View divider;
    private BankCode payType;
    private PayTypeListener listener;

    private String tag = PayTypeView.class.getSimpleName();
    private boolean isLast = false;

    public PayTypeView(Context context, BankCode type, boolean last) {
        super(context);
        payType = type;
        isLast = last;

        inflate(getContext(), WalletLayoutIds.qp_wallet_content_select_paytype_item, this);
        iconView = (ImageView) findViewById(WalletIds.pay_type_icon);
        titleView = (TextView) findViewById(WalletIds.pay_type_tip);
        promoteView = (TextView) findViewById(WalletIds.pay_type_promote);
        divider = findViewById(WalletIds.pay_type_divider);

        // Only the last row hides its divider, so no line is drawn below the list.
        if (isLast) {
            divider.setVisibility(View.GONE);
        }

        // The code is compared with equals, so a null code throws NullPointerException here.
        String scope = payType.getCode();
        String promote = payType.getHint();

        titleView.setText(payType.getName());
        // Four codes map to icons, with "MOBILE_WEIXIN" and "WAP_WEIXIN" sharing one. Any other
        // code leaves the icon as the layout defines it.
        if (scope.equals("WALLET")) {
            iconView.setBackgroundResource(DrawableRes.qp_wallet_third_icon_wallet);
        } else if (scope.equals("BANKCARD")) {
            iconView.setBackgroundResource(DrawableRes.qp_wallet_third_icon_bankcard);
        } else if (scope.equals("MOBILE_ZFB")) {
            iconView.setBackgroundResource(DrawableRes.qp_wallet_third_icon_alipay);
        } else if (scope.equals("MOBILE_WEIXIN") || scope.equals("WAP_WEIXIN")) {
            iconView.setBackgroundResource(DrawableRes.qp_wallet_third_icon_wx);
        }

        // A hint such as "new" is shown as "(new)"; a null or empty hint leaves the promote text
        // as in the layout.
        if (!TextUtils.isEmpty(promote)) {
            promoteView.setText("(" + promote + ")");
        }

        // The whole row is the click target, not just the icon or title.
        setOnClickListener(this);
    }

    public void setOnPayItemClickListener(PayTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are ignored.
        if (listener != null) {
            listener.onPayTypeSelected(payType.getCode());
        }
    }
}

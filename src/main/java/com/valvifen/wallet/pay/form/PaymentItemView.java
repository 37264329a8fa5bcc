/*
 * Row view for one payment method, either a bank card or the wallet balance. The constructor
 * inflates the row into itself and keeps its child views. bindCard or bindBalance then fills in
 * the text, setDividerType toggles the bottom divider, and setChecked rebuilds the check box
 * background and sets its state.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.model.MpackPayModel;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;

public final class PaymentItemView extends RelativeLayout {

    private TextView nameText;
    private TextView hintText;
    private TextView idNoText;
    private CheckBox checkBox;
    private ImageView arrowImage;
    private boolean checked = false;

    @SuppressWarnings("deprecation")
    public PaymentItemView(Context context) {
        super(context);
        // Inflates with this view as root, so the findViewById calls below find the row's
        // children.
        inflate(getContext(), WalletLayoutIds.qp_wallet_payment_view, this);
        setBackgroundColor(getResources().getColor(ColorRes.qp_wallet_bg_activity));
        nameText = (TextView) findViewById(WalletIds.tv_payment_name);
        hintText = (TextView) findViewById(WalletIds.tv_payment_hint);
        idNoText = (TextView) findViewById(WalletIds.tv_payment_idno);
        checkBox = (CheckBox) findViewById(WalletIds.cb_payment_check);
        arrowImage = (ImageView) findViewById(WalletIds.cb_payment_arrow);
        // Type 1 keeps the bottom divider visible by default.
        setDividerType(1);
    }

    public void bindCard(BankCard bankCard) {
        // Cards for which isCardTypeTwo is true are labeled savings, all others credit, and the
        // tail number follows in parentheses.
        nameText.setText(bankCard.bankName
                + (bankCard.isCardTypeTwo() ? "储蓄卡" : "信用卡")
                + "(尾号" + bankCard.cardLastNo + ")");

        // Only cards with waitVerify equal to "Y" show the unverified hint and arrow; the ID tail
        // line also needs a non-empty waitVerifyIdNo4.
        if (bankCard.waitVerify.equals("Y")) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("未验证");
            arrowImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bankCard.waitVerifyIdNo4)) {
                idNoText.setVisibility(View.VISIBLE);
                idNoText.setText("身份证尾号:" + bankCard.waitVerifyIdNo4);
            }
        }
    }

    public void bindBalance(MpackPayModel bank) {
        // setChecked reads this field to choose the frame color.
        this.checked = bank.checked;
        nameText.setText("余额");
        // A checked balance shows the available amount even when it is not usable.
        if (bank.usable || bank.checked) {
            nameText.setText("余额支付(可用￥" + AmountFormatter.format(bank.balance) + "元)");
        } else {
            nameText.setText("暂不可用，剩余余额￥" + AmountFormatter.format(bank.balance));
        }
    }

    public void setDividerType(int type) {
        View view = findViewById(WalletIds.view_payment_divider_bottom);
        // type 2 hides the bottom divider
        if (type == 2) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    public void setChecked(boolean isChecked) {
        int w = getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_width);
        int h = getResources().getDimensionPixelSize(DimenRes.qp_wallet_payment_check_height);
        // A tenth of the width, so a 40 px width gives a radius of 4.
        int cornerRadius = w / 10;
        int strokeColor = checked ? getResources().getColor(ColorRes.qp_wallet_check_box_frame) : Color.TRANSPARENT;
        int solidColor = getResources().getColor(ColorRes.qp_wallet_theme);
        Drawable checkBackground = DrawableUtil.createCheckDrawable(w, h, cornerRadius, cornerRadius, strokeColor, solidColor);
        checkBox.setBackgroundDrawable(checkBackground);
        checkBox.setChecked(isChecked);
        // Every call hides the arrow, whether it checks or unchecks.
        arrowImage.setVisibility(View.GONE);
    }
}

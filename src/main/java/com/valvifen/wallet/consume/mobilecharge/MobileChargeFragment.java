/*
 * Phone-credit charge screen built on BaseChargeFragment. setupInput fills a three-column grid
 * from ChargeAmountAdapter, hides the flow list, and shows the ad button and banner only when the
 * stored consume config enables them. onResume loads the TYPE_1 charge index. onValidNumber checks
 * the number against the recharge check endpoint. switchChargeType hands the typed number to
 * FlowChargeFragment and finishes this screen. onAuthorized opens the recharge record list.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.mobilecharge.request.MobileNumberRequest;
import com.valvifen.wallet.consume.mobilecharge.ui.ChargeAmountAdapter;
import com.valvifen.wallet.consume.promo.AdConfig;
import com.valvifen.wallet.consume.promo.AdConfigParser;
import com.valvifen.wallet.consume.promo.TopAd;
import com.valvifen.wallet.view.NoScrollGridView;
import com.garvotor.framework.image.ImageConfig;
import com.garvotor.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充话费页面
 */
public class MobileChargeFragment extends BaseChargeFragment {
    private static String TAG = MobileChargeFragment.class.getSimpleName();
    TopAd mobilePromo, flowPromo;

    @Override
    protected final void setupInput() {
        // The right text button opens the charge records through MobileChargeSubmitClickListener.
        setRightTextButton("充值记录", new MobileChargeSubmitClickListener(this));

        chargeAmountAdapter = new ChargeAmountAdapter(getActivity());
        chargeAmountAdapter.setListener(this);

        amountGridView = (NoScrollGridView) findView(WalletIds.nsgv_charge_amount);
        // With three columns, the six fixed amounts from onNumberChanged form two rows.
        amountGridView.setColumnsNumber(3);
        amountGridView.setAdapter(chargeAmountAdapter);

        setTitleRes(WalletStringIds.qp_wallet_mobile_charge_title);
        chargeAmountHint.setText(WalletStringIds.qp_wallet_select_mobile_charge_amount);
        switchButton.setText(WalletStringIds.qp_wallet_flow_charge);
        switchHint.setText(WalletStringIds.qp_wallet_select_flow_charge);

        findView(WalletIds.flow_charge_amount).setVisibility(View.GONE);

        // When nothing is stored, or the JSON fails to parse, both promos stay null.
        String consumeContent = PreferenceUtil.getString2(getActivity(), "pre_consume_content");
        if (consumeContent != null) {
            try {
                JSONObject json = new JSONObject(consumeContent);

                AdConfig parse = AdConfigParser.parse(json);
                mobilePromo = parse.phoneAd;
                flowPromo = parse.phoneBanner;
            } catch (Exception ignore) {
            }
        }
        // A null promo or a null action throws inside this block, and the catch leaves the ad
        // button untouched. The button and the middle line are shown only for non-empty text with
        // action status 1.
        try {
            if (!TextUtils.isEmpty(mobilePromo.adText)) {
                if (mobilePromo.action.status == 1) {
                    adButton.setText(mobilePromo.adText);
                    adButton.setOnClickListener(new ChargeShareClickListener(this));
                    adButton.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        try {
            // This follows the same rule as the ad button: the banner loads the logo image only
            // when the logo is non-empty and the action status is 1, and any null along the way is
            // caught.
            if (!TextUtils.isEmpty(flowPromo.logo)) {
                if (flowPromo.action.status == 1) {
                    ImageConfig.display(bannerAd, null, flowPromo.logo);
                    bannerAd.setOnClickListener(new ChargeSecondShareClickListener(this));
                    bannerAd.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void switchChargeType() {
        // This mirrors FlowChargeFragment.switchChargeType, so the number survives switching in
        // either direction.
        Bundle args = buildArguments(mobileNumberEdit.getMobileNumber());
        PluginLauncher.launchFromFragment(MobileChargeFragment.this, FlowChargeFragment.class.getName(), args);
        dismissAndFinish();
    }

    @Override
    protected final void onAuthorized() {
        Bundle args = new Bundle();
        // The recharge query and detail endpoints are passed under the keys
        // MobileChargeListFragment restores.
        args.putString("url", "https://content.wallet.example/mobileRecharge/query");
        args.putString("detail_url", "https://content.wallet.example/mobileRecharge/queryDetail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    @Override
    protected final void onValidNumber(String number) {
        // The area is cleared before the check, so a previous number's area doesn't remain during
        // the request.
        numberArea = "";
        showLoading();
        MobileNumberRequest.sendRequest(this, ConsumeConstants.TYPE_1, number,
                "https://content.wallet.example/mobileRecharge/check", new MobileNumberAreaCallback(this));
    }

    @Override
    protected final String getFaqUrl() {
        return "http://help.wallet.example/help/phone#&helplist1";
    }

    @Override
    public void onResume() {
        super.onResume();
        // TYPE_1 selects the phone-credit index, where the flow screen uses TYPE_2.
        loadChargeIndex(ConsumeConstants.TYPE_1);
    }

    @Override
    public final void onNumberChanged(String amount) {
        super.onNumberChanged(amount);

        // The adapter is created in setupInput, so calls made before that are skipped.
        if (chargeAmountAdapter != null) {
            ChargeAmountAdapter adapter = chargeAmountAdapter;

            List items = new ArrayList();
            // The entered text is ignored. Every call rebuilds these six fixed amounts with
            // valueType 1 and status NONE.
            String[] amounts = new String[] {"5", "10", "30", "50", "100", "300",};
            for (String value : amounts) {
                ProductItem item = new ProductItem();
                item.valueType = 1;
                item.displayValue = value;
                item.status = ProductItem.STATUS_NONE;
                items.add(item);
            }

            adapter.updateItems(items);
        }
    }
}

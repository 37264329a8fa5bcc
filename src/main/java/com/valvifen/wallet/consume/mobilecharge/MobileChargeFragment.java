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
    protected final void initChargeViews() {
        setRightTextButton("充值记录", new MobileChargeSubmitClickListener(this));

        amountAdapter = new ChargeAmountAdapter(getActivity());
        amountAdapter.setListener(this);

        amountGrid = (NoScrollGridView) findView(WalletIds.nsgv_charge_amount);
        amountGrid.setColumnsNumber(3);
        amountGrid.setAdapter(amountAdapter);

        setTitleRes(WalletStringIds.qp_wallet_mobile_charge_title);
        amountTitle.setText(WalletStringIds.qp_wallet_select_mobile_charge_amount);
        switchTitle.setText(WalletStringIds.qp_wallet_flow_charge);
        switchHint.setText(WalletStringIds.qp_wallet_select_flow_charge);

        findView(WalletIds.flow_charge_amount).setVisibility(View.GONE);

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
        try {
            if (!TextUtils.isEmpty(mobilePromo.adText)) {
                if (mobilePromo.action.type == 1) {
                    promoText.setText(mobilePromo.adText);
                    promoText.setOnClickListener(new ChargeShareClickListener(this));
                    promoText.setVisibility(View.VISIBLE);
                    promoDivider.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(flowPromo.logo)) {
                if (flowPromo.action.type == 1) {
                    ImageConfig.display(bannerImage, null, flowPromo.logo);
                    bannerImage.setOnClickListener(new ChargeSecondShareClickListener(this));
                    bannerImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void switchChargeType() {
        Bundle args = buildSwitchArguments(mobileInput.getMobileNumber());
        PluginLauncher.launchFromFragment(MobileChargeFragment.this, FlowChargeFragment.class.getName(), args);
        dismissAndFinish();
    }

    @Override
    protected final void showChargeRecords() {
        Bundle args = new Bundle();
        args.putString("url", "https://content.wallet.example/mobileRecharge/query");
        args.putString("detail_url", "https://content.wallet.example/mobileRecharge/queryDetail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    @Override
    protected final void checkMobileNumber(String number) {
        numberInfo = "";
        showLoading();
        MobileNumberRequest.sendRequest(this, ConsumeConstants.TYPE_1, number,
                "https://content.wallet.example/mobileRecharge/check", new MobileNumberAreaCallback(this));
    }

    @Override
    protected final String getHelpUrl() {
        return "http://help.wallet.example/help/phone#&helplist1";
    }

    @Override
    public void onResume() {
        super.onResume();
        setChargeType(ConsumeConstants.TYPE_1);
    }

    @Override
    public final void resetAmountList(String amount) {
        super.resetAmountList(amount);

        if (amountAdapter != null) {
            ChargeAmountAdapter adapter = amountAdapter;

            List items = new ArrayList();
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

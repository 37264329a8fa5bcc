package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.mobilecharge.request.MobileNumberRequest;
import com.valvifen.wallet.consume.mobilecharge.ui.FlowChargeAdapter;
import com.valvifen.wallet.consume.promo.AdConfigParser;
import com.valvifen.wallet.view.HeightListView;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 流量充值界面
 */
public class FlowChargeFragment extends BaseChargeFragment {

    @Override
    public void onResume() {
        super.onResume();
        setChargeType(ConsumeConstants.TYPE_2);
    }

    @Override
    protected final void initChargeViews() {
        flowAdapter = new FlowChargeAdapter(getActivity());
        flowAdapter.setListener(this);

        flowList = (HeightListView) findView(WalletIds.flow_charge_amount);
        flowList.setAdapter(flowAdapter);

        setTitleRes(WalletStringIds.qp_wallet_flow_charge_title);
        amountTitle.setText(WalletStringIds.qp_wallet_select_flow_charge_amount);
        switchTitle.setVisibility(View.GONE);
        findView(WalletIds.switch_group).setVisibility(View.GONE);
        findView(WalletIds.nsgv_charge_amount).setVisibility(View.GONE);
        promoText.setVisibility(View.GONE);
        promoDivider.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);

        String consumeContent = PreferenceUtil.getString2(getActivity(), "pre_consume_content");
        if (consumeContent != null) {
            try {
                JSONObject json = new JSONObject(consumeContent);

                if ("1".equals(AdConfigParser.parse(json).newAd.flag)) {
                    newAdFlag = true;
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected final void switchChargeType() {
        Bundle args = buildSwitchArguments(mobileInput.getMobileNumber());
        PluginLauncher.launchFromFragment(this, MobileChargeFragment.class.getName(), args);
        dismissAndFinish();
    }

    @Override
    protected final void showChargeRecords() {
        Bundle args = new Bundle();
        args.putString("url", "https://content.wallet.example/mobileFlow/query");
        args.putString("detail_url", "https://content.wallet.example/mobileFlow/queryDetail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    @Override
    protected final void showRedPackRecords() {
        Bundle args = new Bundle();
        PreferenceUtil.saveBoolean(getActivity(), "showFirstRightRedPackRound", false);
        setRightButtonVisible(false);

        args.putString("url", "https://content.wallet.example/redPack/list");
        args.putString("detail_url", "https://content.wallet.example/redPack/detail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    /**
     * 根据保存的设置显示或隐藏红包提示
     */
    static void updateRedPackDot(FlowChargeFragment fragment, View view) {
        boolean show = PreferenceUtil.getBoolean(fragment.getActivity(), "showFirstRightRedPackRound", true);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        fragment.setRightButtonVisible(show);
    }

    @Override
    protected final void initTitleButtons() {
        if (promoConfig != null) {
            if (promoConfig.showRedPack) {
                setRightIconButton(DrawableRes.qp_wallet_btn_titlebar_more, titleMenuListener);
                setRightButtonVisible(PreferenceUtil.getBoolean(getActivity(), "showFirstRightRedPackRound", true));
            } else {
                setRightTextButton("充值记录", new ChargeRecordClickListener(this));
            }
        }
    }

    private DialogListener titleMenuListener = new TitleMenuListener(this);

    View.OnClickListener rightClickListener = new FlowMenuClickListener(this);

    @Override
    protected final void checkMobileNumber(String number) {
        numberInfo = "";
        showLoading();
        MobileNumberRequest.sendRequest(this, ConsumeConstants.TYPE_2, number,
                "https://content.wallet.example/mobileFlow/check", new FlowNumberAreaCallback(this));
    }

    @Override
    protected final String getHelpUrl() {
        return "http://help.wallet.example/help/phone#&helplist2";
    }

    @Override
    public final void resetAmountList(String amount) {
        super.resetAmountList(amount);

        if (flowAdapter != null) {
            FlowChargeAdapter adapter = flowAdapter;

            List items = new ArrayList();
            String[] amounts = new String[] {"20M", "50M", "100M", "200M", "500M",};
            for (String value : amounts) {
                ProductItem item = new ProductItem();
                item.valueType = 2;
                item.displayValue = value;
                item.status = ProductItem.STATUS_NONE;
                items.add(item);
            }

            adapter.updateItems(items);
        }
    }
}

/*
 * Flow charge screen built on BaseChargeFragment. setupInput puts a list backed by
 * FlowChargeAdapter in place of the amount grid and hides the mobile-only controls. onResume loads
 * the TYPE_2 charge index, and onIndexReady then chooses the title bar's right button depending on
 * whether red packs are active. onValidNumber checks the entered number against the flow check
 * endpoint. The "showFirstRightRedPackRound" preference, which defaults to true, links
 * onIndexReady, updateRedPackDot and onRetryAuthorized: once onRetryAuthorized stores false, the
 * right button and the dot stay hidden.
 */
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
        // The index is reloaded on every resume, so returning from another screen refreshes it.
        loadChargeIndex(ConsumeConstants.TYPE_2);
    }

    @Override
    protected final void setupInput() {
        flowChargeAdapter = new FlowChargeAdapter(getActivity());
        flowChargeAdapter.setListener(this);

        heightListView = (HeightListView) findView(WalletIds.flow_charge_amount);
        heightListView.setAdapter(flowChargeAdapter);

        setTitleRes(WalletStringIds.qp_wallet_flow_charge_title);
        chargeAmountHint.setText(WalletStringIds.qp_wallet_select_flow_charge_amount);
        switchButton.setVisibility(View.GONE);
        findView(WalletIds.switch_group).setVisibility(View.GONE);
        findView(WalletIds.nsgv_charge_amount).setVisibility(View.GONE);
        adButton.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        bannerAd.setVisibility(View.GONE);

        // A null value means no consume config is stored. Any parse failure is swallowed below,
        // leaving numberFilled unchanged.
        String consumeContent = PreferenceUtil.getString2(getActivity(), "pre_consume_content");
        if (consumeContent != null) {
            try {
                JSONObject json = new JSONObject(consumeContent);

                // Only the exact string "1" sets numberFilled, and nothing here ever sets it back
                // to false.
                if ("1".equals(AdConfigParser.parse(json).newAd.flag)) {
                    numberFilled = true;
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected final void switchChargeType() {
        // The typed number is carried to the mobile charge screen, and this screen then finishes
        // so the two don't stack.
        Bundle args = buildArguments(mobileNumberEdit.getMobileNumber());
        PluginLauncher.launchFromFragment(this, MobileChargeFragment.class.getName(), args);
        dismissAndFinish();
    }

    @Override
    protected final void onAuthorized() {
        Bundle args = new Bundle();
        // The list screen reads these two keys as its query endpoint and its per-item detail
        // endpoint.
        args.putString("url", "https://content.wallet.example/mobileFlow/query");
        args.putString("detail_url", "https://content.wallet.example/mobileFlow/queryDetail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    @Override
    protected final void onRetryAuthorized() {
        Bundle args = new Bundle();
        // The flag is stored as false before launching, so the right button hides now and stays
        // hidden in later onIndexReady and updateRedPackDot calls.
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
        // The default of true shows the dot until onRetryAuthorized has stored false.
        boolean show = PreferenceUtil.getBoolean(fragment.getActivity(), "showFirstRightRedPackRound", true);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        fragment.setRightButtonVisible(show);
    }

    @Override
    protected final void onIndexReady() {
        // With no index model yet, the right button is left as it was.
        if (indexModel != null) {
            if (indexModel.redpackActivated) {
                setRightIconButton(DrawableRes.qp_wallet_btn_titlebar_more, titleMenuListener);
                setRightButtonVisible(PreferenceUtil.getBoolean(getActivity(), "showFirstRightRedPackRound", true));
            } else {
                setRightTextButton("充值记录", new FlowHistoryClickListener(this));
            }
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener exists before
     * onIndexReady can use it.
     */
    private DialogListener titleMenuListener = new FlowMenuClickListener(this);

    View.OnClickListener rightClickListener = new FlowMenuItemClickListener(this);

    @Override
    protected final void onValidNumber(String number) {
        // The area is cleared before the check, so an area from a previous number doesn't linger
        // while the new request is pending.
        numberArea = "";
        showLoading();
        MobileNumberRequest.sendRequest(this, ConsumeConstants.TYPE_2, number,
                "https://content.wallet.example/mobileFlow/check", new FlowNumberAreaCallback(this));
    }

    @Override
    protected final String getFaqUrl() {
        return "http://help.wallet.example/help/phone#&helplist2";
    }

    @Override
    public final void onNumberChanged(String amount) {
        super.onNumberChanged(amount);

        // The adapter is created in setupInput, so changes arriving before that are skipped.
        if (flowChargeAdapter != null) {
            FlowChargeAdapter adapter = flowChargeAdapter;

            List items = new ArrayList();
            // The entered text is not used. Every call rebuilds the same five flow sizes with
            // valueType 2 and status NONE, which resets any status the adapter had.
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

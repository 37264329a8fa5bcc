/*
 * Confirmation and payment screen for a game-coin charge. launch packs the entered fields into a
 * JSON string argument. initView unpacks it, shows each labelled field as a row and collects the
 * keyed fields into request for the order call. PayClickListener on the confirm button starts the
 * order, startPay registers the result receiver and opens the pay screen, and onPayResult acts on
 * the state the pay screen reports.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.gamecoin.view.GameCoinInputItem;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeResultFragment;
import com.valvifen.wallet.consume.mobilecharge.PayResultMonitorFragment;
import com.valvifen.wallet.consume.mobilecharge.model.OrderToken;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfirmChargeFragment extends PayResultMonitorFragment {

    /**
     * The fields passed in by launch, one JSON object each with code, key, label and value.
     */
    private JSONArray chargeItems;
    protected OrderToken chargeModel;
    /**
     * Filled with parameters as the rows are built and sent when the confirm button is clicked.
     */
    RequestParams request = new RequestParams();

    /**
     * Serializes each QPWalletStringPair to JSON so the list fits in a Bundle string. Any failure,
     * such as an element that is not a QPWalletStringPair, is swallowed and nothing is launched.
     */
    public static void launch(BaseFragment fragment, ArrayList list) {
        try {
            Bundle bundle = new Bundle();
            JSONArray array = new JSONArray();
            for (Object o : list) {
                QPWalletStringPair pair = (QPWalletStringPair) o;
                JSONObject json = new JSONObject();
                json.put("code", pair.code);
                json.put("key", pair.key);
                json.put("label", pair.label);
                json.put("value", pair.value);
                array.put(json);
            }
            bundle.putString("data", array.toString());
            PluginLauncher.launchFromFragment(fragment, GameConfirmChargeFragment.class.getName(), bundle);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_game_confirm_charge);
        setTitle("游戏充值");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("data");
            try {
                // Malformed JSON leaves chargeItems null. showChargeInfo then adds no rows and no
                // confirm listener.
                chargeItems = new JSONArray(data);
            } catch (JSONException e) {
            }
        }
        showChargeInfo();
    }

    private void showChargeInfo() {
        if (chargeItems != null) {
            LinearLayout layout = (LinearLayout) findView(WalletIds.game_charge_info);
            for (int i = 0; i < chargeItems.length(); i++) {
                try {
                    JSONObject item = chargeItems.getJSONObject(i);
                    String key = item.optString("key");
                    String code = item.optString("code");
                    String label = item.optString("label");
                    String value = item.optString("value");
                    GameCoinInputItem chargeItem = new GameCoinInputItem(getActivity());
                    // Only entries with a label become rows. Entries without a label can still add
                    // a request parameter below.
                    if (!TextUtils.isEmpty(label)) {
                        chargeItem.setLabel(label);
                        if (i < chargeItems.length() - 1) {
                            chargeItem.setContentText(value);
                        } else {
                            SpannableString spanValue = new SpannableString(value);
                            // Only the last row is coloured, and the span ends one before the end.
                            // Example: for a value of length 6, characters 0 to 4 are red and the
                            // last keeps its default colour. An empty value makes the end -1, and
                            // setSpan throws. The catch below then skips the rest of that entry,
                            // so its parameter is not added.
                            spanValue.setSpan(new ForegroundColorSpan(Color.RED), 0, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            chargeItem.setContentText(spanValue);
                        }
                        // Each row is full width and 44dp high, converted to pixels for the
                        // current screen.
                        layout.addView(chargeItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 44.0F)));
                    }
                    if (!TextUtils.isEmpty(key)) {
                        // The parameter value is code when present and value otherwise; an entry
                        // with neither adds nothing.
                        String value2 = code;
                        if (TextUtils.isEmpty(value2)) {
                            value2 = value;
                        }
                        if (!TextUtils.isEmpty(value2)) {
                            request.addParam(key, value2);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Attached only after the fields have been parsed, so a click always sees the fully
            // built request.
            findView(WalletIds.btn_confirm).setOnClickListener(new PayClickListener(this));
        }
    }

    /**
     * The receiver is registered before the pay screen opens, so a result sent as soon as payment
     * ends is not missed.
     */
    protected final void startPay(String token, String key) {
        // 注册广播
        registerResultReceiver(token);
        // 启动Fragment
        QPWalletPayFragment.launchPay(this, token, key, true, false);
    }

    @Override // com.valvifen.wallet.consume.mobilecharge.PayResultMonitorFragment
    public final void onPayResult(Intent data) {
        // 注销广播
        unregisterPayResultReceiver();
        // A missing "pay_state" reads as 0 and matches no case, so nothing happens apart from
        // unregistering.
        switch (data.getIntExtra("pay_state", 0)) {
            case 100:
                // Success opens the result page using chargeModel.orderNo, so chargeModel must be
                // assigned before a success result arrives.
                Bundle bundle = MobileChargeResultFragment.buildArguments(ConsumeConstants.TYPE_23, chargeModel.orderNo, "https://recharge.example/GameRecharge/payDetail");
                PluginLauncher.launchFromFragment(this, MobileChargeResultFragment.class.getName(), bundle);
                break;
            case 200:
                // State 200 shows the payment-failed toast; state 300 below shows the
                // payment-cancelled toast.
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                break;
            case 300:
                Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

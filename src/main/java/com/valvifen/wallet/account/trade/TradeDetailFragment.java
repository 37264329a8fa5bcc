/*
 * Shows the detail of one transaction picked from a trade list. createArguments packs the row
 * model and list URL; initView reads them, picks the title from the URL, then loadDetail requests
 * the detail by the row's id and hands the reply to TradeDetailCallback, which uses stateView and
 * tradeRecord.
 */
package com.valvifen.wallet.account.trade;

import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.trade.model.TradeDetailModel;
import com.valvifen.wallet.account.trade.model.TradeListItemModel;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.http.RequestParams;

public class TradeDetailFragment extends BaseFragment {

    private TradeListItemModel item;
    private String url;
    StateViewLayout stateView;
    /**
     * Set by TradeDetailCallback once a valid record arrives.
     */
    TradeDetailModel tradeRecord;

    public static Bundle createArguments(TradeListItemModel item, String url) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("item", item);
        arguments.putString("URL", url);
        return arguments;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentLayout(WalletLayoutIds.qp_wallet_trade_detail_fragment);
        Bundle arguments = getArguments();
        item = arguments.getParcelable("item");
        url = arguments.getString("URL");
        // The URL only selects the title here; the detail request below always goes to one fixed
        // endpoint.
        if ("https://api.wallet.example/mpack/getAccTransList".equals(url)) {
            setTitleRes(WalletStringIds.qp_wallet_balance_detail);
        } else {
            setTitleRes(WalletStringIds.qp_wallet_trade_detail);
        }
        stateView = (StateViewLayout) findView(WalletIds.state_view);
        loadDetail();
    }

    /**
     * Also called by the error-state retry; it shows loading and sends the request again.
     */
    final void loadDetail() {
        stateView.showLoading();
        String id = item.id;
        TradeDetailCallback callback = new TradeDetailCallback(this);
        RequestParams params = new RequestParams();
        params.addParam("id", id);
        new WalletRequest(this).post("https://api.wallet.example/mpack/getTransDetail", params, callback);
    }

}

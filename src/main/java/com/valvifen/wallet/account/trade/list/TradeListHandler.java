package com.valvifen.wallet.account.trade.list;

import android.text.TextUtils;

import com.valvifen.wallet.account.trade.model.TradeListItemModel;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.garvotor.framework.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易列表请求回调
 * 
 */
final class TradeListHandler extends WalletResponseHandler {
    
    /** 加载器 */
    final TradeListLoader loader;
    
    /** 当前页 */
    private int page;

    /** 构造 */
    public TradeListHandler(TradeListLoader _loader, int _page) {
        loader = _loader;
        page = _page;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        // Set before parsing, so after a failed parse pageIndex still names this page and
        // loadNextPage asks for it again.
        loader.pageIndex = page;
        if (page == 0) {
            loader.trades.clear();
        }
        try {
            final JSONArray array = data.optJSONObject("record").optJSONArray("trans");
            final List<TradeListItemModel> parsed = new ArrayList<TradeListItemModel>();
            for (int i = 0; i < array.length(); i++) {
                TradeListItemModel model = new TradeListItemModel(array.optJSONObject(i));
                parsed.add(model);
            }
            loader.trades.addAll(parsed);
            // The callback sees the page just loaded, and the increment after it points
            // loadNextPage at the following page.
            loader.callback.onPageLoaded(loader.pageIndex);
            loader.pageIndex++;
        } catch (Exception e) {
            // 数据解析出错
            Logger.warn(TradeListLoader.TAG, e);
            // A missing record or trans object also ends up here. No items of this page are
            // added to trades.
            handleStatusCode(8);
        }
        
    }

    @Override
    public final void onBusinessResult(String status, String msg, String data) {
        // Only status "9999" (no data) goes to onNoMoreData; any other status becomes a page error
        // with the server message.
        if (TextUtils.equals(status, "9999")) {
            loader.callback.onNoMoreData(page);
        } else {
            loader.callback.onPageError(page, msg);
        }
    }
}

/*
 * Loads a paged trade history from apiPath and keeps the merged rows in trades. Each load cancels
 * the pending request, posts balance_flow, page_size and page, and passes the reply to a
 * TradeListHandler bound to this loader and that page. The handler clears trades on page 0,
 * appends the parsed rows, reports through callback and then advances pageIndex. loadNextPage asks
 * for whatever pageIndex holds, which moves only after a page parses.
 */
package com.valvifen.wallet.account.trade.list;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.trade.model.TradeListItemModel;
import com.valvifen.wallet.network.WalletRequest;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易流水加载器
 * 
 */
public class TradeListLoader {

    /** TAG */
    static final String TAG = TradeListLoader.class.getSimpleName();
    
    /** 流水方向：1 转入、2 转出、其他 全部 */
    private int balanceFlowType;
    
    /** 数据 */
    public List trades;
    
    /** 下一页页码 */
    public int pageIndex;
    
    /** 接口URL */
    private String apiPath;

    /** 加载句柄 */
    private Cancellable request;
    
    /** 回调 */
    TradeListCallback callback;
    
    /** Fragment */
    private BaseFragment fragment;
    
    /**
     * 构造函数
     * 
     * @param _fragment Fragment
     * @param type 类型
     * @param _callback 回调
     * @param _apiPath URL
     */
    public TradeListLoader(BaseFragment _fragment, int type, TradeListCallback _callback, String _apiPath) {
        // Filled and cleared by TradeListHandler, not here; callers read it after onPageLoaded.
        trades = new ArrayList<TradeListItemModel>();
        fragment = _fragment;
        callback = _callback;
        balanceFlowType = type;
        apiPath = _apiPath;
    }
    
    /**
     * 从第一页开始加载
     */
    public final void loadFirstPage() {
        // Cancels the earlier pending request, if any, so only the newest handle is kept in
        // request.
        cancelRequest();
        final RequestParams params = buildParams();
        params.addParam("page", "0");
        WalletRequest pooledRequest = new WalletRequest(fragment);
        request = pooledRequest.post(apiPath, params, new TradeListHandler(this, 0));
    }

    /**
     * 加载下一页
     */
    public final void loadNextPage() {
        cancelRequest();
        final RequestParams params = buildParams();
        // Example: once page 0 parses, the handler sets pageIndex to 0 and then 1, so this asks
        // for page 1. After a failed page the value stays the same and the same page is requested
        // again.
        params.addParam("page", "" + pageIndex);
        WalletRequest pooledRequest = new WalletRequest(fragment);
        request = pooledRequest.post(apiPath, params, new TradeListHandler(this, pageIndex));
    }

    /**
     * 取消请求
     */
    private void cancelRequest() {
        if (request != null && !request.isCancelled()) {
            request.cancel();
        }
    }

    /**
     * 生成请求的参数
     * 
     * @return RequestParams
     */
    private RequestParams buildParams() {
        final RequestParams params = new RequestParams();
        // 1 maps to in, 2 maps to out, and every other value, including 0, maps to all.
        if (balanceFlowType == 1) {
            params.addParam("balance_flow", "in");
        } else if (balanceFlowType == 2) {
            params.addParam("balance_flow", "out");
        } else { // 全部
            params.addParam("balance_flow", "all");
        }
        params.addParam("page_size", "20");
        return params;
    }

}

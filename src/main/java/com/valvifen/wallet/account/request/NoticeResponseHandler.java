/*
 * Unpacks notice data from a successful reply and passes the resulting NoticeListModel to the
 * listener. The record's "notice_info" text is Base64-decoded, zlib-decompressed, read as JSON and
 * parsed into the model.
 */
package com.valvifen.wallet.account.request;

import android.text.TextUtils;

import com.valvifen.wallet.account.model.NoticeListModel;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.ZlibUtil;

import org.json.JSONObject;

final class NoticeResponseHandler extends WalletResponseHandler {
    
    private final NoticeListener listener;
    
    final NoticeRequest request;
    
    NoticeResponseHandler(NoticeRequest caller, NoticeListener listener) {
        super();
        this.request = caller;
        this.listener = listener;
    }
    
    @Override
    public final void onSuccessData(JSONObject dataJson) {
        Logger.error("onSuccess", dataJson.toString());
        JSONObject recordJson = dataJson.optJSONObject("record");
        if (recordJson != null) {
            NoticeListModel noticeInfo = null;
            // Any exception in this chain, a null decompression result or empty text leaves
            // noticeInfo null. In that case neither the listener nor handleStatusCode is called.
            // Status 5 is reported only when the record is missing.
            try {
                String noticeInfoStr = recordJson.optString("notice_info");
                byte[] infoCode = Base64Util.decode(noticeInfoStr);
                byte[] infoByte = ZlibUtil.decompress(infoCode);
                if (infoByte != null) {
                    String noticeJson = new String(infoByte);
                    Logger.error("noticeJson", noticeJson);
                    if (!TextUtils.isEmpty(noticeJson)) {
                        noticeInfo = new NoticeListModel(new JSONObject(noticeJson));
                    }
                }
            } catch (Exception e) {
                // ignore exception
            }
            // getValid filters out a model that was built but did not pass its own validity check.
            if (noticeInfo != null && noticeInfo.getValid()) {
                this.listener.onNotices(noticeInfo);
            }
        } else {
            handleStatusCode(5);
        }
    }
    
    @Override
    public final void onBusinessResult(String status, String msg, String data) {
        NoticeListener noticeListener = this.listener;
    }
    
}

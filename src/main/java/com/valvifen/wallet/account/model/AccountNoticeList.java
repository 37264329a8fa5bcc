package com.valvifen.wallet.account.model;

import java.util.ArrayList;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountNoticeList extends BaseJsonModel {
    private static final long serialVersionUID = 1L;
    
    public ArrayList notices;
    
    public AccountNoticeList(JSONObject json) {
        super(json);
    }
    
    @Override
    public final boolean parse(JSONObject json) {
        notices = new ArrayList<Notice>();
        JSONArray jsonArray = json.optJSONArray("notice");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject itemjson = jsonArray.optJSONObject(i);
                if (itemjson != null) {
                    Notice notice = new Notice();
                    notice.subject = itemjson.optString("subject");
                    notice.content = itemjson.optString("content");
                    notice.isUrl = itemjson.optString("is_url");
                    notices.add(notice);
                }
            }
            return true;
        }
        return false;
    }
    
}

/*
 * Parses a notice JSON string, not a JSONObject, into a version and a list of Notice items. Each
 * entry's url goes to content and its title to subject.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.account.model.Notice;
import com.valvifen.wallet.common.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeList extends Model {
    private static final long serialVersionUID = -5035404809466989391L;

    public String version;

    public final List items;

    public NoticeList() {
        this.items = new ArrayList();
    }

	@Override
	public final void parseJson(Object object) {
        // The cast sits outside the try, so a non-String argument throws ClassCastException
        // instead of being ignored.
        String response = (String) object;

        // items is cleared first, and any exception inside the try ends parsing silently. A
        // malformed response therefore leaves items empty or filled only up to the failing entry.
        this.items.clear();

        try {
            JSONObject jsonObject = new JSONObject(response);
            this.version = jsonObject.optString("version");

            JSONArray array = jsonObject.getJSONArray("list");
            int length = array.length();

            for (int i = 0; i < length; i++) {
                JSONObject tmp = array.getJSONObject(i);
                Notice notice = new Notice();

                notice.content = tmp.optString("url");
                notice.subject = tmp.optString("title");

                this.items.add(notice);
            }
        } catch (Exception e) {
            // 解析失败时忽略
            return;

        }
    }
}

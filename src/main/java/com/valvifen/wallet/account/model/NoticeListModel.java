/*
 * Turns the notice array of a JSON object into a list of Notice entries, each holding subject,
 * content and is_url as text.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public ArrayList mNoticeList;

	public NoticeListModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		boolean success = false;
		// The list is new on each parse. It stays empty but non-null when notice is absent or not
		// an array, and then parse returns false. Non-object entries are skipped, and missing keys
		// become empty strings.
		mNoticeList = new ArrayList();
		JSONArray mNoticeArray = jsonObject.optJSONArray("notice");
		if (mNoticeArray != null) {
			int size = mNoticeArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject noticeJson = mNoticeArray.optJSONObject(i);
				if (noticeJson != null) {
					Notice notice = new Notice();
					notice.subject = noticeJson.optString("subject");
					notice.content = noticeJson.optString("content");
					// is_url stays as its raw string.
					notice.isUrl = noticeJson.optString("is_url");
					mNoticeList.add(notice);
				}
			}
			success = true;
		}
		return success;
	}

}

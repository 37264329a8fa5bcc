/*
 * Persists the notice JSON and a closed flag in preferences under keys prefixed with keyPrefix;
 * for example, prefix "charge." gives "charge.key.notice.list" and "charge.key.closed".
 * saveNoticeList also resets the flag so a new list is shown again, and close sets it. isClosed
 * defaults to true when nothing was saved, so notices count as closed until saveNoticeList runs.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import android.content.Context;

import com.garvotor.framework.util.PreferenceUtil;

public final class NoticeStore {
    public final Context context;
    public final String keyPrefix;

    public NoticeStore(Context context, String keyPrefix) {
        this.context = context;
        this.keyPrefix = keyPrefix;
    }

    public final void saveNoticeList(String content) {
        PreferenceUtil.saveString(this.context, new StringBuilder(String.valueOf(this.keyPrefix)).append("key.notice.list").toString(), content);
        // Storing a new list reopens notices even if the user closed the previous ones.
        PreferenceUtil.saveBoolean(this.context, new StringBuilder(String.valueOf(this.keyPrefix)).append("key.closed").toString(), false);
    }

    public final void close() {
        PreferenceUtil.saveBoolean(this.context, new StringBuilder(String.valueOf(this.keyPrefix)).append("key.closed").toString(), true);
    }

    public final boolean isClosed() {
        return PreferenceUtil.getBoolean(this.context, new StringBuilder(String.valueOf(this.keyPrefix)).append("key.closed").toString(), true);
    }

    public final NoticeList loadNoticeList() {
        String json = PreferenceUtil.getStringWithDefault(this.context, new StringBuilder(String.valueOf(this.keyPrefix)).append("key.notice.list").toString(), "");
        NoticeList result = new NoticeList();
        result.tryParse(json);
        return result;
    }
}

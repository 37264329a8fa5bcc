/*
 * Stand-in for the host app's account record (the host's plug-in API can't be had):
 * only the members that the wallet code reads.
 */
package com.qihoo.wallet;

import android.text.TextUtils;

public class QPAccountInfo {
    public String mQid;
    public String mToken;
    public String mTCookie;
    public String mQCookie;

    public QPAccountInfo(String qid, String token, String tCookie, String qCookie) {
        mQid = qid;
        mToken = token;
        mTCookie = tCookie;
        mQCookie = qCookie;
    }

    /** Signed in: the account has its id and both cookies. */
    public boolean isValid() {
        return !TextUtils.isEmpty(mQid) && !TextUtils.isEmpty(mTCookie) && !TextUtils.isEmpty(mQCookie);
    }
}

/*
 * Keeps the mobile text and the parameter list captured when the password dialog was opened. Once
 * a password is set, it passes the password together with both of them to requestWithPassword.
 */
package com.valvifen.wallet.bind;

import com.valvifen.wallet.account.pwd.PwdSetListener;

import java.util.ArrayList;

final class PwdInputCallback implements PwdSetListener {
    final InputAuthFragment fragment;

    private final String text;
    private final ArrayList list;

    PwdInputCallback(InputAuthFragment fragment, String text, ArrayList list) {
        this.fragment = fragment;
        this.text = text;
        this.list = list;
    }

    @Override
    public final void onPasswordSet(String pwd) {
        fragment.requestWithPassword(pwd, text, list);
    }
}

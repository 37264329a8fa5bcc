/*
 * Click handler for the bind-card row; it registers the bind-result receiver and then launches
 * card-number entry.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

final class BindCardClickListener implements View.OnClickListener {

    BindCardClickListener(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;

    @Override
    public final void onClick(View v) {
        ManageBankCardFragment.startBindCard(fragment);
    }
}

/*
 * Pay-password management screen that offers modify and find/set actions, depending on whether the
 * account already has a mobile password. The account info comes from the arguments or, when
 * absent, from an AccountInfoRequest answered by ManagePwdInfoCallback. While the fragment lives,
 * it listens for the password-monitor broadcast, so messages sent by other pay-password screens
 * show as toasts. onResume queries the account again when payPasswordHelper asks for a refresh.
 */
package com.valvifen.wallet.account.pwd;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.pay.request.SetPayPasswordHelper;

        public class ManagePayPasswordFragment extends BaseFragment {
            /**
             * Holds only a weak reference to this fragment, so the registration does not keep the
             * fragment alive.
             */
            private final PasswordMonitor passwordMonitor = new PasswordMonitor(this);

            private AccountInfoRequest passwordStatusQuery;
            /**
             * Assigned outside this class; onResume only consults it when it is non-null.
             */
            SetPayPasswordHelper payPasswordHelper;
            AccountInfo accountInfo;
            private TextView modifyText;
            private TextView retrieveText;
            public static Bundle createArguments(final AccountInfo info) {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("account_info", info);
                return bundle;
            }

            @Override
            protected final void initView(final Bundle savedInstanceState) {
                super.initView(savedInstanceState);
                this.setContentLayout(WalletLayoutIds.qp_wallet_manage_pay_password_fragment);
                this.setTitleRes(WalletStringIds.qp_wallet_manage_password);
                this.modifyText = (TextView) this.findView(WalletIds.tv_pwdmanage_modify);
                this.retrieveText = (TextView) this.findView(WalletIds.tv_pwdmanage_retrieve);
                // Unregistering first, with errors swallowed, keeps a repeated initView from
                // registering the same receiver twice.
                this.unregisterMonitor();
                final IntentFilter filter = new IntentFilter("action.password.monitor");
                this.getActivity().registerReceiver(this.passwordMonitor, filter);
                this.accountInfo = (AccountInfo) this.getArguments().getSerializable("account_info");
                if (this.accountInfo != null) {
                    this.showPasswordState();
                }
                else {
                    this.queryAccountInfo();
                }
            }

            private void queryAccountInfo() {
                // The request object is created once and reused by every later query, and each
                // query shows loading first.
                if (this.passwordStatusQuery == null) {
                    this.passwordStatusQuery = new AccountInfoRequest(this);
                }
                this.showLoading();
                this.passwordStatusQuery.requestAccountInfo("1",
                        ManagePayPasswordFragment.this.statusCallback, "balance",
                        "is_has_mobile_passwd", "helper_title", "helper_href");
            }

            @Override
            public void onResume() {
                super.onResume();
                // The flag is cleared only after the new query has started, so each refresh
                // request triggers one reload.
                if (this.payPasswordHelper != null && this.payPasswordHelper.needRefresh()) {
                    this.queryAccountInfo();
                    this.payPasswordHelper.setNeedRefresh(false);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                this.unregisterMonitor();
            }
            /**
             * unregisterReceiver throws when the receiver is not registered. The catch lets both
             * initView and onDestroy call this whether or not a registration exists.
             */
            private void unregisterMonitor() {
                try {
                    this.getActivity().unregisterReceiver(this.passwordMonitor);
                }
                catch (Exception ex) { }
            }

            private AccountInfoListener statusCallback = new ManagePwdInfoCallback(this);
            /**
             * Needs accountInfo to be non-null. Without a mobile password, the modify row is
             * hidden and the retrieve row offers to set one; listeners are attached to both rows
             * either way.
             */
            final void showPasswordState() {
                if (accountInfo.hasMobilePassword) {
                    this.retrieveText.setText(this.getString(WalletStringIds.qp_wallet_find_pay_password));
                    this.findView(WalletIds.rl_pwdmanage_modify).setVisibility(View.VISIBLE);
                    this.modifyText.setText(this.getString(WalletStringIds.qp_wallet_modify_pay_password));
                }
                else {
                    this.retrieveText.setText(this.getString(WalletStringIds.qp_wallet_click_to_set_pay_password));
                    this.findView(WalletIds.rl_pwdmanage_modify).setVisibility(View.GONE);
                }
                this.findView(WalletIds.rl_pwdmanage_modify).setOnClickListener(new ModifyPwdClick(this));
                this.findView(WalletIds.rl_pwdmanage_retrieve).setOnClickListener(new SetPwdClick(this));
            }

        }

/*
 * First card-entry step for binding, withdrawing and rebinding. It reads the mode and flags from
 * its arguments, shows the account's verified name read-only when there is one, and takes the card
 * number through the in-app keyboard. bindType decides which notice type is loaded, which
 * bank-list type is opened, what the Next button submits and how Back is confirmed. The three
 * static builders create argument bundles for the three launch modes. The static helpers take the
 * fragment as an explicit parameter.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.bind.api.BindCardApi;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.model.OrderTokenModel;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

public class InputCardNumberFragment extends TradeStepFragment {

    /**
     * Mode selector: buildBindArgs sets 0, buildRebindArgs sets 3, and buildWithdrawArgs passes
     * its type through. checkCardNumber, showSupportedBanks, confirmExit and notice loading all
     * switch on it.
     */
    public int bindType = 0;
    /**
     * Sent as a decimal string by the mode 1 to 3 submissions, so 5000 becomes "5000".
     */
    long withdrawAmount = 0;
    boolean canBack = false;
    boolean hasPayPassword = false;
    boolean isAuth = false;
    /**
     * 是否可以混合支付
     */
    boolean canMixPay = false;
    /**
     * Passed unchanged to BindCardApi.submit.
     */
    int activeBindCardType = 0;
    LabelEditText bankCardEdit;
    private LabelEditText nameEdit;
    private SafeKeyboardView keyboardView;
    private TextView hintView;

    /**
     * Bind mode: bindType is 0, and the authentication flag goes under "key.is.auth", the key
     * initView reads.
     */
    public static Bundle buildBindArgs(boolean canBack, boolean isAuthed, boolean canMixPay) {
        Bundle bundle = new Bundle();
        bundle.putInt("key.bind.type", 0);
        bundle.putBoolean("key.can.back", canBack);
        bundle.putBoolean("key.is.auth", isAuthed);
        bundle.putBoolean("key.can.mix.pay", canMixPay);
        return bundle;
    }

    /**
     * Withdraw mode: canBack is always false, so Back asks for confirmation. The card type is
     * stored under "active_bind_card_type".
     */
    public static Bundle buildWithdrawArgs(int type, long amount, boolean hasPayPassword, int cardType, boolean isAuthed) {
        Bundle bundle = new Bundle();
        bundle.putInt("key.bind.type", type);
        bundle.putLong("key.withdraw.amount", amount);
        bundle.putBoolean("key.has.pay.password", hasPayPassword);
        bundle.putBoolean("key.can.back", false);
        bundle.putInt("active_bind_card_type", cardType);
        bundle.putBoolean("key.is.auth", isAuthed);
        return bundle;
    }

    /**
     * The rebind flow carries bindId as the token of a type-1 order token, and bankCode as its seckey.
     */
    public static Bundle buildRebindArgs(boolean isAuthed, String bindId, String bankCode) {
        Bundle bundle = new Bundle();
        // Type 3 makes checkCardNumber use FindPwdBindCallback, and makes confirmExit fall to its
        // default branch.
        bundle.putInt("key.bind.type", 3);
        bundle.putBoolean("key.can.back", false);
        bundle.putBoolean("key.is.auth", isAuthed);
        bundle.putBoolean("key.has.pay.password", true);
        OrderTokenModel token = new OrderTokenModel();
        token.type = 1;
        token.token = bindId;
        token.secKey = bankCode;
        bundle.putParcelable("key.order.token", token);
        return bundle;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_input_card_number_fragment);
        setTitleRes(WalletStringIds.qp_wallet_input_bank_card_info);
        setBackListener(new InputCardNextStepListener(this));

        // Each value is read only when its key is present, so missing keys keep the defaults set
        // above.
        final Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("key.bind.type")) bindType = bundle.getInt("key.bind.type");
            if (bundle.containsKey("key.withdraw.amount")) withdrawAmount = bundle.getLong("key.withdraw.amount");
            if (bundle.containsKey("key.can.back")) canBack = bundle.getBoolean("key.can.back", false);
            if (bundle.containsKey("key.has.pay.password"))
                hasPayPassword = bundle.getBoolean("key.has.pay.password", false);
            if (bundle.containsKey("key.is.auth")) isAuth = bundle.getBoolean("key.is.auth", false);
            if (bundle.containsKey("key.can.mix.pay")) canMixPay = bundle.getBoolean("key.can.mix.pay", false);
            if (bundle.containsKey("active_bind_card_type"))
                activeBindCardType = bundle.getInt("active_bind_card_type");
        }

        hintView = (TextView) findView(WalletIds.qptv_hint);
        // The hint text is replaced only when an order token with a non-empty hint exists.
        if (orderToken != null && !TextUtils.isEmpty(orderToken.hint)){
            hintView.setText(orderToken.hint);
        }

        nameEdit = (LabelEditText) findView(WalletIds.let_name);
        nameEdit.setCleanable(false);
        nameEdit.setHintButtonListener(new InputCardExplainClickListener(this));

        // With a verified account and real name, the formatted name is shown disabled so it cannot
        // be edited; otherwise the row is hidden.
        if ((BaseFragment.accountCenter != null && BaseFragment.accountCenter.verified)
                && !TextUtils.isEmpty(BaseFragment.accountCenter.realName)){
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.setLabel("真实姓名");
            nameEdit.getEditText().setText(Utils.formatName(BaseFragment.accountCenter.realName));
            nameEdit.getEditText().setEnabled(false);

        } else {
            nameEdit.setVisibility(View.GONE);
        }

        bankCardEdit = (LabelEditText) findView(WalletIds.bcet_bank_card);
        bankCardEdit.getEditText().setHint(WalletStringIds.qp_wallet_bind_bank_card_hint);
        bankCardEdit.setLabel(WalletStringIds.qp_wallet_withdraw_bankcard_hint);
        bankCardEdit.requestFocus();
        AmountFormatter.attach(getActivity(), bankCardEdit.getEditText());

        findView(WalletIds.tv_support_bank_card).setOnClickListener(new InputCardFillListener(this));
        findView(WalletIds.btn_next).setOnClickListener(new InputCardCheckListener(this));

        // The card field is bound to the in-app number keyboard directly rather than through a
        // focus listener.
        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        keyboardView.bindInput(this.bankCardEdit.getEditText(), InputFieldType.TYPE_NO);

        // Notices load only while notice is unset. Mapping: mode 0 gives "3" for an order token of
        // type 2 and "2" otherwise; modes 1 and 3 give "5"; mode 2 gives "4"; any other mode keeps
        // "1". Case 0 reads orderToken.type, so mode 0 needs an order token.
        if (notice == null) {
            String type = "1";
            switch (bindType) {
                case 0:
                    type = (orderToken.type == 2) ? "3" : "2";
                    break;
                case 1:
                case 3:
                    type = "5";
                    break;
                case 2:
                    type = "4";
                    break;
                default:
                    break;
            }

            loadNotices(type);
        }
    }

    // 校验卡号并按绑卡类型提交
    static void checkCardNumber(InputCardNumberFragment fragment) {
        switch (fragment.bindType) {
            case 0:
                // Mode 0 needs an order token holding a token. The request posts that token and
                // the card number to the account-number check endpoint, with RebindResultCallback
                // receiving the fragment in both arguments.
                if (fragment.orderToken != null && fragment.orderToken.token != null) {
                    String cardNumber;
                    try {
                        cardNumber = fragment.bankCardEdit.getValidText();
                    } catch (Exception e) {
                        break;
                    }
                    fragment.showLoading();
                    String token = fragment.orderToken.token;
                    RebindResultCallback callback = new RebindResultCallback(fragment, fragment);
                    RequestParams params = new RequestParams();
                    params.addParam("token", token);
                    params.addParam("cardno", cardNumber);
                    new WalletRequest(fragment)
                            .post("https://api.paywallet.example/mpack/checkAccNo", params, callback);
                    break;
                }
                // Without a token, a network-error toast is shown (only while the fragment is
                // still attached), and then the flow is finished.
                if (fragment.isAdded() && !fragment.isRemoving()) {
                    Toast.makeText(fragment.getActivity(), "网络异常，请重新点击充值", Toast.LENGTH_LONG).show();
                }
                fragment.dismissAndFinish();
                break;
            case 1:
            case 2:
                {
                    // Modes 1 and 2 submit through BindCardApi with the amount string, the
                    // "cardno" key, the card number and the active card type, and BindCardCallback
                    // handles the reply.
                    String amount = String.valueOf(fragment.withdrawAmount);
                    String cardNumber;
                    try {
                        cardNumber = fragment.bankCardEdit.getValidText();
                    } catch (Exception e) {
                        break;
                    }
                    fragment.showLoading();
                    BindCardApi.submit(fragment, fragment.bindType, amount, "cardno", cardNumber,
                            fragment.activeBindCardType, new BindCardCallback(fragment));
                    break;
                }
            case 3:
                {
                    // Mode 3 sends the same submission, but its FindPwdBindCallback also receives
                    // the card number.
                    String amount = String.valueOf(fragment.withdrawAmount);
                    String cardNumber;
                    try {
                        cardNumber = fragment.bankCardEdit.getValidText();
                    } catch (Exception e) {
                        break;
                    }
                    fragment.showLoading();
                    BindCardApi.submit(fragment, fragment.bindType, amount, "cardno", cardNumber,
                            fragment.activeBindCardType, new FindPwdBindCallback(fragment, cardNumber));
                    break;
                }
            default:
                break;
        }
    }

    // 打开支持的银行卡列表
    static void showSupportedBanks(InputCardNumberFragment fragment) {
        String type = "";
        switch (fragment.bindType) {
            case 0:
                if (fragment.orderToken.type == 2) {
                    type = "2";
                    break;
                }
                type = "1";
                break;
            case 1:
            case 3:
                type = "4";
                break;
            case 2:
                type = "3";
                break;
            default:
                break;
        }
        String url = "http://api.paywallet.example/bankcard/list?" + "version=111&case=" + type;
        // The order token is appended to the page query only for type "1", and only when a token
        // exists.
        Bundle bundle = WebFragment.buildArguments("支持的银行卡",
                "1".equals(type) && fragment.orderToken != null
                ? url + "&token=" + fragment.orderToken.token : url);
        PluginLauncher.launchFromFragment(fragment, WebFragment.class.getName(), bundle);
    }

    /**
     * Mode 0 and unlisted modes, including 3, use confirmGiveUp. Modes 1 and 2 show their own
     * message, each with a different flag.
     */
    final void confirmExit() {
        switch (bindType) {
            case 0:
                confirmGiveUp();
                break;
            case 1:
                showMessageDialog("是否放弃此次绑卡？", true);
                break;
            case 2:
                showMessageDialog("是否放弃此次提现？", false);
                break;
            default:
                confirmGiveUp();
        }
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is consumed when canBack is false. It goes through
        // confirmExit, so the prompt matches the mode.
        if (!canBack && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        } else {
            return false;
        }
    }
}

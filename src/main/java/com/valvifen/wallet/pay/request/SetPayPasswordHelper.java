/*
 * Drives setting the pay password from a fragment. Each of the three show entry points, or
 * requestSetPassword directly, stores the type, the verified flag and the caller's callback;
 * startFlow then registers a receiver on the activity and opens card binding or a charge. Events
 * come back through ChargeStartListener and PasswordSetReceiver to notifyStart, notifySuccess and
 * notifyFailed, which call the callback according to its runtime type. dismiss is the only place
 * the receiver is unregistered, and needRefresh tells the owner to reload its account.
 */
package com.valvifen.wallet.pay.request;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.ChargeFragment;
import com.valvifen.wallet.account.model.AccountModel;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.common.WalletActions;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.ui.DialogListener;

/**
 * 设置支付密码提醒. show puts the reminder into the fragment's common dialog: its first button
 * runs the caller's listener, its second one starts setting the pay password, by binding a card
 * for SET_BINDCARD and by a charge otherwise (SET_CHARGE). SetPayPasswordFragment reports the
 * outcome with the ACTION_PASSWORD_SET broadcast, which reaches the caller's callback here.
 */
public final class SetPayPasswordHelper {

    /** The reminder can be closed with back. */
    public static final int MODE_DEFAULT = 0;

    /** Inside the cashier: the reminder stays until one of its buttons is pressed. */
    public static final int MODE_PAY = 1;

    final BaseFragment fragment;
    /**
     * Created once per helper, so registering and unregistering always refer to the same receiver
     * instance.
     */
    private final PasswordSetReceiver receiver = new PasswordSetReceiver(this);
    /**
     * Guards against registering the receiver twice and against unregistering one that is not
     * registered.
     */
    private boolean receiverRegistered;
    /**
     * Set only after this helper shows its reminder, so closeReminder dismisses the common dialog
     * only in that case.
     */
    private boolean reminderShown;
    /**
     * Set by startFlow and notifySuccess; cleared only through setNeedRefresh.
     */
    private boolean refresh;
    /**
     * Read by startFlow: PASS_TYPE_SET_BINDCARD opens card binding, and any other value starts a
     * charge.
     */
    String type;
    boolean verified;
    /** ResultListener, RequestCallback, PayPasswordCallback or SetPayPasswordListener. */
    Object callback;

    public SetPayPasswordHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param hint        the reminder text
     * @param type        SET_CHARGE or SET_BINDCARD: how the password gets set
     * @param leftText    first button
     * @param leftListener its listener
     * @param rightText   second button, which starts setting the password
     * @param listener    told of the start and the outcome
     * @param mode        MODE_DEFAULT or MODE_PAY
     * @param verified    whether the user's real name is verified
     */
    public final void show(String hint, String type, String leftText, DialogListener leftListener,
            String rightText, ResultListener listener, int mode, boolean verified) {
        // The three public entry points differ only in the callback type they accept.
        showReminder(hint, type, leftText, leftListener, rightText, listener, mode, verified);
    }

    public final void showSetPasswordDialog(String hint, String type, String leftText, DialogListener leftListener,
            String rightText, RequestCallback listener, int mode, boolean verified) {
        showReminder(hint, type, leftText, leftListener, rightText, listener, mode, verified);
    }

    public final void startSetPassword(String hint, String type, String leftText, DialogListener leftListener,
            String rightText, PayPasswordCallback listener, int mode, boolean verified) {
        showReminder(hint, type, leftText, leftListener, rightText, listener, mode, verified);
    }

    /**
     * Starts setting the password at once: by binding a card when the account may bind one,
     * by a charge otherwise.
     */
    public final void requestSetPassword(boolean allowBindCard, SetPayPasswordListener listener, boolean verified) {
        // Replaces any callback stored by an earlier show, so that reminder's listener gets no
        // further events.
        this.type = allowBindCard ? AccountModel.PASS_TYPE_SET_BINDCARD : AccountModel.PASS_TYPE_SET_CHARGE;
        this.verified = verified;
        this.callback = listener;
        startFlow();
    }

    private void showReminder(String hint, String type, String leftText, DialogListener leftListener,
            String rightText, Object listener, int mode, boolean verified) {
        // The type, flag and callback are stored even when the fragment is detached and no dialog
        // is shown, so a later startFlow still uses them.
        this.type = type;
        this.verified = verified;
        this.callback = listener;
        // The dialog is shown only while the fragment is attached and not being removed. The flag
        // passed is true only in MODE_DEFAULT, which lets back close the reminder.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            fragment.showButtonDialog(fragment.getString(WalletStringIds.qp_wallet_set_pay_password),
                    mode == MODE_DEFAULT, hint, leftText, leftListener,
                    rightText, new SetPasswordClickListener(this));
            reminderShown = true;
        }
    }

    final void startFlow() {
        Activity activity = fragment.getActivity();
        // Does nothing without an activity or while the fragment is being removed; then no
        // receiver is registered and no event is reported.
        if (activity == null || fragment.isRemoving()) {
            return;
        }
        // Registered before the bind or charge screen opens, so it is already listening when that
        // screen sends its result.
        registerReceiver(activity);
        // the owner reloads its account when it is shown again
        refresh = true;
        // Card binding reports onStart at once; the charge path reports it later through
        // ChargeStartListener.
        if (AccountModel.PASS_TYPE_SET_BINDCARD.equals(type)) {
            notifyStart();
            // Inside the cashier (a TradeStepFragment) the bind arguments are used, and elsewhere
            // the withdraw arguments; verified is passed to both.
            PluginLauncher.launchFromFragment(fragment, InputCardNumberFragment.class.getName(),
                    fragment instanceof TradeStepFragment ? InputCardNumberFragment.buildBindArgs(true, verified, false)
                            : InputCardNumberFragment.buildWithdrawArgs(1, 0L, false, 6, verified));
        } else {
            // a charge of 1 fen whose payment sets the password
            ChargeFragment.startChargeWithResult(fragment, "1", true, AccountModel.PASS_TYPE_SET_CHARGE, 0,
                    new ChargeStartListener(this));
        }
    }

    private void registerReceiver(Activity activity) {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(WalletActions.ACTION_PASSWORD_SET);
            // From Android 13 (TIRAMISU) a receiver must declare whether it is exported. This one
            // is registered as not exported, so broadcasts from other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
    }

    final void notifyStart() {
        // Calls the callback by its runtime type in a fixed order, so an object implementing
        // several interfaces gets only the first match. RequestCallback gets no start event, and a
        // null callback gets nothing.
        if (callback instanceof ResultListener) {
            ((ResultListener) callback).onStart();
        } else if (callback instanceof PayPasswordCallback) {
            ((PayPasswordCallback) callback).onStart();
        } else if (callback instanceof SetPayPasswordListener) {
            ((SetPayPasswordListener) callback).onStart();
        }
    }

    final void notifySuccess() {
        // Success also marks the owner for an account reload.
        refresh = true;
        if (callback instanceof ResultListener) {
            ((ResultListener) callback).onSuccess();
        } else if (callback instanceof RequestCallback) {
            ((RequestCallback) callback).onSuccess();
        } else if (callback instanceof PayPasswordCallback) {
            ((PayPasswordCallback) callback).onSuccess();
        } else if (callback instanceof SetPayPasswordListener) {
            ((SetPayPasswordListener) callback).onFinish();
        }
    }

    final void notifyFailed(String message) {
        // Same order as notifySuccess; the message may be null when the broadcast had none.
        if (callback instanceof ResultListener) {
            ((ResultListener) callback).onFailed(message);
        } else if (callback instanceof RequestCallback) {
            ((RequestCallback) callback).onError(message);
        } else if (callback instanceof PayPasswordCallback) {
            ((PayPasswordCallback) callback).onError(message);
        } else if (callback instanceof SetPayPasswordListener) {
            ((SetPayPasswordListener) callback).onError(message);
        }
    }

    /** Whether setting the password was started or done since the owner last reloaded. */
    public final boolean needRefresh() {
        return refresh;
    }

    public final void setNeedRefresh(boolean needRefresh) {
        refresh = needRefresh;
    }

    /** Closes the reminder if it is showing and stops listening for the outcome. */
    public final void dismiss() {
        // closeReminder runs first, then the receiver is unregistered at most once; a second
        // dismiss skips this because receiverRegistered is cleared first.
        closeReminder();
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so a failure here (for example no
            // activity) is swallowed and not retried.
            receiverRegistered = false;
            try {
                fragment.getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    final void closeReminder() {
        // Dismisses the fragment's common dialog only if this helper put the reminder there.
        if (reminderShown) {
            fragment.dismissCommonDialog();
            reminderShown = false;
        }
    }
}

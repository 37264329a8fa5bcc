/*
 * Collects bank-card verification details (card number, name, ID number, mobile, expiry, CVV2) for
 * a trade step and turns them into request parameters. initView first reads the launch arguments
 * and sets up every field with its tag, validator and length limit. It then calls the subclass's
 * initOverlay, which decides which fields are shown and added to inputViews, and finally focuses
 * the first suitable field. When a numeric field gains focus, the system keyboard is hidden and
 * the in-app SafeKeyboardView is bound to it. buildParams reads inputViews in insertion order and
 * uses each field's tag as the key; requestWithPassword then appends hashed passwords and sends
 * the list with the order token.
 */
package com.valvifen.wallet.bind;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.account.pwd.SetPayPasswordDialog;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.form.CvvValidator;
import com.valvifen.wallet.pay.form.ExpiryDateValidator;
import com.valvifen.wallet.pay.form.IdCardValidator;
import com.valvifen.wallet.pay.form.MobileValidator;
import com.valvifen.wallet.pay.form.NameValidator;
import com.valvifen.wallet.pay.request.SecurePayRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.valvifen.wallet.view.ViewRuntimeException;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class InputAuthFragment extends TradeStepFragment implements View.OnFocusChangeListener {

    /**
     * Fields that will be submitted, in the order they were added. buildParams uses each one's tag
     * as the parameter key, so only fields added here are sent, even if other fields are visible.
     */
    protected final List inputViews = new ArrayList();
    protected LabelEditText cardTypeEdit;
    protected LabelEditText cardNumberEdit;
    protected LabelEditText nameEdit;
    protected LabelEditText idNumberEdit;
    protected LabelEditText mobileEdit;
    protected LabelEditText validDateEdit;
    protected LabelEditText cvv2Edit;
    protected SafeKeyboardView keyboardView;
    protected TextView hintView;
    /**
     * Read from the launch arguments. When false, the first Back press asks for confirmation
     * instead of leaving.
     */
    protected boolean canBack;
    /**
     * Read from the launch arguments. When false, the first-bind hint is shown. When true and the
     * account has a verified real name, the name hint includes that name.
     */
    protected boolean isAuthed;
    protected boolean canMixPay;
    /**
     * If non-empty when initView reaches the card-type check, it is shown as read-only text.
     * Subclasses set it in their argument-reading override, which runs before that check.
     */
    protected String cardType;
    /**
     * Kept so the dialog created by showPasswordDialog stays reachable after it is shown.
     */
    protected SetPayPasswordDialog passwordDialog;
    /**
     * Shared tap handler for the expiry field. That field is made non-focusable, so taps reach
     * this listener instead of starting typing.
     */
    private View.OnClickListener validDateClickListener = new DatePickerClickListener(this);

    /**
     * Final, so subclasses change this screen only through unregisterResultReceiver and
     * initOverlay.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // HONEYCOMB_MR2 is API 13. From that level on the Holo light theme is used; older devices
        // fall back to the plain light theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getActivity().setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        } else {
            getActivity().setTheme(android.R.style.Theme_Light_NoTitleBar);
        }

        getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // Reads canBack, isAuthed and canMixPay (and, in overrides, cardType) before any view uses
        // them. Moving this below the card-type or hint checks would make those checks see default
        // values.
        unregisterResultReceiver();
        setContentLayout(WalletLayoutIds.qp_wallet_input_auth_fragment);
        setTitleRes(WalletStringIds.qp_wallet_input_bank_card_info);
        setBackListener(new NextStepClickListener(this));

        // The card-type row is shown read-only only when cardType was set; otherwise it is GONE
        // and takes no space.
        cardTypeEdit = (LabelEditText) findView(WalletIds.let_card_type);

        if (!TextUtils.isEmpty(cardType)) {
            cardTypeEdit.setVisibility(View.VISIBLE);
            cardTypeEdit.setLabel("卡类型");
            cardTypeEdit.getEditText().setEnabled(false);
            cardTypeEdit.setCleanable(false);
            cardTypeEdit.getEditText().setText(cardType);
        } else {
            cardTypeEdit.setVisibility(View.GONE);
        }

        hintView = (TextView) findView(WalletIds.tv_first_bind_hint);

        // There is no else branch, so when isAuthed is true the hint keeps whatever visibility the
        // layout gives it.
        if (!isAuthed) {
            hintView.setVisibility(View.VISIBLE);
        }

        cardNumberEdit = (LabelEditText) findView(WalletIds.let_card_number);
        // Each tag is both the key showInputFields matches and the request parameter key
        // buildParams sends.
        cardNumberEdit.setTag("cardno");
        cardNumberEdit.setLabel(WalletStringIds.qp_wallet_withdraw_bankcard_hint);
        cardNumberEdit.getEditText().setHint(WalletStringIds.qp_wallet_withdraw_bankcard_hint);
        cardNumberEdit.getEditText().setOnFocusChangeListener(this);
        AmountFormatter.attach(getActivity(), cardNumberEdit.getEditText());

        nameEdit = (LabelEditText) findView(WalletIds.let_name);
        nameEdit.setTag("accname");
        nameEdit.setLabel(WalletStringIds.qp_wallet_withdraw_name_hint);

        // All three conditions must hold: authed, a verified account centre, and a non-empty real
        // name. Then the hint reads as the formatted name followed by the name hint in
        // parentheses.
        if (isAuthed && (BaseFragment.accountCenter != null && BaseFragment.accountCenter.verified)
                && !TextUtils.isEmpty(BaseFragment.accountCenter.realName)){
            String hint = Utils.formatName(BaseFragment.accountCenter.realName) + "(" + getString(WalletStringIds.qp_wallet_pay_name_hint) + ")";
            nameEdit.getEditText().setHint(hint);
        } else {
            nameEdit.getEditText().setHint(WalletStringIds.qp_wallet_pay_name_hint);
        }

        nameEdit.setHintButtonListener(new CardExplainClickListener(this));
        nameEdit.setEditRule(new NameValidator(getActivity()));

        idNumberEdit = (LabelEditText) findView(WalletIds.let_id_number);
        idNumberEdit.setTag("idno");
        idNumberEdit.setLabel(WalletStringIds.qp_wallet_withdraw_id_hint);
        idNumberEdit.getEditText().setHint(WalletStringIds.qp_wallet_pay_id_hint);
        idNumberEdit.getEditText().setOnFocusChangeListener(this);
        AmountFormatter.attach(getActivity(), idNumberEdit.getEditText());
        idNumberEdit.setEditRule(new IdCardValidator(getActivity()));
        // The ID field gets its own key listener, set after its validator.
        idNumberEdit.getEditText().setKeyListener(new CardNumberKeyListener(this));

        mobileEdit = (LabelEditText) findView(WalletIds.let_mobile_number);
        mobileEdit.setTag("cardphone");
        mobileEdit.setLabel("手机号");
        mobileEdit.getEditText().setHint(WalletStringIds.qp_wallet_pay_mobile_number_hint);
        mobileEdit.setHintButtonListener(new MobileExplainClickListener(this));
        mobileEdit.getEditText().setOnFocusChangeListener(this);
        AmountFormatter.attach(getActivity(), mobileEdit.getEditText());
        mobileEdit.setEditRule(new MobileValidator(getActivity()));
        // Mobile input is capped at 11 characters.
        mobileEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        validDateEdit = (LabelEditText) findView(WalletIds.let_valid_date);
        validDateEdit.setTag("cardexpire");
        validDateEdit.setLabel(WalletStringIds.qp_wallet_pay_date_hint);
        validDateEdit.getEditText().setHint("月份/年份");
        validDateEdit.setHintButtonListener(new ValidDateClickListener(this));
        // Not focusable, so it cannot be typed into directly; taps go to validDateClickListener.
        // The 5-character filter fits a value such as "08/27".
        validDateEdit.getEditText().setFocusable(false);
        validDateEdit.getEditText().setOnFocusChangeListener(this);
        validDateEdit.getEditText().setOnClickListener(validDateClickListener);
        AmountFormatter.attach(getActivity(), validDateEdit.getEditText());
        validDateEdit.setEditRule(new ExpiryDateValidator(getActivity()));
        validDateEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        cvv2Edit = (LabelEditText) findView(WalletIds.let_cvv2);
        cvv2Edit.setTag("cvv2");
        cvv2Edit.setLabel(WalletStringIds.qp_wallet_pay_cvv2_hint);
        cvv2Edit.getEditText().setHint("卡背面最后3位数字");
        cvv2Edit.getEditText().setOnFocusChangeListener(this);
        cvv2Edit.setHintButtonListener(new Cvv2ClickListener(this));
        AmountFormatter.attach(getActivity(), cvv2Edit.getEditText());
        cvv2Edit.setEditRule(new CvvValidator(getActivity()));
        // CVV2 input is capped at 4 characters.
        cvv2Edit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        // Starts hidden; onFocusChange shows it when a field with this listener gains focus.
        keyboardView.hide();

        CheckBox checkBox = (CheckBox) findView(WalletIds.cb_protocol);
        checkBox.setBackgroundDrawable(DrawableUtil.getCheckBoxDrawable(getActivity()));
        checkBox.setOnCheckedChangeListener(new PayButtonCheckListener(this));

        TextView tvProtocol = (TextView) findView(WalletIds.tv_protocol);
        tvProtocol.setOnClickListener(new ProtocolClickListener(this));
        // The whole protocol text gets the theme colour, then a second span covers its first two
        // characters with the hint colour.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvProtocol.getText());
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.qp_wallet_theme)), 0,
                tvProtocol.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.qp_wallet_font_hint)), 0, 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvProtocol.setText(ssb);

        // Runs after every field exists, so the subclass can change visibility and fill
        // inputViews. The focus choice below depends on what it leaves visible.
        initOverlay();

        // Focus goes to the card number if it is visible, else to a visible and enabled name
        // field, else to a visible mobile field.
        if (cardNumberEdit != null && cardNumberEdit.getVisibility() == View.VISIBLE) {
            cardNumberEdit.requestFocus();
        } else if (nameEdit != null && nameEdit.getVisibility() == View.VISIBLE && nameEdit.getEditText().isEnabled()) {
            // The name field has no focus listener, so it uses the system keyboard, which is asked
            // to appear here.
            getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            nameEdit.requestFocus();
        } else if (mobileEdit != null && mobileEdit.getVisibility() == View.VISIBLE) {
            mobileEdit.requestFocus();
        }
    }

    /**
     * Reads the launch flags; if there are no arguments, all three stay false. Overrides must call
     * super and may also set cardType, because initView calls this before checking it.
     */
    protected void unregisterResultReceiver() {
        // 读取启动参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            canBack = bundle.getBoolean("key.can.back", false);
            isAuthed = bundle.getBoolean("key.is.authed", false);
            canMixPay = bundle.getBoolean("key.can.mix.pay", false);
        }
    }

    /**
     * Shows each field whose tag matches a key and appends it to inputViews in key order. Unknown
     * keys are ignored, and a null or empty list does nothing. A key listed twice adds its field
     * twice, so buildParams would then send that pair twice.
     */
    protected final void showInputFields(List keys) {
        // 显示所需输入项并加入输入项列表
        if (keys != null && !keys.isEmpty()) {
            for (String key : (List<String>) keys) {
                if (TextUtils.equals(key, "cardno")) {
                    cardNumberEdit.setVisibility(View.VISIBLE);
                    inputViews.add(cardNumberEdit);

                } else if (TextUtils.equals(key, "accname")) {
                    nameEdit.setVisibility(View.VISIBLE);
                    inputViews.add(nameEdit);

                } else if (TextUtils.equals(key, "idno")) {
                    idNumberEdit.setVisibility(View.VISIBLE);
                    inputViews.add(idNumberEdit);

                } else if (TextUtils.equals(key, "cardphone")) {
                    mobileEdit.setVisibility(View.VISIBLE);
                    inputViews.add(mobileEdit);

                } else if (TextUtils.equals(key, "cardexpire")) {
                    validDateEdit.setVisibility(View.VISIBLE);
                    inputViews.add(validDateEdit);

                } else if (TextUtils.equals(key, "cvv2")) {
                    cvv2Edit.setVisibility(View.VISIBLE);
                    inputViews.add(cvv2Edit);
                }
            }
        }
    }

    /**
     * Checks from CVV2 upwards and picks the last visible field in the order card number, name,
     * ID, mobile, expiry, CVV2. It then removes that field's final child view; if no field is
     * visible, nothing changes. Each call removes one more child.
     */
    protected final void isSheetShowing() {
        LabelEditText view = null;
        if (cvv2Edit.getVisibility() == View.VISIBLE) {
            view = cvv2Edit;
        } else if (validDateEdit.getVisibility() == View.VISIBLE) {
            view = validDateEdit;
        } else if (mobileEdit.getVisibility() == View.VISIBLE) {
            view = mobileEdit;
        } else if (idNumberEdit.getVisibility() == View.VISIBLE) {
            view = idNumberEdit;
        } else if (nameEdit.getVisibility() == View.VISIBLE) {
            view = nameEdit;
        } else if (cardNumberEdit.getVisibility() == View.VISIBLE) {
            view = cardNumberEdit;
        }

        if (view != null) {
            view.removeViewAt(view.getChildCount() - 1);  // 移除最后一个可见输入项的末尾子视图
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Applies to every view registered with this listener: card number, ID, mobile, expiry and
        // CVV2.
        if (hasFocus) {
            // 隐藏系统输入法
            Utils.hideInputMethod(getActivity());
            // The ID field uses the ID keyboard type; the other numeric fields share the number
            // type.
            if (v == idNumberEdit.getEditText()) {
                keyboardView.bindInput(idNumberEdit.getEditText(), InputFieldType.TYPE_ID);

            } else if (v == mobileEdit.getEditText() || v == cardNumberEdit.getEditText() ||
                    v == validDateEdit.getEditText() || v == cvv2Edit.getEditText()){
                keyboardView.bindInput((EditText)v, InputFieldType.TYPE_NO);
            }

            // Shown on any focus gain, even when v matched neither branch; in that case the
            // keyboard keeps its previous binding.
            keyboardView.show();

        } else {
            keyboardView.hide();
        }
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is consumed. Held-key repeats, and every key when canBack is
        // true, return false and go to default handling.
        if (!canBack && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmGiveUp();
            return true;
        } else {
            return false;
        }
    }

    /**
     * build post params
     *
     * @return null代表无效
     */
    protected ArrayList buildParams() {
        // Returns null as soon as any field's getValidText throws ViewRuntimeException, so a
        // partial list is never returned. An empty inputViews gives an empty list.
        ArrayList params = new ArrayList();

        try {
            for (final LabelEditText editText : (List<LabelEditText>) inputViews) {
                try {
                    String key = (String) editText.getTag();
                    String value = editText.getValidText();

                    // The expiry slash is removed, so "08/27" is sent as "0827".
                    if ("cardexpire".equals(key)) {
                        value = value.replace("/", "");
                    }

                    params.add(new QPWalletStringPair(key, value));

                } catch (ViewRuntimeException e) {
                    return null;
                }
            }

        } catch (ViewRuntimeException e) {
            params = null;
        }

        return params;
    }

    /**
     * Sets up the input fields required by the subclass.
     */
    protected abstract void initOverlay();

    /**
     * The callback holds cvv2 and params for use once a password is entered.
     */
    protected final void showPasswordDialog(final String cvv2, final ArrayList params) {
        passwordDialog = new SetPayPasswordDialog(this, new PwdInputCallback(this, cvv2, params));
        passwordDialog.show();
    }

    /**
     * Appends to the caller's list, or to a new empty one if params is null. phonepwd is the hash
     * of the password with a fixed string in front; phonepwd_orig is the hash of the password
     * alone. The list is then sent with the given token, and ProgressDismissListener handles
     * completion.
     */
    protected void requestWithPassword(String pwd, String token, ArrayList params) {
        if (params == null) {
            params = new ArrayList();
        }

        params.add(new QPWalletStringPair("phonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + pwd)));
        params.add(new QPWalletStringPair("phonepwd_orig", PasswordHasher.hash(pwd)));
        new SecurePayRequest(this, token).send(params, new ProgressDismissListener(this), null);
    }
}

/*
 * Runs a mobile top-up screen around one number field, a custom keyboard and a suggestion popup,
 * leaving the number handling, pay-type switching, authorization and FAQ address to subclasses.
 * The starting number comes from saved state or the arguments. Each change of the number either
 * clears the screen, refreshes the contact and history suggestions while the number is partial,
 * flags an invalid 11-digit number, or passes a valid one to the subclass through onValidNumber.
 * Choosing an amount checks the number against the bound mobile, the index history and the
 * contacts, and asks for confirmation when it is in none of them. It then requests pay-type info,
 * or starts a login and replays the product from onActivityResult. Static helpers apply an index
 * model's default number, notice bar, contacts and switch visibility to a given fragment, and
 * onPayResult opens the result page once the current order is paid.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DisplayStyle;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.request.AgreementQueryRequest;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeIndexRequest;
import com.valvifen.wallet.consume.mobilecharge.request.ClearHistoryRequest;
import com.valvifen.wallet.consume.mobilecharge.ui.ChargeAmountAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.ContactSelectListener;
import com.valvifen.wallet.consume.mobilecharge.ui.ContactsAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.FilterResultListener;
import com.valvifen.wallet.consume.mobilecharge.ui.FlowChargeAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.OnAmountSelectListener;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeIndexModel;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;
import com.valvifen.wallet.consume.mobilecharge.model.NoticeList;
import com.valvifen.wallet.consume.mobilecharge.model.NoticeStore;
import com.valvifen.wallet.consume.mobilecharge.model.OrderToken;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.payinfo.PayTypeInfoRequest;
import com.valvifen.wallet.contentselectpay.ContentSelectFragment;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.ContactPermissionException;
import com.valvifen.wallet.util.ContactReadException;
import com.valvifen.wallet.util.ContactUtil;
import com.valvifen.wallet.util.PhoneNumberFormatter;
import com.valvifen.wallet.view.HeightListView;
import com.valvifen.wallet.view.MobileNumberEditText;
import com.valvifen.wallet.view.NoScrollGridView;
import com.valvifen.wallet.view.NoticeBar;
import com.valvifen.wallet.view.OnMobileNumberChangeListener;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The concrete type picks the layout in initView: FlowChargeFragment gets the flow layout and
 * every other subclass gets the mobile-charge layout.
 */
public abstract class BaseChargeFragment extends PayResultMonitorFragment implements View.OnClickListener, OnAmountSelectListener,
    ContactSelectListener, FilterResultListener, OnMobileNumberChangeListener {

    public static final String TAG = BaseChargeFragment.class.getSimpleName();

    /**
     * The same key is used by buildArguments and by onSaveInstanceState, so loadArguments reads
     * the number the same way from either bundle.
     */
    protected static final String KEY_MOBILE_NUMBER = "key.mobile.number";

    protected NoScrollGridView amountGridView;

    protected HeightListView heightListView;
    protected LinearLayout switchLayout;
    protected TextView switchHint;
    protected TextView switchButton;
    protected View faqButton;
    protected TextView adButton;
    protected ImageView bannerAd;
    protected View middleLine;
    protected SafeKeyboardView keyboardView;

    protected ChargeAmountAdapter chargeAmountAdapter;
    protected FlowChargeAdapter flowChargeAdapter;
    protected ContactsAdapter contactsAdapter;

    protected ChargeIndexModel indexModel;
    protected OrderToken orderToken;
    protected NoticeStore noticeStore;

    protected NoticeBar noticeBar;

    protected MobileNumberEditText mobileNumberEdit;
    protected View clearButton;
    protected View contactsButton;

    protected TextView mobileNumberArea;
    protected TextView hintText;
    protected TextView chargeAmountHint;

    protected boolean numberFilled = false;
    /**
     * Set by loadArguments; fillDefaultNumber only falls back to a history or bound number while
     * this is empty.
     */
    protected String initialNumber = "";
    /**
     * Emptied on every number change; fillDefaultNumber shows it as the name suffix when the
     * initial number is valid.
     */
    protected String numberArea = "";

    /**
     * When true, loadChargeIndex shows the loading indicator before it sends the index request.
     */
    protected boolean autoQuery = true;

    /**
     * True when the number was filled by code (a valid initial number or fillDefaultNumber) rather
     * than typed; resetAutoFilled clears it.
     */
    boolean autoFilled = false;
    /**
     * When set, emptying the number posts a ChargeClearRunnable 100 ms later from onNumberChanged.
     */
    boolean pendingClear = false;
    /**
     * Replaced by loadChargeIndex. It is sent with the pay-info and agreement requests, and TYPE_2
     * picks the flow pages in checkAgreement and openChargeResult.
     */
    protected String payType = ConsumeConstants.TYPE_1;

    static final int REQUEST_CODE_PHONE_SELECT = 2;
    /**
     * The login and auth codes are consecutive: 0x168 is 360, so auth is 361 and auth-again is
     * 362, all apart from the contact-pick code 2.
     */
    static final int REQUEST_CODE_LOGIN = 0x168;
    static final int REQUEST_CODE_AUTH = REQUEST_CODE_LOGIN + 1;
    static final int REQUEST_CODE_AUTH_AGAIN = REQUEST_CODE_LOGIN + 2;

    /**
     * Receives filterMessage from onFilterFinished whenever the contacts adapter finishes
     * filtering.
     */
    Handler handler = new ChargeMessageHandler(this);

    int filterMessage = 500;

    /**
     * Caps the popup list at this many 50 dp rows, so 3 gives a list at most 150 dp high.
     */
    private int maxVisibleItems = 3;
    /**
     * Created lazily by the first showHistoryPopup call that has contacts, then reused and only
     * resized afterwards.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupText;
    private ListView popupList;

    // Static helpers below are called from the listeners and callbacks of this screen.
    static void resetAutoFilled(BaseChargeFragment fragment) {
        fragment.autoFilled = false;
    }

    @Override
    public void onAttach(Activity activity) {
        // ContactUtil is initialised with the host activity on every attach, ahead of the view
        // setup and the contact lookups this screen makes later.
        super.onAttach(activity);
        ContactUtil.init(activity);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        // The method is final, so subclasses customise input only through setupInput, which is
        // called partway through.
        super.initView(savedInstanceState);

        // The system soft keyboard stays hidden and the window pans, because input comes from the
        // SafeKeyboardView bound below.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Saved state wins over the arguments, so a recreated screen restores the last number
        // shown rather than the number it was first opened with.
        if (savedInstanceState != null) {
            loadArguments(savedInstanceState);
        } else {
            loadArguments(getArguments());
        }

        if ((this instanceof FlowChargeFragment)) {
            setContentLayout(WalletLayoutIds.qp_wallet_flow_charge_fragment);
        } else {
            setContentLayout(WalletLayoutIds.qp_wallet_mobile_charge_fragment);
        }

        contactsAdapter = new ContactsAdapter(getActivity());
        contactsAdapter.setContactListener(this);

        mobileNumberEdit = (MobileNumberEditText) findView(WalletIds.mnet_mobile_number);
        mobileNumberEdit.setOnMobileNumberChangedListener(this);

        clearButton = findView(WalletIds.btn_clear);
        contactsButton = findView(WalletIds.btn_contacts);

        clearButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);

        // Starts with the contacts button shown and the clear button hidden, the state used for an
        // empty or valid number.
        unregisterResultReceiver();

        mobileNumberArea = (TextView) findView(WalletIds.tv_mobile_number_area);
        hintText = (TextView) findView(WalletIds.tv_hint);
        chargeAmountHint = (TextView) findView(WalletIds.tv_charge_amount_hint);

        switchLayout = (LinearLayout) findView(WalletIds.ll_switch);
        switchHint = (TextView) findView(WalletIds.tv_switch_hint);
        switchButton = (TextView) findView(WalletIds.btn_switch);
        switchButton.setOnClickListener(this);

        faqButton = findView(WalletIds.btn_faq);
        faqButton.setOnClickListener(this);

        adButton = (TextView) findView(WalletIds.btn_ad);
        bannerAd = (ImageView) findView(WalletIds.banner_ad);
        middleLine = findView(WalletIds.middle_line);

        mobileNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileNumberEdit.setRawInputType(InputType.TYPE_CLASS_PHONE);
        mobileNumberEdit.setOnTouchListener(new ChargeInputTouchListener(this));

        // Called after the field's input types and touch listener are set, and before the
        // formatter, keyboard and initial number are applied.
        setupInput();

        AmountFormatter.attach(getActivity(), mobileNumberEdit);

        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        keyboardView.bindInput(mobileNumberEdit, null);
        mobileNumberEdit.setMobileNumber(initialNumber);

        // A valid initial number needs no typing, so the cursor and the custom keyboard are hidden
        // and the number is marked as filled by code.
        if (PhoneNumberFormatter.isValid(initialNumber)) {
            mobileNumberEdit.setCursorVisible(false);
            autoFilled = true;
            keyboardView.setVisibility(View.GONE);
        }

        // The store is keyed by the concrete class's simple name, so each subclass keeps its own
        // saved notice version and closed state.
        noticeStore = new NoticeStore(getActivity(), this.getClass().getSimpleName());

        noticeBar = getNoticeBar();
        noticeBar.setOnCloseListener(new ChargeQueryClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen while logged in, for example after a login, re-runs the change
        // handling for an 11-character number so its data is reloaded.
        if (isLoggedIn() && mobileNumberEdit != null) {
            String mobileNum = mobileNumberEdit.getMobileNumber();
            if (!TextUtils.isEmpty(mobileNum) && mobileNum.length() == 11) {
                onNumberChanged(mobileNumberEdit.getMobileNumber());
            }
        }
    }

    /**
     * Shows the contacts button and hides the clear button; onNumberChanged calls it for empty and
     * for valid numbers.
     */
    public final void unregisterResultReceiver() {
        contactsButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * The reverse of unregisterResultReceiver: clear button shown, contacts button hidden, used
     * for partial or invalid numbers.
     */
    public final void initOverlay() {
        contactsButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);
    }

    protected final void clearMobileNumber() {
        mobileNumberEdit.setMobileNumber("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the contact picker. The success paths return early, so execution reaches
        // showMessage only after an exception has set or kept errorText.
        if (requestCode == REQUEST_CODE_PHONE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            // Kept as the message when ContactPermissionException is thrown, because that catch
            // block leaves errorText unchanged.
            CharSequence errorText = "你选择的号码不是手机号，请重新选择";
            try {
                Uri contactData = data.getData();
                List<MobileHistoryItem> items = ContactUtil.readContacts(getActivity(), contactData);
                // One number fills the field at once. Any other count, zero included, builds a
                // single-choice dialog with index 0 preselected, and PhoneNumberSelectListener
                // handles the pick.
                if (items.size() == 1) {
                    mobileNumberEdit.setMobileNumber(items.get(0).mobile);
                    return;
                } else {
                    int size = items.size();
                    String numbers[] = new String[size];
                    for (int i = 0; i < size; ++i) {
                        numbers[i] = items.get(i).mobile;
                    }
                    new AlertDialog.Builder(getActivity()).setTitle("请选择手机号码").setSingleChoiceItems(numbers, 0, new PhoneNumberSelectListener(this, items))
                        .show();
                    return;
                }
            } catch (ContactPermissionException e) {
                // the default error text is shown
            } catch (ContactReadException e) {
                SpannableString permissionText = new SpannableString("快速选号码需要通讯录权限，请在系统设置-权限管理或安全软件中打开");
                errorText = permissionText;
                int greenColor = getResources().getColor(ColorRes.qp_wallet_font_blue);
                // Colors the fixed character range 15 to 29 (end exclusive) of the permission text
                // with the qp_wallet_font_blue color.
                permissionText.setSpan(new ForegroundColorSpan(greenColor), 15, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                errorText = "读取联系人失败";
            }
            showMessage(DisplayStyle.TYPE_DIALOG, errorText);
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // A result code of 1 counts as a completed login. The pending product is replayed only
            // if the user is now logged in. It is cleared in every case, so a later login cannot
            // replay a stale choice.
            if (resultCode == 1) {
                if (isLoggedIn() && pendingItem != null) {
                    requestPayInfo(pendingItem);
                }
            }
            pendingItem = null;
        } else if (requestCode == REQUEST_CODE_AUTH) {
            // The same result-code-1 rule applies to both authorization requests; each one hands
            // off to its own subclass hook.
            if (resultCode == 1) {
                if (isLoggedIn()) {
                    onAuthorized();
                }
            }
        } else if (requestCode == REQUEST_CODE_AUTH_AGAIN) {
            if (resultCode == 1) {
                if (isLoggedIn()) {
                    onRetryAuthorized();
                }
            }
        } else if (requestCode == ContentSelectFragment.REQUEST_CODE) {
            // A content-selection flow that returns a non-empty order number jumps straight to the
            // result page for that order.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String orderNo = data.getStringExtra("order_no");
                if (!TextUtils.isEmpty(orderNo)) {
                    openChargeResult(orderNo);
                }
            }
        }
    }

    @Override
    public void onNumberChanged(String number) {

        // Clears the area label and hint up front, so no branch leaves the previous number's label
        // behind.
        numberArea = "";
        mobileNumberArea.setText("");
        hintText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(number)) {
            mobileNumberEdit.setCursorVisible(true);
            unregisterResultReceiver();
            if (pendingClear) {
                mobileNumberEdit.postDelayed(new ChargeClearRunnable(this), 100);
            }
        } else if (number.length() == 11) {
            if (PhoneNumberFormatter.isValid(number)) {
                mobileNumberEdit.setCursorVisible(false);
                unregisterResultReceiver();
                onValidNumber(number);
            } else {
                mobileNumberEdit.setCursorVisible(true);
                initOverlay();
                showInvalidNumber("请输入正确的手机号码");
            }
        } else {
            mobileNumberEdit.setCursorVisible(true);
            initOverlay();
            // On the first partial input the adapter gets a fresh filtered list and the popup
            // opens. While it is open, filterContacts narrows the list and the popup closes once
            // no contact matches.
            if (!isPopupShowing()) {
                contactsAdapter.updateFilteredContacts(number);
                showHistoryPopup();
            } else {
                contactsAdapter.filterContacts(number);
                if (contactsAdapter.getCount() == 0) {
                    dismissPopup();
                }
            }
        }

    }

    @Override
    public final void onNewContact() {
        if (indexModel != null) {
            ClearHistoryRequest.clearHistory(this, ConsumeConstants.TYPE_1, new MobileResponseHandler());
            indexModel.historyList.clear();
            updateContacts(indexModel);
            dismissPopup();
        }
    }

    @Override
    public final void onContactSelected(String mobileNumber) {
        mobileNumberEdit.setMobileNumber(mobileNumber);
        dismissPopup();
    }

    /**
     * Called from onNumberChanged only for an 11-character number that PhoneNumberFormatter
     * accepts.
     */
    protected abstract void onValidNumber(String number);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == WalletIds.btn_switch) {
            switchChargeType();
        } else if (id == WalletIds.btn_clear) {
            clearMobileNumber();
        } else if (id == WalletIds.btn_contacts) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/contact");
            // Starting the picker is wrapped because a device may have no activity for ACTION_PICK
            // on phone contacts; a toast is shown instead.
            try {
                startActivityForResult(intent, REQUEST_CODE_PHONE_SELECT);
            } catch (Exception e) {
                Toast.makeText(getActivity(), WalletStringIds.qp_wallet_open_contacts_failure, Toast.LENGTH_SHORT).show();
            }
        } else if (id == WalletIds.btn_faq) {
            Bundle bundle = WebFragment.buildArguments("常见问题", getFaqUrl());
            PluginLauncher.launchFromFragment(this, WebFragment.class.getName(), bundle);
        }
    }

    protected abstract void switchChargeType();

    protected final void loadChargeIndex(String type) {
        // The type is stored before the request, so later pay-info, agreement and result requests
        // use the type of the latest index load.
        payType = type;
        if (autoQuery) {
            showLoading();
        }
        ChargeIndexRequest.loadIndex(this, type, new ChargeIndexCallback(this));
    }

    protected void onIndexReady() {
    }

    static void updateSwitchVisibility(BaseChargeFragment fragment) {
        // The switch is hidden only when an index has loaded and flow recharge is disabled; with
        // no model yet it stays visible.
        fragment.switchLayout.setVisibility(fragment.indexModel != null && !fragment.indexModel.flowRechargeEnabled
            ? View.GONE : View.VISIBLE);
    }

    static void fillDefaultNumber(BaseChargeFragment fragment, ChargeIndexModel model) {
        // With no initial number, the first history entry is used, otherwise the bound qidMobile,
        // and only a valid one is applied. With a valid initial number, the area label is shown if
        // numberArea is already known.
        if (TextUtils.isEmpty(fragment.initialNumber)) {
            String number;
            if (!model.historyList.isEmpty()) {
                number = model.historyList.get(0).mobile;
            } else {
                number = model.qidMobile;
            }
            if (PhoneNumberFormatter.isValid(number)) {
                fragment.mobileNumberEdit.setMobileNumber(number);
                fragment.autoFilled = true;
            }
        } else if (PhoneNumberFormatter.isValid(fragment.initialNumber) && !TextUtils.isEmpty(fragment.numberArea)) {
            fragment.showNumberName(fragment.numberArea);
        }
    }

    static void updateNotice(BaseChargeFragment fragment, ChargeIndexModel model) {
        // Works only while the fragment is attached and not being removed. An unparsable or empty
        // notice list hides the bar.
        if (model != null && fragment.isAdded() && !fragment.isRemoving()) {
            NoticeList noticeList = new NoticeList();
            noticeList.tryParse(model.noticeList);
            if (noticeList.getParsed() && !noticeList.items.isEmpty()) {
                NoticeList savedList = fragment.noticeStore.loadNoticeList();
                // The same version as the stored list respects the user's earlier close. A
                // different version, or an unreadable stored list, is saved and shown.
                if (savedList.getParsed() && TextUtils.equals(noticeList.version, savedList.version)) {
                    if (fragment.noticeStore.isClosed()) {
                        fragment.noticeBar.hide();
                    } else {
                        fragment.noticeBar.setNoticeList(noticeList.items);
                        fragment.noticeBar.show();
                    }
                } else {
                    fragment.noticeStore.saveNoticeList(model.noticeList);
                    fragment.noticeBar.setNoticeList(noticeList.items);
                    fragment.noticeBar.show();
                }
            } else {
                fragment.noticeBar.hide();
            }
        }
    }

    static void applyContacts(BaseChargeFragment fragment, ChargeIndexModel model) {
        fragment.updateContacts(model);
    }

    /**
     * Builds the suggestion list. Each history entry takes the matching contact's name when there
     * is one, or else its own operator text, and is marked type 2. The bound number gets the bound
     * label.
     */
    private void updateContacts(ChargeIndexModel indexModel) {
        if (indexModel == null) {
            return;
        }
        if (!isAdded() || isRemoving()) {
            return;
        }
        String bindedString = getString(WalletStringIds.qp_wallet_binded_mobile_number);
        boolean hasBindedItem = false;
        List<MobileHistoryItem> historyContacts = new ArrayList<MobileHistoryItem>();
        for (MobileHistoryItem historyItem : indexModel.historyList) {
            MobileHistoryItem item = ContactUtil.findByNumber(historyItem.mobile);
            if (item == null) {
                item = new MobileHistoryItem();
                item.operator = historyItem.operator;
                item.mobile = historyItem.mobile;
            }
            if (TextUtils.equals(historyItem.mobile, indexModel.qidMobile)) {
                item.operator = bindedString;
                hasBindedItem = true;
            }
            // A matched contact with an empty name falls back to the history entry's operator
            // text.
            if (TextUtils.isEmpty(item.operator)) {
                item.operator = historyItem.operator;
            }
            item.type = 2;
            historyContacts.add(item);
        }

        // A valid bound number missing from the history is appended as type 3. The history is
        // first cut to MAX_RESULTS - 1 entries, so the list never grows past MAX_RESULTS because
        // of it.
        if (!hasBindedItem && PhoneNumberFormatter.isValid(indexModel.qidMobile)) {
            if (historyContacts.size() > ContactsAdapter.MAX_RESULTS - 1) {
                historyContacts = historyContacts.subList(0, ContactsAdapter.MAX_RESULTS - 1);
            }
            MobileHistoryItem item = new MobileHistoryItem();
            item.operator = bindedString;
            item.mobile = indexModel.qidMobile;
            item.type = 3;
            historyContacts.add(item);
        }
        contactsAdapter.setContacts(historyContacts);
    }

    protected final void updateAmountList(List<ProductItem> list) {
        // Only the first item's valueType picks the adapter: 3 or 1 goes to the amount grid and
        // anything else to the flow adapter, so the whole list goes to a single adapter.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (list.get(0).valueType == 3) {
            chargeAmountAdapter.updateItems(list);
        } else if (list.get(0).valueType == 1) {
            chargeAmountAdapter.updateItems(list);
        } else {
            flowChargeAdapter.updateItems(list);
        }
    }

    protected final void showNumberName(String area) {
        // The name is the bound-number label, the contact's name, or, with contact permission, the
        // not-in-contacts label. The label then reads name plus " (area)", the name alone when
        // area is empty, or area alone when there is no name.
        String mobile = mobileNumberEdit.getMobileNumber();
        String name = "";
        if (indexModel != null && mobile.equals(indexModel.qidMobile)) {
            name = getString(WalletStringIds.qp_wallet_binded_mobile_number);
        } else {
            MobileHistoryItem item = ContactUtil.findByNumber(mobileNumberEdit.getMobileNumber());
            if (item != null) {
                name = item.operator;
            } else if (ContactUtil.hasPermission()) {
                name = getString(WalletStringIds.qp_wallet_not_in_contacts);
            }
        }
        if (TextUtils.isEmpty(name)) {
            area = TextUtils.isEmpty(area) ? "" : area;
        } else {
            area = name + (TextUtils.isEmpty(area) ? "" : (" (" + area + ")"));
        }

        mobileNumberArea.setText(area);

    }

    protected final void showInvalidNumber(String text) {
        // The whole message is colored red and the field returns to the editing state with the
        // clear button shown.
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileNumberArea.setText(s);
        mobileNumberEdit.setCursorVisible(true);
        initOverlay();
    }

    @Override
    public final void onAmountSelected(ProductItem item) {

        final String mobileNumber = mobileNumberEdit.getMobileNumber();

        if (!PhoneNumberFormatter.isValid(mobileNumber)) {
            return;
        }

        if (!ContactUtil.hasPermission()) {
            payOrLogin(item);
            return;
        }

        boolean isInList = false;

        boolean isInIndexList = indexModel != null && TextUtils.equals(mobileNumber, indexModel.qidMobile);

        isInList = isInIndexList;

        // The history is searched with contains and a probe item that holds only the mobile
        // number, so the match depends on how MobileHistoryItem defines equality.
        if (!isInList && indexModel != null) {
            MobileHistoryItem item2 = new MobileHistoryItem();
            item2.mobile = mobileNumber;
            isInList = indexModel.historyList.contains(item2);
        }

        if (!isInList) {
            MobileHistoryItem item2 = ContactUtil.findByNumber(mobileNumber);
            isInList = !(item2 == null);
        }

        if (isInList) {
            payOrLogin(item);
            return;
        }

        // A number found nowhere gets a confirmation dialog: RetryClickListener handles the cancel
        // choice, and OrderItemClickListener carries the product on to payment.
        showButtonDialog("温馨提示", true, String.format(Locale.getDefault(), "%s 不在您的充值记录和通讯录中，确定继续为该号码充值？",
            PhoneNumberFormatter.format(mobileNumber, " ")), "不充值了", new RetryClickListener(this),
            "继续充值", new OrderItemClickListener(this, item));
    }

    static void confirmPay(BaseChargeFragment fragment, ProductItem item) {
        fragment.payOrLogin(item);
    }

    /**
     * Holds the product chosen before a login so the REQUEST_CODE_LOGIN result can resume it; it
     * is null whenever no login is pending.
     */
    private ProductItem pendingItem;

    private void payOrLogin(ProductItem item) {
        // A logged-in user pays at once. Otherwise the product is kept and login is started with
        // REQUEST_CODE_LOGIN.
        if (isLoggedIn()) {
            pendingItem = null;
            requestPayInfo(item);
        } else {
            pendingItem = item;
            login(REQUEST_CODE_LOGIN);
        }
    }

    protected abstract void onAuthorized();

    protected void onRetryAuthorized() {
    }

    protected final void startWalletPay(String token, String title, boolean hasBalance) {
        // The result receiver is registered for this token before the pay screen launches, so the
        // outcome can reach onPayResult.
        registerResultReceiver(token);
        QPWalletPayFragment.launchPayWithDirect(this, token, title, true, false, hasBalance);

    }

    @Override
    public final void onPayResult(Intent data) {
        // The receiver is removed first, so each registration delivers at most one result to this
        // method.
        unregisterPayResultReceiver();
        // Only state 100 opens the result page, using orderToken.orderNo, which must already be
        // set for this payment. Any other state, including a missing extra (read as 0), does
        // nothing.
        int state = data.getIntExtra("pay_state", 0);

        switch (state) {
        case 100:
            openChargeResult(orderToken.orderNo);
            break;
        default:
            break;
        }

    }

    private void loadArguments(Bundle savedInstanceState) {
        // A null bundle leaves initialNumber at its current value.
        if (savedInstanceState != null) {
            initialNumber = savedInstanceState.getString(KEY_MOBILE_NUMBER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the number currently shown, so recreation restores what was last on screen instead
        // of the original argument.
        outState.putString(KEY_MOBILE_NUMBER, mobileNumberEdit.getMobileNumber());
    }

    protected abstract String getFaqUrl();

    public static Bundle buildArguments(String number) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MOBILE_NUMBER, number);
        return arguments;
    }

    public final void showHistoryPopup() {
        // The popup closes when there is nothing to suggest. The list height is 50 dp per row up
        // to maxVisibleItems: 2 contacts give 100 dp and 5 give 150 dp.
        int contactsCount = contactsAdapter.getCount();
        Logger.error("showPop:count", String.valueOf(contactsCount));
        if (contactsCount == 0) {
            dismissPopup();
            return;
        }

        // The first call inflates the view, sets the listeners and shows the popup 20 dp below the
        // number field. Later calls reuse it, resize the list and re-show it only if it is hidden.
        if (popupWindow == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            int layoutId = WalletLayoutIds.qp_wallet_mobile_charge_pop;
            popupView = inflater.inflate(layoutId, null, false);
            popupText = (TextView) popupView.findViewById(WalletIds.mc_pop_tv);
            popupList = (ListView) popupView.findViewById(WalletIds.mc_pop_list);

            popupWindow = new PopupWindow(getActivity());

            // 设置高度
            int listHeight;
            if (contactsCount >= maxVisibleItems) {
                listHeight = Utils.dip2px(getActivity(), maxVisibleItems * 50);
            } else {
                listHeight = Utils.dip2px(getActivity(), contactsCount * 50);
            }

            Logger.error("initPopupWindow", String.valueOf(listHeight));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                listHeight);
            popupList.setLayoutParams(params);
            // Filter completions from the adapter come back through onFilterFinished.
            contactsAdapter.setFilterListener(this);
            popupWindow.setContentView(popupView);
            popupWindow.setOutsideTouchable(true);
            // A non-null background is set together with outside-touchable, so taps outside the
            // popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            popupList.setAdapter(contactsAdapter);
            popupText.setOnClickListener(new ChargeSubmitListener(this));

            contactsAdapter.notifyDataSetChanged();

            // 设置弹出框位置
            popupWindow.showAsDropDown(mobileNumberEdit, 0, Utils.dip2px(getActivity(), 20.0F));
        } else {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popupList.getLayoutParams();
            if (contactsCount >= maxVisibleItems) {
                params.height = Utils.dip2px(getActivity(), maxVisibleItems * 50);
            } else {
                params.height = Utils.dip2px(getActivity(), contactsCount * 50);
            }
            Logger.error("showPop:h", String.valueOf(params.height));
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            popupList.setLayoutParams(params);

            if (!isPopupShowing()) {
                // 设置弹出框位置
                popupWindow.showAsDropDown(mobileNumberEdit, 0, Utils.dip2px(getActivity(), 20.0F));
            }
        }
    }

    private boolean isPopupShowing() {
        // False until the popup has been created for the first time.
        return popupWindow != null && popupWindow.isShowing();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void onFilterFinished() {
        // Filter completion is not handled here; it is passed to the handler as the filterMessage
        // code.
        handler.sendEmptyMessage(filterMessage);
    }

    private void requestPayInfo(ProductItem item) {
        // Sends the number currently in the field, not one stored at selection time, with the
        // product's agreement id under the current payType.
        showLoading();
        RequestParams params = new RequestParams();
        params.addParam("mobile_num", mobileNumberEdit.getMobileNumber());
        params.addParam("agreement_id", item.agreementId);
        PayTypeInfoRequest.requestPayTypeInfo(this, payType, params, new ChargeOrderCallback(this, item));
    }

    protected final void checkAgreement(ProductItem item) {
        showLoading();
        // TYPE_2 selects the flow pay page; any other payType selects the mobile-recharge pay
        // page.
        String url = ConsumeConstants.TYPE_2.equals(payType) ? "https://content.wallet.example/mobileFlow/pay"
            : "https://content.wallet.example/mobileRecharge/pay";
        AgreementQueryRequest.queryAgreement(this, url, payType, mobileNumberEdit.getMobileNumber(), item.agreementId,
            new ChargeTokenCallback(this));
    }

    private void openChargeResult(String orderNo) {
        // The detail page follows the same payType rule as checkAgreement.
        String detailUrl = ConsumeConstants.TYPE_2.equals(payType) ? "https://content.wallet.example/mobileFlow/payDetail"
            : "https://content.wallet.example/mobileRecharge/payDetail";
        Bundle bundle = MobileChargeResultFragment.buildArguments(payType, orderNo, detailUrl);
        PluginLauncher.launchFromFragment(this, MobileChargeResultFragment.class.getName(), bundle);
    }

    /**
     * Called from initView after the field's input types are set and before the keyboard is bound
     * to the field.
     */
    protected abstract void setupInput();

}

/*
 * Fuel card top-up screen. Each resume requests the index with ChargeIndexCallback, which fills
 * the hint, notice bar, history suggestions and, on first load, the card number. Typing drives
 * onNumberChanged: a 19-digit number starting with "1000" is sent for checking, other 19-digit
 * numbers get a red error, and the suggestion popup is filtered and shown or hidden. Choosing an
 * amount posts an order with FuelOrderCallback, or first starts login and replays the held item in
 * onActivityResult. startPay registers for the pay result before launching payment, and
 * onPayResult routes the outcome.
 */
package com.valvifen.wallet.consume.fuel;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeListFragment;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeResultFragment;
import com.valvifen.wallet.consume.mobilecharge.PayResultMonitorFragment;
import com.valvifen.wallet.consume.mobilecharge.ui.ChargeAmountAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.OnAmountSelectListener;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeIndexModel;
import com.valvifen.wallet.consume.mobilecharge.model.NoticeList;
import com.valvifen.wallet.consume.mobilecharge.model.NoticeStore;
import com.valvifen.wallet.consume.mobilecharge.model.OrderToken;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeIndexRequest;
import com.valvifen.wallet.consume.mobilecharge.request.ClearHistoryRequest;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.view.NoScrollGridView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FuelCardChargeFragment extends PayResultMonitorFragment implements
		View.OnClickListener, NumberSelectListener, FilterListener,
		NumberChangeListener, OnAmountSelectListener {
	/**
	 * Log tag, also used by ChargeIndexCallback.
	 */
	static final String TAG = FuelCardChargeFragment.class.getSimpleName();
	protected TextView hintView;
	protected NoScrollGridView amountGrid;
	protected FuelCardNumberEditText cardNumberEdit;
	private View popupView;
	private ListView popupList;
	private TextView popupHint;
	protected ContactsAdapter cardNumberAdapter;
	protected ChargeAmountAdapter amountAdapter;
	protected ChargeIndexModel indexModel;
	protected NoticeStore noticeStore;
	protected OrderToken chargeInfo;
	/**
	 * True until the first index response or business error; while it is true, resumes show the
	 * spinner and a successful response autofills the card number.
	 */
	protected boolean firstLoad = true;
	protected View clearButton;
	protected View faqButton;
	/**
	 * Read only in initView, where a 19-character value hides the cursor and keyboard.
	 */
	protected String cardNumber = "";
	private PopupWindow popupWindow;
	/**
	 * Amount chosen while logged out, kept until the login result arrives with request code 360.
	 */
	private ProductItem pendingItem;
	/**
	 * Caps the popup height at this many 50dp rows; because it is static, a change applies to
	 * every instance.
	 */
	public static int maxVisibleRows = 10;

	@Override
	public void onResume() {
		super.onResume();

		String type = ConsumeConstants.TYPE_5;
		if (firstLoad) {
			showLoading();
		}
		// Runs on every resume, so the index refreshes each time the screen returns; only the
		// first load shows the spinner.
		ChargeIndexRequest.loadIndex(FuelCardChargeFragment.this, type,
				new ChargeIndexCallback(FuelCardChargeFragment.this));
	}

	@Override
	protected final void initView(Bundle data) {
		super.initView(data);

		// Pans the window for the keyboard instead of resizing it, and keeps the keyboard hidden
		// on entry.
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentLayout(WalletLayoutIds.qp_wallet_fuel_card_charge_fragment);
		setTitleRes(WalletStringIds.qp_wallet_fuel_card_charge_title);
		setRightTextButton("充值记录", new RecordClickListener(this));
		clearButton = findView(WalletIds.btn_clear);
		clearButton.setOnClickListener(this);
		hintView = (TextView) findView(WalletIds.tv_hint);
		faqButton = findView(WalletIds.btn_faq);
		faqButton.setOnClickListener(this);
		cardNumberEdit = (FuelCardNumberEditText) findView(WalletIds.mnet_fuelcard_number);
		cardNumberEdit.setOnCardNumberChangedListener(this);
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumberEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumberEdit.setOnTouchListener(new CardNumberTouchListener(this));
		// 已有完整的19位卡号时不弹出键盘
		if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() == 19) {
			cardNumberEdit.setCursorVisible(false);
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		cardNumberAdapter = new ContactsAdapter(getActivity());
		cardNumberAdapter.setListener(this);

		amountAdapter = new ChargeAmountAdapter(getActivity());
		amountAdapter.setListener(this);

		amountGrid = (NoScrollGridView) findView(WalletIds.nsgv_charge_amount);
		amountGrid.setColumnsNumber(3);
		amountGrid.setAdapter(amountAdapter);
		// The grid shows the five default amounts until something replaces them.
		amountAdapter.updateItems(defaultAmounts());

		// Notice state is stored under this class's simple name.
		noticeStore = new NoticeStore(getActivity(), FuelCardChargeFragment.this
				.getClass().getSimpleName());
		noticeBar = getNoticeBar();
		noticeBar.setOnCloseListener(new CloseClickListener(this));

	}

	/**
	 * Shows or hides the notice bar from the index's notice list. An unparsable or empty list
	 * hides it. If the stored list has the same version, the bar stays hidden once it has been
	 * closed and is shown otherwise; a new version is saved and shown. Example: the stored and
	 * incoming versions are equal and the store is closed, so the bar hides.
	 */
	void showNotice(final ChargeIndexModel model) {
		if (model == null) {
			return;
		}
		// The index callback can arrive after the fragment is detached or while it is being
		// removed, when its views must not be touched.
		if (!isAdded() || isRemoving()) {
			return;
		}
		NoticeList emptyNotice = new NoticeList();
		emptyNotice.tryParse(model.noticeList);
		if (!emptyNotice.getParsed() || emptyNotice.items.isEmpty()) {
			noticeBar.hide();
		} else {
			NoticeList storedNotice = noticeStore.loadNoticeList();
			if (storedNotice.getParsed()
					&& TextUtils.equals(emptyNotice.version, storedNotice.version)) {
				if (noticeStore.isClosed()) {
					noticeBar.hide();
				} else {
					noticeBar.setNoticeList(emptyNotice.items);
					noticeBar.show();
				}
			} else {
				noticeStore.saveNoticeList(model.noticeList);
				noticeBar.setNoticeList(emptyNotice.items);
				noticeBar.show();
			}
		}
	}

	/**
	 * Feeds the index's history list to the suggestion adapter, with the same null and attachment
	 * guards as showNotice.
	 */
	void updateSuggestions(final ChargeIndexModel index) {
		if (index == null) {
			return;
		}
		if (!isAdded() || isRemoving()) {
			return;
		}
		cardNumberAdapter.setContacts(index.historyList);
	}

	/**
	 * Builds a new list on each call of five ProductItems, from 50 to 1000, with valueType 3 and
	 * STATUS_NONE, so callers never share item objects.
	 */
	private static List defaultAmounts() {
		List values = new ArrayList();
		final String[] VALUES = new String[] { "50", "100", "200", "500",
				"1000" };
		for (String value : VALUES) {
			ProductItem item = new ProductItem();
			item.valueType = 3;
			item.displayValue = value;
			item.status = ProductItem.STATUS_NONE;
			values.add(item);
		}
		return values;
	}

	/**
	 * Shows the message in opaque red in the hint line and makes the cursor visible again so the
	 * number can be corrected.
	 */
	void showError(final String message) {
		SpannableString styledHint = new SpannableString(message);
		styledHint.setSpan(new ForegroundColorSpan(0xffff0000), 0,
				message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintView.setText(styledHint);
		cardNumberEdit.setCursorVisible(true);
	}

	/**
	 * A null or empty list leaves the current amounts in place.
	 */
	void updateAmounts(final List amounts) {
		if (amounts != null && amounts.size() > 0) {
			amountAdapter.updateItems(amounts);
		}
	}

	/**
	 * Posts a signed order request with the field's digits and the item's agreementId, and
	 * FuelOrderCallback handles the reply. The local cardNumber is read from the field and is
	 * separate from the cardNumber field.
	 */
	private void submitPayment(final ProductItem item) {
		showLoading();
		String type = ConsumeConstants.TYPE_5;
		String cardNumber = cardNumberEdit.getCardNumber();
		String product_id = item.agreementId;
		final FuelOrderCallback callback = new FuelOrderCallback(this);
		final RequestParams params = new RequestParams();
		params.addParam("user_no", cardNumber);
		params.addParam("product_id", product_id);
		final SignedHttpRequest request = new SignedHttpRequest(FuelCardChargeFragment.this, type);
		String url = "https://charge.example/FuelCard/pay";
		request.post(url, params, callback);
	}

	/**
	 * The receiver for orderNo is registered before payment starts, so it is already in place when
	 * the pay screen reports.
	 */
	protected final void startPay(final String orderNo, final String token) {
		registerResultReceiver(orderNo);
		QPWalletPayFragment.launchPay(FuelCardChargeFragment.this,
				orderNo, token, true, false);
	}

	@Override
	public final void onPayResult(final Intent transfer) {
		// Unregisters before acting on the result; a missing pay_state reads as 0 and falls to the
		// default branch, which does nothing.
		unregisterPayResultReceiver();
		final int payState = transfer.getIntExtra("pay_state", 0);
		// 100 opens the result screen for chargeInfo's order number, so chargeInfo must already be
		// set; 200 and 300 show the failure and cancel toasts.
		switch (payState) {
		case 100:
			String fuelType = ConsumeConstants.TYPE_5;
			Bundle args = MobileChargeResultFragment.buildArguments(
					fuelType, chargeInfo.orderNo,
					"https://charge.example/FuelCard/payDetail");
			PluginLauncher.launchFromFragment(
					this, MobileChargeResultFragment.class.getName(), args);

			break;
		case 200:
			Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
			break;
		case 300:
			Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final View view) {
		int id = view.getId();
		// The clear button empties the field; the FAQ button opens a web page at its help anchor.
		if (id == WalletIds.btn_clear) {
			cardNumberEdit.setCardNumber("");
		} else if (id == WalletIds.btn_faq) {
			String FAULTS_HOOK = "#&helplist3";
			String FAQ_URL = "http://help.example/help/phone" + FAULTS_HOOK;
			Bundle args = WebFragment.buildArguments("常见问题", FAQ_URL);
			PluginLauncher.launchFromFragment(this, WebFragment.class.getName(),
					args);
		}

	}

	@Override
	public final void onAmountSelected(final ProductItem item) {
		// When logged in, the order is submitted at once and any held item is dropped. Otherwise
		// the item is held and login is started with request code 360, which onActivityResult
		// matches.
		if (isLoggedIn()) {
			pendingItem = null;
			submitPayment(item);
		} else {
			pendingItem = item;
			login(360);
		}
	}

	@Override
	public final void onNumberChanged(final String cardnumber) {
		// Clears the hint first. Empty input restores the default amounts and hides the clear
		// button. A 19-character number starting with "1000", such as "1000123456789012345", hides
		// the cursor, shows the spinner and is posted for checking with CheckFuelCardCallback. Any
		// other 19-character number gets a red error, and shorter input keeps the cursor visible.
		hintView.setText("");
		if (TextUtils.isEmpty(cardnumber)) {
			// 号码为空
			if (amountAdapter != null) {
				amountAdapter.updateItems(defaultAmounts());
			}
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			if (cardnumber.length() == 19) {
				// 是否以1000开头
				if (cardnumber.startsWith("1000")) {
					cardNumberEdit.setCursorVisible(false);
					showLoading();
					// 进行check 卡号
					String type = ConsumeConstants.TYPE_5;
					final CheckFuelCardCallback callback = new CheckFuelCardCallback(
							this);
					final RequestParams params = new RequestParams();
					params.addParam("user_no", cardnumber);
					final SignedHttpRequest request = new SignedHttpRequest(
							FuelCardChargeFragment.this, type);
					String url = "https://charge.example/FuelCard/check";
					request.post(url, params, callback);
				} else {
					showError("卡号不正确");
				}
			} else {
				cardNumberEdit.setCursorVisible(true);
			}
			// With the popup closed, the list is refiltered and the popup routine runs to open or
			// size it; with it open, the filter is applied in place and the popup closes when
			// nothing matches.
			if (!isPopupShowing()) {
				cardNumberAdapter.filterContacts(cardnumber);
				unregisterResultReceiver();
			} else {
				cardNumberAdapter.applyFilter(cardnumber);
				if (cardNumberAdapter.getCount() == 0) {
					dismissPopup();
				}
			}
		}
	}


	/**
	 * Opens or resizes the card number suggestion popup, or dismisses it when the adapter has no
	 * rows. The list height is min(rows, maxVisibleRows) times 50dp: 3 rows give 150dp, and 12
	 * rows with the default cap give 500dp. The window is built on first use and afterwards only
	 * resized and reshown.
	 */
	public final void unregisterResultReceiver() {
		int totalRows = cardNumberAdapter.getCount();
		Logger.error(TAG, String.valueOf(totalRows));
		if (totalRows == 0) {
			dismissPopup();
		} else {
			if (null == popupWindow) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				popupView = inflater.inflate(
						WalletLayoutIds.qp_wallet_mobile_charge_pop, null,
						false);
				popupHint = (TextView) popupView
						.findViewById(WalletIds.mc_pop_tv);
				popupList = (ListView) popupView
						.findViewById(WalletIds.mc_pop_list);
				popupWindow = new PopupWindow(getActivity());
				// 每行50dp，最多显示maxVisibleRows行
				LinearLayout.LayoutParams params;
				if (totalRows >= maxVisibleRows) {
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Utils.dip2px(getActivity(), maxVisibleRows
									* 50));
				} else {
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Utils.dip2px(getActivity(), totalRows
									* 50));
				}
				Logger.error(TAG, String.valueOf(params.height));
				popupList.setLayoutParams(params);
				// Lets the adapter report filter results back to this fragment.
				cardNumberAdapter.filterListener = this;
				popupWindow.setContentView(popupView);
				popupWindow.setOutsideTouchable(true);
				// An empty drawable as background, together with setOutsideTouchable, lets touches
				// outside the window dismiss it.
				BitmapDrawable dw = new BitmapDrawable();
				popupWindow.setBackgroundDrawable(dw);
				popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
				popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				popupList.setAdapter(cardNumberAdapter);
				popupHint.setOnClickListener(new ChargeClickListener(this));
				cardNumberAdapter.notifyDataSetChanged();
				// Drops below the card number field, offset 20dp down.
				popupWindow.showAsDropDown(cardNumberEdit, 0,
						Utils.dip2px(getActivity(), 20.0F));
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popupList
						.getLayoutParams();
				if (totalRows >= maxVisibleRows) {
					params.height = Utils.dip2px(getActivity(), maxVisibleRows
							* 50);
				} else {
					params.height = Utils.dip2px(getActivity(), totalRows
							* 50);
				}
				Logger.error(TAG, String.valueOf(params.height));
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				popupList.setLayoutParams(params);
				// Reshown only if it was dismissed; a window that is already showing just takes
				// the new height.
				if (!isPopupShowing()) {
					popupWindow.showAsDropDown(cardNumberEdit, 0,
							Utils.dip2px(getActivity(), 20.0F));
				}
			}
		}
	}

	private boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public final void initOverlay() {
		// Does nothing before the first index has loaded. Otherwise it clears the history on the
		// server with a plain MobileResponseHandler and clears it locally, then refreshes the
		// suggestions and closes the popup.
		if (indexModel != null) {
			String type = ConsumeConstants.TYPE_5;
			ClearHistoryRequest.clearHistory(this, type,
					new MobileResponseHandler());
			indexModel.historyList.clear();
			updateSuggestions(indexModel);
			dismissPopup();

		}
	}

	@Override
	public final void onNumberSelected(final String cardNumber) {
		// Fills the field with the picked suggestion and closes the popup.
		cardNumberEdit.setCardNumber(cardNumber);
		dismissPopup();
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Only request code 360, the login started from an amount, is handled. Result code 1 with
		// a logged-in user submits the held item; pendingItem is cleared in every case, so a later
		// login cannot resubmit it.
		if (requestCode == 360) {
			if (resultCode == 1) {
				if (isLoggedIn() && pendingItem != null) {
					submitPayment(pendingItem);
				}
			}
			pendingItem = null;
		}
	}

	/**
	 * refreshMessage is the what value that ChargeHandler matches; the handler binds to the thread
	 * that constructs the fragment.
	 */
	int refreshMessage = 500;
	Handler handler = new ChargeHandler(FuelCardChargeFragment.this);

	@Override
	public final void isSheetShowing() {
		// Posts the refresh message instead of calling the popup routine directly, so the popup
		// work runs on a later pass of the handler's message loop.
		handler.sendEmptyMessage(refreshMessage);
	}
}

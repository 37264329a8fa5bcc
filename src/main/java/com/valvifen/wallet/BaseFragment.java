/*
 * Base fragment for the wallet screens. It builds a RootView and lets subclasses fill it through
 * initView and setContentLayout. It keeps one common dialog, one loading dialog, one action sheet
 * and a full-screen overlay, and replaces each of them rather than stacking a second one. Nearly
 * every UI step is gated on the fragment being added and not removing. A broadcast receiver is
 * registered in onCreateView and dropped in onDestroy, and result codes sent through
 * sendResultBroadcast are matched in dispatchBroadcast to finish the activity. Back presses pass
 * through the sheet, then the overlay, then the subclass hook handleKeyDown, before the default
 * handling, and notices load through NoticeRequest into AccountNoticeListener.
 */
package com.valvifen.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.plugin.ActivityFragment;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.account.model.NoticeListModel;
import com.valvifen.wallet.account.model.RealNameInfo;
import com.valvifen.wallet.account.request.NoticeListener;
import com.valvifen.wallet.account.request.NoticeRequest;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.common.BroadcastExtras;
import com.valvifen.wallet.common.ResultCodes;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.consume.broadband.FixedBroadBandQueryFragment;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeFragment;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.view.ActionSheetDialog;
import com.valvifen.wallet.view.DismissOnTouchLayout;
import com.valvifen.wallet.view.FullSizeLayoutParams;
import com.valvifen.wallet.view.LoadingDialog;
import com.valvifen.wallet.view.NoticeBar;
import com.valvifen.wallet.view.RootView;
import com.valvifen.wallet.view.TitleBarLayout;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.TaskRegistry;
import com.garvotor.framework.image.DefaultDiskCache;
import com.garvotor.framework.image.ImageConfig;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

public class BaseFragment extends ActivityFragment {
    public static RealNameInfo accountCenter;
    /**
     * Receiver for the manager and result broadcast actions, registered in onCreateView and
     * unregistered in onDestroy.
     */
    private final ActionReceiver resultReceiver = new ActionReceiver(this, (byte) 0);
    public RootView rootView;
    public TitleBarLayout titleBar;
    public NoticeBar noticeBar;
    public NoticeListModel notice;
    public NoticeRequest noticeLoader;
    /**
     * Built with this fragment, so results requested through loadNotices are written to this
     * fragment's notice field and notice bar.
     */
    public NoticeListener accountListener = new AccountNoticeListener(this);
    /**
     * The result code this fragment answers to in dispatchBroadcast; 0 means it answers only to
     * ResultCodes.DEFAULT.
     */
    public int resultCode = 0;
    private DismissOnTouchLayout overlayLayout;
    /**
     * Set by showOverlay and not cleared in this class; onKeyDown hides the overlay on back only
     * when this is set.
     */
    private boolean overlayShown;
    private LoadingDialog loadingDialog;
    private WalletDialog commonDialog;
    private ActionSheetDialog sheetDialog;
    
    
    protected static QPWalletCallback getWalletCallback() {
        return QPWalletPlugin.getWalletCallback();
    }

    /**
     * Logged in only when the plugin callback returns an account for the host activity and that
     * account reports itself valid.
     */
    public final boolean isLoggedIn() {
        QPAccountInfo info = QPWalletPlugin.getWalletCallback().getAccountInfo(getActivity());
        return info != null && info.isValid();
    }

    /**
     * LoginClickListener passes request code 1, the code onActivityResult checks before it
     * broadcasts a default result.
     */
    public final void login(int requestCode) {
        QPWalletPlugin.getWalletCallback().startLoginActivity(this, requestCode);
    }

    public final QPAccountInfo getAccountInfo() {
        return QPWalletPlugin.getWalletCallback().getAccountInfo(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context currentContext = getActivity();
        DefaultDiskCache diskCache = new DefaultDiskCache();
        // Image settings are static, so only the first fragment that has an activity installs
        // them. The application context is stored so that the static field does not keep this
        // activity alive.
        if (ImageConfig.context == null && currentContext != null) {
            ImageConfig.context = currentContext.getApplicationContext();
            ImageConfig.diskCache = diskCache;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new root is created on every view creation, and subclasses then fill it from initView,
        // usually through setContentLayout.
        this.rootView = new RootView(getActivity());
        initView(savedInstanceState);
        // onCreateView can run again for the same fragment, so the receiver is unregistered first
        // to avoid a second registration; unregistering when it is not registered throws, and
        // unregisterResultReceiver swallows that.
        unregisterResultReceiver();
        IntentFilter filter = BroadcastActions.createFilter(BroadcastActions.ACTION_MANAGER, BroadcastActions.ACTION_RESULT);
        getActivity().registerReceiver(this.resultReceiver, filter);
        return this.rootView;
    }
    
    /**
     * The same added-and-not-removing test that the other methods write inline;
     * AccountNoticeListener uses it to drop late results.
     */
    public final boolean isActive() {
        return isAdded() && !isRemoving();
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * The title-bar setters do nothing until setContentView has found a title bar, and keep doing
     * nothing if the content layout has none.
     */
    public final void setBackListener(View.OnClickListener listener) {
        if (this.titleBar != null) {
            this.titleBar.setOnBackListener(listener);
        }
    }

    public final void setTitleRes(int titleRes) {
        String title = getString(titleRes);
        setTitle(title);
    }

    public final void setTitle(CharSequence title) {
        if (this.titleBar != null) {
            this.titleBar.setTitle(title);
        }
    }

    public final void setRightIconButton(int resImage, View.OnClickListener l) {
        if (this.titleBar != null) {
            this.titleBar.setRightImageButton(resImage, l);
        }
    }

    public final void setRightButtonVisible(boolean v) {
        if (this.titleBar != null) {
            this.titleBar.setRightRoundVisible(v);
        }
    }

    public final void setRightTextButton(String text, View.OnClickListener l) {
        if (this.titleBar != null) {
            this.titleBar.setRightTextButton(text, l);
        }
    }

    /**
     * The call throws when the receiver is not registered or the activity is already null; both
     * cases are swallowed, so this can run from onCreateView and from onDestroy alike.
     */
    private void unregisterResultReceiver() {
        try {
            getActivity().unregisterReceiver(this.resultReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        TaskRegistry.cancelAll(getActivity());
        PooledRequest.shutdown(getActivity());
        unregisterResultReceiver();

        super.onDestroy();
    }

    /**
     * Inflates without a parent, so the layout root's own params are ignored and setContentView
     * supplies full-size params instead.
     */
    protected final void setContentLayout(int resId) {
        if (isAdded() && !isRemoving()) {
            View view = View.inflate(getActivity(), resId, null);
            setContentView(view);
        }
    }

    protected final void setContentView(View view) {
        // Does nothing before onCreateView has created the root.
        if (this.rootView != null) {
            // Clearing the root also removes the overlay, so initOverlay must run after the new
            // content is added to put the overlay back on top. The title bar is looked up again
            // because the old one was just removed, and the result is null if the layout has no
            // WalletIds.titlebar.
            this.rootView.removeAllViews();
            FullSizeLayoutParams params = new FullSizeLayoutParams();
            this.rootView.addView(view, params);
            this.titleBar = (TitleBarLayout) findView(WalletIds.titlebar);
            initOverlay();
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and a call made before onCreateView fails on the null
        // root.
        return (T) this.rootView.findViewById(id);
    }

    /**
     * Closes whichever of the three dialogs is showing before it finishes, so no dialog window
     * outlives the activity; dispatchBroadcast calls this, and subclasses may override it.
     */
    public void dismissAndFinish() {
        if (isLoadingShowing()) {
            this.loadingDialog.dismiss();
        }
        if (isSheetShowing()) {
            this.sheetDialog.dismissNow();
        }
        if (isCommonDialogShowing()) {
            this.commonDialog.dismissSafely();
        }

        if (isAdded() && !isRemoving()) {
            getActivity().finish();
        }
    }

    /**
     * Does the same dialog cleanup as dismissAndFinish, but finishActivity(1) closes an activity
     * that the host started for result with request code 1, the code LoginClickListener passes to
     * login, rather than the host activity itself.
     */
    public final void dismissAndFinishActivity() {
        if (isLoadingShowing()) {
            this.loadingDialog.dismiss();
        }
        if (isSheetShowing()) {
            this.sheetDialog.dismissNow();
        }
        if (isCommonDialogShowing()) {
            this.commonDialog.dismissSafely();
        }

        if (isAdded() && !isRemoving()) {
            getActivity().finishActivity(1);
        }
    }

    /**
     * Broadcasts are sent only while the fragment is attached, because getActivity returns null
     * once it is detached.
     */
    public final void sendAppBroadcast(Intent intent) {
        if (isAdded() && !isRemoving()) {
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Keeps one overlay instance across content changes. It is created hidden the first time;
     * after that it is pulled out of the root and any other parent, because addView rejects a
     * child that already has one. Adding it last places it above the content.
     */
    private void initOverlay() {
        if (this.overlayLayout == null) {
            this.overlayLayout = new DismissOnTouchLayout(getActivity());
            this.overlayLayout.setVisibility(View.GONE);
        } else {
            this.rootView.removeView(this.overlayLayout);
        }

        ViewParent parent = this.overlayLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.overlayLayout);
        }
        this.rootView.addView(this.overlayLayout, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * These dialog checks also return false while the fragment is removing, so dismiss calls made
     * during removal are skipped.
     */
    public final boolean isLoadingShowing() {
        return (this.loadingDialog != null) && (this.loadingDialog.isShowing()) && !isRemoving();
    }

    public final boolean isCommonDialogShowing() {
        return (this.commonDialog != null) && (this.commonDialog.isShowing()) && !isRemoving();
    }

    private boolean isSheetShowing() {
        return (this.sheetDialog != null) && (this.sheetDialog.isShowing()) && !isRemoving();
    }

    /**
     * Shows one view at a time in the overlay: earlier overlay children are removed, the view is
     * detached from any previous parent, and the overlay is made visible. It needs rootView, so it
     * must be called after onCreateView.
     */
    public final void showOverlay(View view, RelativeLayout.LayoutParams params) {
        this.overlayShown = true;
        if (this.overlayLayout == null) {
            initOverlay();
        } else {
            this.overlayLayout.removeAllViews();
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        this.overlayLayout.addView(view, params);
        this.overlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay without removing its children or clearing overlayShown; the next
     * showOverlay clears the children.
     */
    public final void hideOverlay() {
        if (this.overlayLayout != null)
            this.overlayLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog style shows the message with a fixed title and a single dismiss button, and falls
     * back to a toast of title and message if building the dialog throws. The toast style shows
     * the message alone, and any other style, null included, shows nothing.
     */
    public final void showMessage(DisplayStyle displayStyle, CharSequence message) {
        if (displayStyle == DisplayStyle.TYPE_DIALOG) {
            DismissDialogListener dismissListener = new DismissDialogListener(this);
            try {
                if (isAdded() && !isRemoving()) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(
                            WalletLayoutIds.qp_wallet_dialog_text, null, false);
                    // Auto-linking is turned off so that the message stays plain text.
                    tv.setAutoLinkMask(0);
                    tv.setTextColor(getResources().getColor(
                            ColorRes.qp_wallet_font_content));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    tv.setLineSpacing(0, 1.2F);
                    tv.setPadding(30, 10, 10, 10);
                    tv.setText(message);
                    // The tag tells showDialogInternal to left-align the dialog title.
                    tv.setTag("left_title");
                    showDialogInternal("提示", true, tv, null, null, "确定", dismissListener);
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "提示" + ":" + message, Toast.LENGTH_SHORT).show();
            }
        } else if (displayStyle == DisplayStyle.TYPE_TOAST)
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The confirm label and listener go in the second pair of showButtonDialog, which reaches
     * setCancelButton; the first pair is null.
     */
    public final void showDialog(String title,
                                 boolean cancelable,
                                 CharSequence message,
                                 String textConfirm,
                                 DialogListener confirmListener) {
        showButtonDialog(title, cancelable, message, null, null, textConfirm, confirmListener);
    }

    @SuppressLint({"InflateParams"})
    public final void showButtonDialog(String title,
                                       boolean cancelable,
                                       CharSequence message,
                                       String left_btn_text,
                                       DialogListener leftListener,
                                       String right_btn_text,
                                       DialogListener rightListener) {
        // Any exception while building the text view or dialog is turned into a toast of title and
        // message.
        try {
            if (isAdded() && !isRemoving()) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(
                        WalletLayoutIds.qp_wallet_dialog_text, null, false);
                tv.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_content));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                tv.setLineSpacing(0, 1.2F);
                tv.setPadding(30, 10, 10, 10);
                tv.setText(message);
                tv.setTag("left_title");
                showDialogInternal(title, cancelable, tv, left_btn_text, leftListener, right_btn_text, rightListener);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), title + ":" + message, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"InflateParams"})
    public final void showImageDialog(String title, CharSequence message, int drawableId, String textConfirm, DialogListener confirmListener) {
        if (isAdded() && !isRemoving()) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(WalletLayoutIds.qp_wallet_dialog_text_img, null, false);
            TextView tv = (TextView) dialogView.findViewById(WalletIds.dialog_tv);
            tv.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_content));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            tv.setLineSpacing(0, 1.2F);
            tv.setPadding(5, 5, 5, 5);
            tv.setText(message);
            ImageView iv = (ImageView) dialogView.findViewById(WalletIds.dialog_iv);
            iv.setImageResource(drawableId);
            dialogView.setTag("left_title");
            showDialogInternal(title, true, dialogView, null, null, textConfirm, confirmListener);
        }
    }

    @SuppressLint({"InflateParams"})
    public final void showKeyDialog(String title,
                                    CharSequence message,
                                    String textConfirm,
                                    DialogListener confirmListener,
                                    String textCancel,
                                    DialogListener cancelListener,
                                    DialogInterface.OnKeyListener keyListener) {
        // Repeats the showDialogInternal steps inline so that it can attach a key listener. The
        // dialog is always cancelable, the message uses the dialog-title color, and a null key
        // listener is simply not set.
        if (isAdded() && !isRemoving()) {
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(WalletLayoutIds.qp_wallet_dialog_text, null, false);
            tv.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_dialog_title));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            tv.setLineSpacing(0, 1.2F);
            tv.setPadding(30, 10, 10, 10);
            tv.setText(message);
            tv.setTag("left_title");

            if (isAdded() && !isRemoving()) {
                dismissCommonDialog();
                Utils.hideInputMethod(getActivity());
                this.commonDialog = new WalletDialog(getActivity());

                this.commonDialog.setDialogTitle(title);
                this.commonDialog.setContentView(tv);
                if ("left_title".equals(tv.getTag())) {
                    this.commonDialog.setTitleLeft();
                }
                this.commonDialog.setCancelable(true);
                this.commonDialog.setConfirmButton(textConfirm, confirmListener);
                this.commonDialog.setCancelButton(textCancel, cancelListener);
                if (keyListener != null) {
                    this.commonDialog.setOnKeyListener(keyListener);
                }
                this.commonDialog.show();
            }
        }
    }

    public final void showViewDialog(String title, View v, String textConfirm,
            DialogListener confirmListener) {
        // The caller's view decides title alignment through its tag, and the dialog cannot be
        // cancelled.
        showDialogInternal(title, false, v, null, null, textConfirm, confirmListener);
    }

    /**
     * Any common dialog still showing is dismissed first, so at most one exists, and the soft
     * keyboard is hidden before the new one appears. The first text and listener pair reaches
     * setConfirmButton and the second reaches setCancelButton, whatever the parameter names say.
     */
    private void showDialogInternal(String title, boolean cancelable, View v, String textConfirm, DialogListener confirmListener, String textCancel, DialogListener cancelListener) {
        if (isAdded() && !isRemoving()) {
            dismissCommonDialog();
            Utils.hideInputMethod(getActivity());
            this.commonDialog = new WalletDialog(getActivity());
            this.commonDialog.setDialogTitle(title);
            this.commonDialog.setContentView(v);
            if ("left_title".equals(v.getTag())) {
                this.commonDialog.setTitleLeft();
            }
            this.commonDialog.setCancelable(cancelable);
            this.commonDialog.setConfirmButton(textConfirm, confirmListener);
            this.commonDialog.setCancelButton(textCancel, cancelListener);
            this.commonDialog.show();
        }
    }

    public final void dismissCommonDialog() {
        if (isCommonDialogShowing()) {
            this.commonDialog.dismiss();
        }
    }

    /**
     * Keeps a loading dialog that is already showing instead of adding a second one; reshowLoading
     * always replaces it.
     */
    public final void showLoading() {
        if (isAdded() && !isRemoving()) {
            Utils.hideInputMethod(getActivity());
            if (!isLoadingShowing()) {
                this.loadingDialog = new LoadingDialog(getActivity());
                this.loadingDialog.show();
            }
        }
    }

    public final void reshowLoading() {
        if (isAdded() && !isRemoving()) {
            Utils.hideInputMethod(getActivity());
            dismissLoading();
            this.loadingDialog = new LoadingDialog(getActivity());
            this.loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (isLoadingShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Replaces any sheet that is showing, so only one exists; it can be cancelled, and onKeyDown
     * routes back to dismissSheet while it shows.
     */
    public final void showSheet(View v, RelativeLayout.LayoutParams lp) {
        if (isAdded() && !isRemoving()) {
            dismissSheet();
            Utils.hideInputMethod(getActivity());
            this.sheetDialog = new ActionSheetDialog(getActivity());
            this.sheetDialog.setSheetContent(v, lp);
            this.sheetDialog.setCancelable(true);
            this.sheetDialog.show();
        }
    }

    public final void dismissSheet() {
        if (isSheetShowing()) {
            this.sheetDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first back event of a press (repeat count 0) goes through the sheet and overlay
        // checks, in that order; repeated back events and other keys go straight to handleKeyDown,
        // and anything left unhandled falls to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isSheetShowing()) {
                dismissSheet();
                handled = true;
            } else if ((this.overlayLayout != null) && (this.overlayLayout.isShown()) && !isRemoving()) {
                if (this.overlayShown) {
                    hideOverlay();
                }
                handled = true;
            } else if (handleKeyDown(KeyEvent.KEYCODE_BACK, event)) {
                handled = true;
            }
        } else if (handleKeyDown(keyCode, event)) {
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Hook for subclasses; returning true stops the key from reaching the superclass.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final void showMessageRes(int resId) {
        showAlert(getString(resId));
    }

    /**
     * The alert cannot be cancelled; its first button pair runs LoginClickListener, which starts
     * login with request code 1 and closes the dialog.
     */
    public final void showAlert(String message) {
        String title = getString(WalletStringIds.qp_wallet_app_name);
        String btn_confirm = getString(WalletStringIds.qp_wallet_confirm);
        showButtonDialog(title, false, message, btn_confirm, new LoginClickListener(this), null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login request from LoginClickListener. After it returns, fragments
        // outside the listed screens broadcast the default result code, which dispatchBroadcast
        // answers by finishing, while the listed screens stay open.
        if ((requestCode == 1) && 
                (!(this instanceof QPWalletIndexFragment))
                && (!(this instanceof QPWalletPayFragment)) 
                && (!(this instanceof ConsumePageFragment))
                && (!(this instanceof MobileChargeFragment))
                && (!(this instanceof FixedBroadBandQueryFragment))) {
            sendResultBroadcast(ResultCodes.DEFAULT);
        }
    }

    /**
     * Builds an ACTION_RESULT intent that carries the code under RESULT_CODE, the same action and
     * extra that onCreateView's filter and dispatchBroadcast read back.
     */
    public final void sendResultBroadcast(int resultCode) {
        if (isAdded() && !isRemoving()) {
            Intent intent = new Intent(BroadcastActions.ACTION_RESULT);
            intent.putExtra(BroadcastExtras.RESULT_CODE, resultCode);
            sendAppBroadcast(intent);
        }
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    protected final void dispatchBroadcast(Intent intent) {
        // A missing extra reads as DEFAULT and so finishes. Example: with resultCode 0 only
        // DEFAULT finishes; with resultCode set to 5, both 5 and DEFAULT finish and any other code
        // is ignored.
        int resultCode = intent.getIntExtra(BroadcastExtras.RESULT_CODE, ResultCodes.DEFAULT);
        Logger.error("dispatchManagerBroadCastIntent", new StringBuilder(String.valueOf(resultCode)).toString());
        // Finish when the code targets this fragment's own result code or is the default one
        if ((resultCode == (this.resultCode != 0 ? this.resultCode : ResultCodes.DEFAULT))
                || (resultCode == ResultCodes.DEFAULT)) {
            dismissAndFinish();
        }
    }

    protected void onBroadcastReceived(Intent intent) {
    }

    /**
     * Caches the bar after the first successful lookup; a lookup that finds nothing, such as one
     * made before content is set, is retried on the next call.
     */
    public final NoticeBar getNoticeBar() {
        if (this.noticeBar == null) {
            this.noticeBar = ((NoticeBar) findView(WalletIds.notice_bar));
        }
        return this.noticeBar;
    }

    /**
     * One NoticeRequest is created lazily and reused; every result goes to accountListener, which
     * stores it in notice and updates the notice bar.
     */
    public final void loadNotices(String positions) {
        if (this.noticeLoader == null) {
            this.noticeLoader = new NoticeRequest(this);
        }
        this.noticeLoader.requestNotice(positions, this.accountListener);
    }
}

/*
 * Builds the wallet consume home page: initView inflates the views, applies a cached page config
 * and then requests a fresh one, fills two module grids and a banner pager from the config, and
 * starts listening to cell signal strength. Account balance and card count are loaded through
 * AccountInfoRequest and shown by showAccountInfo, while ConsumeHandler messages 1 to 4 carry
 * deferred header, popup, icon and receiver work. Module and ad clicks pass through an optional
 * tip dialog before ActionEntry dispatches them, and onActivityResult resumes a chosen action on
 * return when the user is logged in.
 */
package com.valvifen.wallet.consume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.plugin.HostActivity;
import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.bankcard.ManageBankCardFragment;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.pwd.ManagePayPasswordFragment;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.account.trade.TradeListFragment;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.consume.promo.ActionEntry;
import com.valvifen.wallet.consume.promo.AdConfig;
import com.valvifen.wallet.consume.promo.AdConfigParser;
import com.valvifen.wallet.consume.promo.AdItem;
import com.valvifen.wallet.consume.promo.AdPopup;
import com.valvifen.wallet.consume.promo.AdState;
import com.valvifen.wallet.consume.promo.BannerItem;
import com.valvifen.wallet.consume.promo.LocationReporter;
import com.valvifen.wallet.consume.promo.PopupAd;
import com.valvifen.wallet.consume.scrollbanner.AutoScrollViewPager;
import com.valvifen.wallet.consume.scrollbanner.BannerPageItem;
import com.valvifen.wallet.point.PointPageLauncher;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.NoScrollGridView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.image.ImageConfig;
import com.garvotor.framework.image.util.HttpDownloader;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.PreferenceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page state is shared with the handler, receiver and listeners in this package through
 * package-visible fields, and the static helpers take the fragment explicitly so those classes can
 * drive it.
 */
public class ConsumePageFragment extends BaseFragment {
    public static final String TAG = ConsumePageFragment.class
            .getSimpleName();

    /**
     * Static pass-through to the plugin's global wallet callback.
     */
    protected static QPWalletCallback getWalletCallback() {
        return QPWalletPlugin.getWalletCallback();
    }

    /**
     * 通过此方法从其它模块打开钱包首页， 方便模块跳转。
     * 
     * @param curActivity 打开此页的Activity， 用于取消切换动画
     */
    public static void open(final Activity curActivity) {
        // Zeroing the transition suppresses the animation; launchClass is still called when
        // curActivity is null.
        if (null != curActivity) {
            curActivity.overridePendingTransition(0, 0);
        }

        final Bundle bundle = new Bundle();
        // Opens this page in the translucent host activity with an empty argument bundle.
        PluginLauncher.launchClass(curActivity, HostActivity.Translucent.class,
                ConsumePageFragment.class.getName(), bundle);
    }

    /**
     * 弹窗广告图片.
     */
    Bitmap dialogBitmap;

    /**
     * 首屏广告图标.
     */
    Bitmap iconBitmap;

    /**
     * 绑卡结果的广播接收器.
     */
    ConsumePageFragment$BindBankCardMonitor bindCardMonitor = new ConsumePageFragment$BindBankCardMonitor(
            this);

    /**
     * 延时操作的handler.
     */
    Handler handler = new ConsumeHandler(this);

    /**
     * 功能按钮的listener.
     */
    View.OnClickListener clickListener = new ConsumeButtonClickListener(this);

    /**
     * 查询账户信息后的callback.
     */
    AccountInfoListener bindCallback = new AccountLoginCallback(this);

    /**
     * 查询账户信息的listener.
     */
    private AccountInfoListener accountCallback = new AccountRefreshCallback(
            this);

    /**
     * 右上角更多按钮的listener.
     */
    private DialogListener moreListener = new MenuOverlayClickHandler(this);

    DialogListener noticeListener = new FaqClickListener(this);

    /**
     * 信号量监听器
     */
    CellSignalListener phoneListener;

    /**
     * 通信服务管理器，用于监听蜂窝网络信号。
     */
    TelephonyManager telephonyManager;

    /**
     * 首屏广告提示文字.
     */
    private TextView xygHintView;

    /**
     * 首屏广告区域.
     */
    private LinearLayout xygContainer;

    @Override
    public void onResume() {
        // Each resume refreshes the header via message 1 and queues message 4, so a bind-card
        // receiver left registered is removed 10 seconds (10000 ms) after the page returns;
        // stopBindMonitor cancels that message when it runs earlier.
        super.onResume();

        // 更新头部信息
        handler.sendEmptyMessage(1);
        // 10秒后注销绑卡广播.
        handler.sendEmptyMessageDelayed(4, 10000L);

        // Only a toast; nothing else in resume depends on connectivity.
        if (!HttpDownloader.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onDestroy() {

        // Signal listening and the bind receiver are released before the superclass teardown,
        // while the fragment is still attached and getActivity returns the host.
        stopSignalListening();
        
        stopBindMonitor();

        super.onDestroy();
    }

    /**
     * Banner轮播控件
     */
    AutoScrollViewPager bannerPager;

    /**
     * 登录提示
     */
    TextView loginView;

    /**
     * 页面配置内容.
     */
    AdConfig config;

    /**
     * 界面初始化.
     * 
     * @param savedInstanceState 保存之前的状态
     */
    @Override
    protected final void initView(final Bundle savedInstanceState) {
        Log.d("", "");
        super.initView(savedInstanceState);
        try {
            // Falls back to the backup layout when inflating the main one throws; both layouts
            // must contain every id looked up below, since the results are used without null
            // checks.
            setContentLayout(WalletLayoutIds.qp_wallet_consume_fragment);
        } catch (final Exception e) {
            setContentLayout(WalletLayoutIds.qp_wallet_consume_fragment_backup);
        }
        setTitle("");
        // The right title button opens the more menu through moreListener.
        setRightIconButton(DrawableRes.qp_wallet_btn_titlebar_more, moreListener);

        LinearLayout walletContainer = (LinearLayout) findView(WalletIds.wallet_view_container);
               // The wallet, bank card, top ad and login areas all share one clickListener.
               walletContainer.setOnClickListener(clickListener);
        LinearLayout bankcardContainer = (LinearLayout) findView(WalletIds.bankcard_view_container);
               bankcardContainer.setOnClickListener(clickListener);

        // balanceView and cardCountView are written later by showAccountInfo and by ConsumeHandler
        // message 1.
        balanceView = (TextView) findView(WalletIds.balance);
        cardCountView = (TextView) findView(WalletIds.card_count);
        
        // xygContainer, xygView and xygHintView must be found before refreshData runs, because it
        // writes the top ad into them.
        xygContainer = (LinearLayout) findView(WalletIds.xyg_view_container);
        xygContainer.setOnClickListener(clickListener);
        
        this.xygView = (TextView) findView(WalletIds.xyg_view);
        
        xygHintView = (TextView) findView(WalletIds.xyg_hint);
        
        // loginView takes the balance's place whenever the user is not logged in.
        loginView = (TextView) findView(WalletIds.login);
        loginView.setOnClickListener(clickListener);
       

        // The config stored under pre_consume_content gives an immediate layout before the network
        // request below returns; a JSON error leaves config null, so refreshData falls back to its
        // defaults.
        final String cachedContent = PreferenceUtil.getString(
                getActivity(), "pre_consume_content");
        if (cachedContent != null) {
            try {
                config = AdConfigParser
                        .parse(new JSONObject(cachedContent));
            } catch (final JSONException e) {
            }
        }

        // The lists are filled before the adapters below are built over them.
        refreshData();

        

        // Each adapter is given the list object that refreshData clears and refills in place.
        basicAdapter = new ModuleGridAdapter(
                this, basicItems);
        ((NoScrollGridView) findView(WalletIds.grid_basic_service))
                .setAdapter(basicAdapter);

        additionalAdapter = new ModuleGridAdapter(
                this, additionalItems);
        ((NoScrollGridView) findView(WalletIds.grid_additional_service))
                .setAdapter(additionalAdapter);

        // Banner
        bannerPager = (AutoScrollViewPager) findView(WalletIds.banner);
        if (bannerPager != null) {
            bannerPager.setPagerData(bannerItems);
        }

        // 初始化页面内容
        AdConfigParser.requestConfig(getActivity(),
                new PageContentResponseHandler(this));

        // Records the page open together with the current login state.
        PointPageLauncher.openPointPage(getActivity(), "",
                isLoggedIn());

        // 若已经登录，需要主动拉取插件
        if (isLoggedIn()) {
            upgradePlugin();
        }

        // 创建信号强度监听器
        phoneListener = new CellSignalListener(this);
        // phoneListener must be created first, because c_4_init hands it to
        // TelephonyManager.listen.
        c_4_init();
    }

    /**
     * 点击银行卡区域: 未绑卡时进入绑卡流程并监听绑卡结果，否则打开银行卡管理.
     * 
     * @param fragment 当前页面
     */
    static void onBankCardClicked(final ConsumePageFragment fragment) {
        // The bind flow starts only when account info is loaded, binding is allowed and the card
        // list exists with zero cards; every other case, including no account info yet, opens bank
        // card management.
        if (fragment.accountInfo != null && fragment.accountInfo.allowBindCard
                && fragment.accountInfo.bankCards != null
                && fragment.accountInfo.bankCards.getCount() <= 0) {
            FragmentActivity activity = fragment.getActivity();
            // When the activity is gone or the fragment is being removed, nothing is launched.
            if (activity != null && !fragment.isRemoving()) {
                Activity hostActivity = fragment.getActivity();
                if (hostActivity != null && !fragment.isRemoving()) {
                    // Unregistering first keeps the receiver from being registered twice when the
                    // user taps again.
                    fragment.stopBindMonitor();
                    IntentFilter filter = new IntentFilter(
                            BroadcastActions.ACTION_BIND_CARD_RESULT);
                    hostActivity.registerReceiver(fragment.bindCardMonitor,
                            filter);
                }
                // The arguments carry the mobile-password flag and the real-name verification from
                // the loaded account, so realNameInfo must be non-null here.
                Bundle bundle = InputCardNumberFragment.buildWithdrawArgs(1, 0L,
                        fragment.accountInfo.hasMobilePassword, 6,
                        fragment.accountInfo.realNameInfo.verified);
                PluginLauncher.launch(activity,
                        InputCardNumberFragment.class.getName(), bundle);
            }
        } else {
            PluginLauncher.launch(fragment.getActivity(),
                    ManageBankCardFragment.class.getName(), new Bundle());
        }
    }

    /**
     * 取消延时消息并注销绑卡广播.
     */
    final void stopBindMonitor() {
        // Safe to call when no receiver is registered or the activity is null: unregisterReceiver
        // then throws, the catch ignores it, and message 4 has already been removed.
        try {
            handler.removeMessages(4);
            getActivity().unregisterReceiver(bindCardMonitor);
        } catch (final Exception e) {
        }
    }

    /**
     * 打开账单.
     */
    final void openTradeList() {
        final Bundle bundle = new Bundle();
        // The trade list page receives its fixed endpoint under the URL key.
        bundle.putString("URL",
                "https://api.wallet-pay.example/mpack/getTransList");
        PluginLauncher.launch(getActivity(),
                TradeListFragment.class.getName(), bundle);
    }

    /**
     * 打开修改支付密码.
     */
    final void openPayPasswordManager() {
        // Passes the current accountInfo, which is still null until the first account query has
        // set it.
        PluginLauncher.launch(getActivity(),
                ManagePayPasswordFragment.class.getName(),
                ManagePayPasswordFragment.createArguments(accountInfo));
    }

    /**
     * Package-level entry so ConsumeHandler can reach the private queryAccount.
     */
    static void requestAccount(final ConsumePageFragment fragment,
            final AccountInfoListener listener) {
        fragment.queryAccount(listener);
    }

    /**
     * 查询账号
     * 
     * @param listener 查询后的callback
     */
    private void queryAccount(final AccountInfoListener listener) {
        final AccountInfoRequest request = new AccountInfoRequest(
                this);
        // Asks for the balance, the mobile-password flag and the helper title and link; the
        // listener passed in, bindCallback or accountCallback, decides how the reply is used.
        request.requestAccountInfo("1", listener, "balance",
                "is_has_mobile_passwd", "helper_title", "helper_href");
    }

    /**
     * 刷新功能模块、Banner、合作伙伴模块及首屏广告.
     */
    final void refreshData() {
        // 处理功能Items
        basicItems.clear();
        // Config items whose action status is 2 are skipped; when the config has no function
        // items, four default modules with codes 1, 2, 4 and 3 are shown instead.
        if (config != null && config.qftItems != null
                && config.qftItems.size() > 0) {
            for (final AdItem item : (ArrayList<AdItem>) config.qftItems) {
                if (item.action.status != 2) {
                    basicItems.add(new AdState(item));
                }
            }
        } else {
            basicItems.add(new AdState(
                    1, "", 
                    DrawableRes.qp_wallet_icon_consume_default, true));
            basicItems.add(new AdState(
                    2, "",
                    DrawableRes.qp_wallet_icon_consume_default, true));
            basicItems.add(new AdState(
                    4, "",
                    DrawableRes.qp_wallet_icon_consume_default, true));
            basicItems.add(new AdState(
                    3, "",
                    DrawableRes.qp_wallet_icon_consume_default, true));
        }
        // Pads to full rows of three: the four defaults leave remainder 1, so two placeholders
        // make six cells.
        fillPlaceholders(basicItems, basicItems.size() % 3);

        // 处理Banner
        bannerItems.clear();
        // Banners are filtered the same way but not padded, and the list stays empty when the
        // config has none.
        if (config != null && config.bannerItems != null
                && config.bannerItems.size() > 0) {
            for (final BannerItem item : (ArrayList<BannerItem>) config.bannerItems) {
                if (item.action.status != 2) {
                    bannerItems.add(new BannerPageItem(this, item));
                }
            }
        }

        // 处理合作伙伴Items
        additionalItems.clear();
        // Partner items have no defaults, so with none configured the list stays empty, and
        // padding adds nothing because 0 % 3 is 0.
        if (config != null && config.partnerItems != null
                && config.partnerItems.size() > 0) {
            for (final AdItem item : (ArrayList<AdItem>) config.partnerItems) {
                if (item.action.status != 2) {
                    additionalItems.add(new AdState(item));
                }
            }
        }

        fillPlaceholders(additionalItems,
                additionalItems.size() % 3);

        // 处理首屏广告
        if (config != null && config.topAd != null && config.topAd.action != null && config.topAd.action.status == 1 ) {
                xygContainer.setVisibility(View.VISIBLE);
                final String label = config.topAd.label;
                final String hint = config.topAd.hint;
                final String logo = config.topAd.logo;
                xygView.setText(label);
                xygHintView.setText(hint);
                ImageConfig.display(null,
                        new BannerLoadCallback(this), logo);
        }
    }

    /**
     * 根据登录状态更新余额及银行卡数量.
     * 
     * @param fragment 当前页面
     */
    static void showAccountInfo(final ConsumePageFragment fragment) {
        // Does nothing until accountInfo is set; any exception while filling the views, such as a
        // null card list, stops the update silently.
        if (fragment.accountInfo != null) {
            AccountInfo info = fragment.accountInfo;
            try {
                if (fragment.isLoggedIn()) {
                    fragment.balanceView.setVisibility(View.VISIBLE);
                    fragment.loginView.setVisibility(View.GONE);
                    // The balance goes through AmountFormatter, while the card count is shown as a
                    // plain integer.
                    fragment.balanceView.setText(""
                            + AmountFormatter.format(info.balance));
                    fragment.cardCountView.setText(info.bankCards.getCount()
                            + "");
                } else {
                    fragment.balanceView.setVisibility(View.GONE);
                    fragment.loginView.setVisibility(View.VISIBLE);
                    fragment.cardCountView.setText("");
                }
            } catch (final Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes pick the action to resume on return: 1 refreshes the account through
        // bindCallback, 65533 through accountCallback, 65534 opens the trade list and 65535 the
        // password manager, each only when logged in.
        switch (requestCode) {
            case 1: {
                if (isLoggedIn() && getActivity() != null) {
                    queryAccount(bindCallback);
                }
                break;
            }
            case 65533: {
                if (isLoggedIn() && getActivity() != null) {
                    queryAccount(accountCallback);
                }
                break;
            }
            case 65534: {
                if (isLoggedIn()) {
                    openTradeList();
                }
                break;
            }
            case 65535: {
                if (isLoggedIn()) {
                    openPayPasswordManager();
                }
                break;
            }
            default: {
                if (isLoggedIn()) {
                    // Any other request code is read as one more than a module code, so
                    // requestCode 5 relaunches module code 4 as enabled.
                    ActionEntry.launchByCode(this, requestCode
                            - 1, true);
                }
                break;
            }
        }

    }

    /**
     * 补齐占位元素，使每行3个.
     * 
     * @param items        需要补齐的列表
     * @param placeHolders 列表长度除以3的余数
     */
    private static void fillPlaceholders(final ArrayList items,
            final int placeHolders) {
        // placeHolders is the remainder, not the count: remainder 2 adds one cell, remainder 1
        // adds two, remainder 0 adds none.
        if (placeHolders > 0) {
            for (int i = 0; i < 3 - placeHolders; i++) {
                // Placeholders use code 0, a transparent background and enabled false.
                items.add(new AdState(
                        0, "", 
                        DrawableRes.qp_wallet_bg_consume_transparent,
                        false));
            }
        }
    }

    /**
     * 点击功能模块，需要时先弹出提示.
     * 
     * @param fragment 当前页面
     * @param state    被点击的模块
     */
    static void onModuleClicked(final ConsumePageFragment fragment,
            final AdState state) {
        if (state != null) {
            if (state.adItem != null) {
                // Records the click by appId for configured items, or by code for default ones.
                PointPageLauncher.openPointPage(fragment.getActivity(),
                        String.valueOf(state.adItem.action.appId),
                        fragment.isLoggedIn());
            } else {
                PointPageLauncher.openPointPage(fragment.getActivity(),
                        String.valueOf(state.code), fragment.isLoggedIn());
            }
            // A tip dialog appears for any non-empty tipType other than "0". For "1" it appears
            // once per appId: the first click finds the stored flag false, shows the tip and saves
            // true, and later clicks launch directly. Other types show it every time. This branch
            // does not launch; ModuleClickCallback receives the state instead.
            if (state.adItem != null
                    && !TextUtils.isEmpty(state.adItem.action.tipType)
                    && !"0".equals(state.adItem.action.tipType)
                    && (!"1".equals(state.adItem.action.tipType)
                    || !PreferenceUtil.getBoolean(fragment.getActivity(),
                            state.adItem.action.appId, false))) {
                PreferenceUtil.saveBoolean(fragment.getActivity(),
                        state.adItem.action.appId, true);
                fragment.showButtonDialog("", true,
                        state.adItem.action.tipMessage, "",
                        new ModuleClickCallback(fragment, state), null, null);
            } else {
                fragment.launchModule(state);
            }
        }
    }

    /**
     * Package-level entry to the private launchModule for callbacks outside this class.
     */
    static void openModule(final ConsumePageFragment fragment,
            final AdState state) {
        fragment.launchModule(state);
    }

    /**
     * Configured items dispatch their action with its extra; default items launch by code, passing
     * their enabled flag.
     */
    private void launchModule(final AdState state) {
        if (state != null) {
            if (state.adItem != null) {
                ActionEntry.dispatch(this, state.adItem.action,
                        state.adItem.extra);
            } else {
                Logger.debug(TAG, "" + state.code + " Clicked");
                ActionEntry.launchByCode(this, state.code, state.enabled);
            }
        }
    }

    /**
     * 处理点击事件，需要时先弹出提示.
     * 
     * @param action 点击的事件
     */
    public final void handleAction(final ActionEntry action) {
        // Actions without a target are ignored entirely, with no point report.
        if (!TextUtils.isEmpty(action.target)) {
            PointPageLauncher.openPointPage(getActivity(), action.appId,
                    isLoggedIn());
            // Follows the same once-per-appId tip rule as onModuleClicked; without a tip the
            // action is dispatched at once.
            if (!TextUtils.isEmpty(action.tipType)
                    && !"0".equals(action.tipType)
                    && (!"1".equals(action.tipType)
                    || !PreferenceUtil.getBoolean(getActivity(), action.appId,
                            false))) {
                PreferenceUtil.saveBoolean(getActivity(), action.appId, true);
                showButtonDialog("", true, action.tipMessage, "",
                        new ConsumeItemClickHandler(this, action), null, null);
            } else {
                ActionEntry.dispatch(this, action, "");
            }
        }
    }

    /**
     * 按间隔天数创建弹窗广告.
     * 
     * @param fragment 当前页面
     * @param ad       弹窗广告数据
     */
    static void showPopupAd(final ConsumePageFragment fragment,
            final PopupAd ad) {
        // A popup needs both an image and a link URL.
        if (!TextUtils.isEmpty(ad.image) && !TextUtils.isEmpty(ad.action.url)) {
            int intervalDays = ad.intervalDays;
            long lastShown = PreferenceUtil.getLong(fragment.getActivity(), "");
            long currentTimeMillis = System.currentTimeMillis();
            // Shows at most once per intervalDays: 3 days means 3*24*60*60*1000 = 259200000 ms
            // must have passed since the stored time, and 0 days passes every time. The long
            // factor 24L keeps the product from overflowing int.
            if (currentTimeMillis - lastShown >= intervalDays * 24L * 60 * 60 * 1000) {
                // The time is stored before the dialog check, so it advances even when a popup
                // already exists and no new one is built.
                PreferenceUtil.saveLong(fragment.getActivity(), "",
                        currentTimeMillis);
                // Only one popup is built; its image arrives through LogoLoadCallback, and
                // refreshPopup shows the popup once dialogBitmap is set.
                if (fragment.popupDialog == null) {
                    fragment.popupDialog = new AdPopup(fragment, ad,
                            new PopupDismissListener(fragment),
                            new LinkClickListener(fragment, ad));
                    ImageConfig.display(null, new LogoLoadCallback(fragment),
                            ad.image);
                    fragment.popupDialog.setBgColor(Color.parseColor(""));
                }
            }
        }
    }

    /**
     * 更新弹窗广告图片并显示.
     * 
     * @param fragment 当前页面
     */
    static void refreshPopup(final ConsumePageFragment fragment) {
        // Needs both the dialog and a loaded bitmap, so an early message 2 does nothing.
        // Dismissing first lets a shown dialog be re-shown with the new image, and clearing
        // dialogBitmap turns a repeated message into a no-op.
        if (fragment.popupDialog != null && fragment.dialogBitmap != null) {
            if (fragment.popupDialog.isShowing()) {
                fragment.popupDialog.dismiss();
            }
            fragment.popupDialog.setAdBitmap(fragment.dialogBitmap);
            fragment.dialogBitmap = null;
            fragment.popupDialog.show();
        }
    }

    /**
     * Banner列表.
     */
    ArrayList bannerItems = new ArrayList();

    /**
     * 基本模块列表.
     */
    private ArrayList basicItems = new ArrayList();

    /**
     * 基本模块适配器.
     */
    ModuleGridAdapter basicAdapter;

    /**
     * 合作伙伴模块列表.
     */
    private ArrayList additionalItems = new ArrayList();

    /**
     * 合作伙伴模块适配器.
     */
    ModuleGridAdapter additionalAdapter;

    /**
     * 账户信息.
     */
    AccountInfo accountInfo;

    /**
     * 弹窗广告.
     */
    AdPopup popupDialog;

    /**
     * 将ASU转换为dBm.
     * 
     * @param asuDbm ASU值，99表示未知
     * @return dBm，无效时为-1
     */
    private static int toDbm(final int asuDbm) {

        // ASU 99 and -1 both map to -1; any other value becomes 2*ASU - 113 dBm, for example ASU
        // 20 gives -73.
        int tempDbm = asuDbm;
        if (asuDbm == 99) {
            tempDbm = -1;
        }
        return tempDbm != -1 ? (asuDbm * 2) - 113 : -1;
    }

    /**
     * Package-level entry to getSignalDbm.
     */
    static int readSignalDbm(final SignalStrength signalStrength) {
        return getSignalDbm(signalStrength);
    }

    /**
     * 获取信号dBm.
     * 
     * @param signalStrength 信号强度
     * @return dBm
     */
    private static int getSignalDbm(final SignalStrength signalStrength) {
        final boolean isGsm = signalStrength.isGsm();
        int tdScdmaDbm = -1;
        int lteDbm = -1;

        // A first reflective probe returns its value at once unless that value is -1; a missing
        // method or any failure falls through to the checks below.
        try {
            Method method = signalStrength.getClass()
                    .getDeclaredMethod("");
            if (method != null) {
                final int tempLteDbm = (Integer) method
                        .invoke(signalStrength);
                if (tempLteDbm != -1) {
                    return tempLteDbm;
                }
            }
        } catch (final Exception ex) {

        }

        // On GSM the TD-SCDMA and LTE readings are fetched reflectively, and each stays -1 when
        // its getter is absent or throws.
        if (isGsm) {
            try {
                Method method = signalStrength.getClass()
                        .getDeclaredMethod("getTdScdmaDbm");
                if (method != null) {
                    tdScdmaDbm = (Integer) method
                            .invoke(signalStrength);
                }
            } catch (final Exception e) {
                e.getStackTrace();
            }

            Method method = null;
            try {
                method = signalStrength.getClass()
                        .getDeclaredMethod("getLteDbm");
            } catch (final Exception e) {

            }

            if (method != null) {
                try {
                    lteDbm = (Integer) method.invoke(signalStrength);
                } catch (final Exception e) {
                    e.getStackTrace();
                }
            } else {
                // Used only when getLteDbm is absent; its ASU reading goes through toDbm.
                try {
                    method = signalStrength.getClass().getDeclaredMethod(
                            "getLteSignalStrength");
                    if (method != null) {
                        lteDbm = (toDbm((Integer) method
                                .invoke(signalStrength)));
                    }
                } catch (final Exception e) {

                }
            }
        }
        final int cdmaDbm = signalStrength.getCdmaDbm();
        final int gsmDbm = toDbm(signalStrength
                .getGsmSignalStrength());
        final int evdoDbm = signalStrength.getEvdoDbm();
        // GSM takes the first reading below -1 among LTE, then TD-SCDMA, else the GSM value.
        // Otherwise, if EVDO is -120 the CDMA value is used, if CDMA is -120 the EVDO value is
        // used, and else the lower one wins, for example CDMA -90 and EVDO -100 give -100.
        return isGsm ? (lteDbm < -1 ? lteDbm : (tdScdmaDbm < -1 ? tdScdmaDbm
                : gsmDbm)) : evdoDbm == -120 ? cdmaDbm
                : (cdmaDbm == -120 ? evdoDbm : (cdmaDbm < evdoDbm ? cdmaDbm
                        : evdoDbm));
    }

    /**
     * 以宽带类型发起LocationReporter请求.
     */
    public final void reportLocation() {
        // Category, text and hint all derive from BroadbandApi.category through the
        // ConsumeConstants lookups, and LocationResponseHandler receives the reply.
        LocationReporter.reportLocation(getActivity(),
                new LocationResponseHandler(this),
                BroadbandApi.category,
                ConsumeConstants.getPayTypeValue(BroadbandApi.category),
                ConsumeConstants.getPayTypeHint(BroadbandApi.category));
    }

    /**
     * 开始监听信号强度，收到后 CellSignalListener 保存并上报位置.
     */
    final void c_4_init() {
        final Activity activity = getActivity();
        // The telephonyManager null check makes this register once until stopSignalListening
        // clears it, so the same listener is not registered twice.
        if (activity != null && telephonyManager == null) {
            telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneListener,
                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }
    }

    /**
     * 移除信号量监听.
     */
    final void stopSignalListening() {
        if (telephonyManager != null) {
            // LISTEN_NONE removes the listener, and nulling the manager lets c_4_init register
            // again later.
            telephonyManager.listen(phoneListener,
                    PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }

    /**
     * 首屏广告文字.
     */
    TextView xygView;

    /**
     * 余额.
     */
    TextView balanceView;

    /**
     * 银行卡数量.
     */
    TextView cardCountView;
}

package com.valvifen.wallet.account.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 余额明细 from the home: the records the server holds, by tab and page, and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class TradeListTest {

    private static final String LIST = "/mpack/getAccTransList";

    /** Records as withdrawals (out) and charges (in) left them, newest first: even numbers are charges. */
    private static void addRecords(Account account, int count) {
        for (int i = 0; i < count; i++) {
            boolean charge = i % 2 == 0;
            account.trades.add(new Account.Trade("T" + (1000 + i), charge ? "余额充值" : "提现到银行卡",
                    String.format("2026-12-%02d 10:00", 28 - i), 100 * (i + 1), charge));
        }
    }

    /** The home, then its title button 余额明细. */
    private static HostActivity openRecords(TestHost host) throws Exception {
        host.account.payPassword = "set";
        final HostActivity home = host.open(QPWalletIndexFragment.class.getName(), null);
        TestHost.waitUntil("the balance", () -> ((TextView) home.findViewById(WalletIds.tv_index_balance))
                .getText().length() > 0);
        home.findViewById(WalletIds.btn_right).performClick();
        return TestHost.next(home);
    }

    private static StateViewLayout state(Activity page) {
        return (StateViewLayout) page.findViewById(WalletIds.state_view);
    }

    private static ListView list(Activity page) {
        return (ListView) ((RefreshViewLayout) page.findViewById(WalletIds.refresh_view))
                .getContentView(RefreshListView.class);
    }

    /** The records the list holds (rows without the refresh header and footer). */
    private static int rows(Activity page) {
        ListView list = list(page);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the row at position, as the adapter shows it. */
    private static String row(Activity page, int position) {
        ListView list = list(page);
        return TestHost.texts(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list));
    }

    /** The user scrolls the list to its last record. */
    private static void scrollToBottom(Activity page) {
        ListView list = list(page);
        list.setSelection(list.getCount() - 2);
    }

    /** The load-more footer (the list's last row). */
    private static View footer(Activity page) {
        ListView list = list(page);
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** The user pulls the list down from its top and lets go. */
    private static void pullDown(Activity page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the header settles from an earlier pull
        View layout = page.findViewById(WalletIds.refresh_view);
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 140, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void waitForRows(final Activity page, final int count) throws Exception {
        TestHost.waitUntil(count + " rows", () -> state(page).getState() == ContentState.NORMAL && rows(page) == count);
    }

    @Test
    public void theListShowsTheRecordsPageByPageAndByTab() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        addRecords(host.account, 25);
        HostActivity page = openRecords(host);
        assertTrue(TestHost.texts(page.findViewById(WalletIds.titlebar)).contains("余额明细"));
        waitForRows(page, 20);
        assertEquals("余额充值\n2026-12-28 10:00\n+1.00元\n", row(page, 0));
        assertEquals("提现到银行卡\n2026-12-27 10:00\n-2.00元\n", row(page, 1));

        // scrolled to the bottom, the next page follows; at its end no further page is asked for
        scrollToBottom(page);
        waitForRows(page, 25);
        assertEquals("余额充值\n2026-12-04 10:00\n+25.00元\n", row(page, 24));
        scrollToBottom(page);
        TestHost.waitUntil("the end of the list", () -> footer(page).getLayoutParams().height == 0);
        assertEquals(2, host.server.requestsTo(LIST).size());
        WalletServer.Request second = host.server.requestsTo(LIST).get(1);
        assertEquals("1|20|all", second.param("page") + "|" + second.param("page_size") + "|"
                + second.param("balance_flow"));

        // the tabs: income, then outcome, each from its first page
        page.findViewById(WalletIds.tv_trade_income).performClick();
        waitForRows(page, 13);
        assertEquals("余额充值\n2026-12-28 10:00\n+1.00元\n", row(page, 0));
        assertTrue(!page.findViewById(WalletIds.tv_trade_income).isEnabled());
        page.findViewById(WalletIds.tv_trade_outcome).performClick();
        waitForRows(page, 12);
        assertEquals("提现到银行卡\n2026-12-27 10:00\n-2.00元\n", row(page, 0));
        assertEquals("out", host.server.requestsTo(LIST).get(3).param("balance_flow"));
    }

    @Test
    public void aRecordOpensItsDetail() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        addRecords(host.account, 2);
        host.account.trades.get(1).refund = "已退款";
        HostActivity page = openRecords(host);
        waitForRows(page, 2);
        assertEquals("提现到银行卡\n2026-12-27 10:00\n-2.00元\n已退款\n", row(page, 1));
        ListView list = list(page);
        // a second tap at once opens nothing more
        list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
        list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
        final HostActivity detail = TestHost.next(page);
        assertNull(shadowOf(page).getNextStartedActivity());
        TestHost.waitUntil("the detail", () -> ((TextView) detail.findViewById(WalletIds.tv_trade_amount))
                .getText().length() > 0);
        assertEquals("T1001", host.server.requestsTo("/mpack/getTransDetail").get(0).param("id"));
        assertEquals("余额明细\n交易成功\n2026-12-27 10:00\n支出金额\n2.00元\n交易名称\n提现到银行卡\n交易单号\nT1001\n退款\n已退款\n",
                TestHost.texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void aFailedDetailShowsRetryAndRetryLoadsIt() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        addRecords(host.account, 1);
        HostActivity page = openRecords(host);
        waitForRows(page, 1);
        host.server.failNext("/mpack/getTransDetail");
        list(page).getChildAt(list(page).getHeaderViewsCount()).performClick();
        HostActivity detail = TestHost.next(page);
        TestHost.waitUntil("the error state", () -> state(detail).getState() == ContentState.ERROR);
        detail.findViewById(WalletIds.btn_state_retry).performClick();
        TestHost.waitUntil("the detail", () -> state(detail).getState() == ContentState.NORMAL);
        assertEquals("1.00元", ((TextView) detail.findViewById(WalletIds.tv_trade_amount)).getText());
        assertEquals(2, host.server.requestsTo("/mpack/getTransDetail").size());
    }

    @Test
    public void noRecordsShowTheEmptyStateAndAFailedLoadItsRetry() throws Exception {
        TestHost host = TestHost.signedIn(0);
        HostActivity page = openRecords(host);
        TestHost.waitUntil("the empty state", () -> state(page).getState() == ContentState.EMPTY);
        assertTrue(TestHost.texts(state(page)).contains("暂无数据"));

        host.server.failNext(LIST);
        page.findViewById(WalletIds.tv_trade_income).performClick();
        TestHost.waitUntil("the error state", () -> state(page).getState() == ContentState.ERROR);
        addRecords(host.account, 1);
        state(page).findViewById(WalletIds.btn_state_retry).performClick();
        waitForRows(page, 1);
    }

    @Test
    public void aPullLoadsTheFirstPageAgainAndAFailedPageIsRetriedFromTheFooter() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        addRecords(host.account, 21);
        HostActivity page = openRecords(host);
        waitForRows(page, 20);
        // a new record, then the user pulls: the first page is asked again and replaces the rows
        host.account.trades.add(0, new Account.Trade("T2000", "退款", "2026-12-29 09:00", 50, true));
        pullDown(page);
        TestHost.waitUntil("the new record", () -> row(page, 0).startsWith("退款"));
        assertEquals(20, rows(page));
        assertEquals("0", host.server.requestsTo(LIST).get(1).param("page"));
        // a failed pull keeps the rows and tells why
        host.server.failNext(LIST);
        pullDown(page);
        TestHost.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器返回异常", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(page));

        host.server.failNext(LIST);
        scrollToBottom(page);
        TestHost.waitUntil("the retry footer", () -> TestHost.texts(footer(page)).equals("加载失败，请点击重试\n"));
        footer(page).performClick();
        waitForRows(page, 22);
        assertEquals("1", host.server.requestsTo(LIST).get(4).param("page"));
    }

    @Test
    public void theConsumePagesBillListsFromItsOwnAddressUnderItsOwnTitle() throws Exception {
        TestHost host = TestHost.signedIn(0);
        addRecords(host.account, 1);
        HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        consume.findViewById(WalletIds.btn_right).performClick();
        consume.findViewById(WalletIds.consume_overlay_bill).performClick();
        HostActivity page = TestHost.next(consume);
        waitForRows(page, 1);
        assertTrue(TestHost.texts(page.findViewById(WalletIds.titlebar)).contains("交易明细"));
        WalletServer.Request request = host.server.requestsTo("/mpack/getTransList").get(0);
        assertEquals("api.wallet-pay.example", request.host);
        list(page).getChildAt(list(page).getHeaderViewsCount()).performClick();
        HostActivity detail = TestHost.next(page);
        TestHost.waitUntil("the detail", () -> TestHost.texts(detail.findViewById(android.R.id.content)).contains("T1000"));
        assertTrue(TestHost.texts(detail.findViewById(WalletIds.titlebar)).contains("交易明细"));
    }
}

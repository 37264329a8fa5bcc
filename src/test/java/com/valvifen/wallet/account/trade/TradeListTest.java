/*
 * Drives the balance records (余额明细) list opened from the wallet home, using records left by real
 * payments through the cashier and by a withdrawal. It covers pages of 20 newest first, the all,
 * income and outcome tabs, pull to refresh, the load-more footer and its retry, the empty and
 * error states, and one record's detail page. Helpers reach the rows through the
 * RefreshViewLayout's ListView, discounting its header and footer, and build each expected row
 * from host.account.trades, so times match what the server recorded. The last test checks the
 * consume page's bill, which uses its own endpoint and title.
 */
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
import com.example.wallet.server.Store;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.pay.PayTest;
import com.valvifen.wallet.withdraw.WithdrawTest;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 余额明细 from the home: the records that payments and withdrawals left, by tab and page, and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class TradeListTest {

    /**
     * The home's records endpoint; the consume page's bill uses /mpack/getTransList instead.
     */
    private static final String LIST = "/mpack/getAccTransList";
    private static final String PASSWORD = "135790";

    /** The user pays a merchant's order of fen from the balance in the cashier, and the merchant's side marks it
     *  paid: the order. */
    private static Store.Order pay(TestHost host, String title, long fen) throws Exception {
        // The order is marked paid on the merchant side before the user pays it in the cashier
        // with the pay password.
        Store.Order order = host.server.store.newOrder(host.account, fen, title, "merchant");
        host.server.store.markPaid(order.token);
        PayTest.payWithThePassword(host, order, PASSWORD);
        return order;
    }

    /** Paid orders 商品1 to 商品count, of 1.00 to count.00 yuan: the newest first in the list. */
    private static void payOrders(TestHost host, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Amounts are in fen, so order i costs 100 * i fen; for example, i = 21 is 2100 fen,
            // shown as "21.00".
            pay(host, "商品" + i, 100 * i);
        }
    }

    /** A row as the list shows a payment out of the account: title, the time the server recorded, amount. */
    private static String paid(TestHost host, String title, String yuan) {
        // Uses the first record with that title, and the server's own recorded time, so the row
        // text matches exactly.
        for (Account.Trade t : host.account.trades) {
            if (t.title.equals(title)) {
                return title + "\n" + t.time + "\n-" + yuan + "元\n";
            }
        }
        throw new AssertionError("no record " + title);
    }

    private static TestHost account(long balance) throws Exception {
        // The balance is in fen, like the order amounts; account(5000) minus a 2500 fen payment
        // leaves 2500.
        TestHost host = TestHost.signedIn(balance);
        host.payPasswordSet(PASSWORD);
        return host;
    }

    /** The home, then its title button 余额明细. */
    private static HostActivity openRecords(TestHost host) throws Exception {
        // The title button is clicked only after the balance is shown.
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
        // For example, with 20 records plus one refresh header and one footer, getCount is 22 and
        // the result is 20.
        ListView list = list(page);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the row at position, as the adapter shows it. */
    private static String row(Activity page, int position) {
        ListView list = list(page);
        // Shifts the position past the header rows and builds the row afresh, with no view to
        // reuse.
        return TestHost.texts(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list));
    }

    /** The user scrolls the list to its last record. */
    private static void scrollToBottom(Activity page) {
        ListView list = list(page);
        // Selects the item just before the last one, which is the last record when the footer is
        // the last item.
        list.setSelection(list.getCount() - 2);
    }

    /** The load-more footer (the list's last row). */
    private static View footer(Activity page) {
        ListView list = list(page);
        // Builds the last item, which footer treats as the load-more footer; a height of 0 in its
        // layout params means no further page is offered.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    /** The user pulls the list down from its top and lets go. */
    private static void pullDown(Activity page) {
        // Without this settle time, the second of two pulls in a row would start while the header
        // is still returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the header settles from an earlier pull
        View layout = page.findViewById(WalletIds.refresh_view);
        // Sends down at y 100, moves to 140 and then 600, and lifts at 600, 10 ms apart: a 500 px
        // pull from the top.
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 140, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Each obtained event is recycled once dispatched.
            e.recycle();
        }
    }

    private static void waitForRows(final Activity page, final int count) throws Exception {
        // Requires both the normal content state and the row count, so a list still showing an
        // earlier state does not match.
        TestHost.waitUntil(count + " rows", () -> state(page).getState() == ContentState.NORMAL && rows(page) == count);
    }

    @Test
    public void theListShowsTheRecordsPageByPageAndByTab() throws Exception {
        TestHost host = account(50000);
        payOrders(host, 21);
        HostActivity page = openRecords(host);
        assertTrue(TestHost.texts(page.findViewById(WalletIds.titlebar)).contains("余额明细"));
        // The first page holds 20 of the 21 records, newest first.
        waitForRows(page, 20);
        assertEquals(paid(host, "商品21", "21.00"), row(page, 0));
        assertEquals(paid(host, "商品20", "20.00"), row(page, 1));

        // scrolled to the bottom, the next page follows; at its end no further page is asked for
        scrollToBottom(page);
        // Scrolling to the bottom loads the one remaining record; scrolling again asks for
        // nothing, and the footer is collapsed to height 0.
        waitForRows(page, 21);
        assertEquals(paid(host, "商品1", "1.00"), row(page, 20));
        scrollToBottom(page);
        TestHost.waitUntil("the end of the list", () -> footer(page).getLayoutParams().height == 0);
        assertEquals(2, host.server.requestsTo(LIST).size());
        WalletServer.Request second = host.server.requestsTo(LIST).get(1);
        // Pages are counted from 0, so the second request asks for page "1" of size 20 over all
        // flows.
        assertEquals("1|20|all", second.param("page") + "|" + second.param("page_size") + "|"
                + second.param("balance_flow"));

        // the tabs: income (nothing came in), then outcome, each from its first page
        page.findViewById(WalletIds.tv_trade_income).performClick();
        // Payments only take money out, so the income tab is empty; it asks with flow "in", and
        // the selected tab is disabled.
        TestHost.waitUntil("the empty income", () -> state(page).getState() == ContentState.EMPTY);
        assertEquals("in", host.server.requestsTo(LIST).get(2).param("balance_flow"));
        assertTrue(!page.findViewById(WalletIds.tv_trade_income).isEnabled());
        page.findViewById(WalletIds.tv_trade_outcome).performClick();
        waitForRows(page, 20);
        assertEquals(paid(host, "商品21", "21.00"), row(page, 0));
        // The outcome tab starts again from its first page, with flow "out".
        assertEquals("out", host.server.requestsTo(LIST).get(3).param("balance_flow"));
    }

    @Test
    public void aPaidOrderOpensItsDetail() throws Exception {
        TestHost host = account(5000);
        Store.Order order = pay(host, "测试商品", 2500);
        assertEquals(5000 - 2500, host.account.balance);
        // The refund text is set directly on the stored record; the row then shows it as an extra
        // line.
        host.account.trades.get(0).refund = "已退款"; // the merchant refunded it
        HostActivity page = openRecords(host);
        waitForRows(page, 1);
        String time = host.account.trades.get(0).time;
        assertEquals("测试商品\n" + time + "\n-25.00元\n已退款\n", row(page, 0));
        ListView list = list(page);
        // a second tap at once opens nothing more
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        // Two taps in a row start only one detail page; after next takes it, no other started
        // activity is left.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        final HostActivity detail = TestHost.next(page);
        assertNull(shadowOf(page).getNextStartedActivity());
        TestHost.waitUntil("the detail", () -> ((TextView) detail.findViewById(WalletIds.tv_trade_amount))
                .getText().length() > 0);
        // The detail is requested by the order's trade id and shows time, amount, name, number and
        // refund under the 余额明细 title.
        assertEquals(order.tradeId, host.server.requestsTo("/mpack/getTransDetail").get(0).param("id"));
        assertEquals("余额明细\n交易成功\n" + time + "\n支出金额\n25.00元\n交易名称\n测试商品\n交易单号\n" + order.tradeId
                + "\n退款\n已退款\n", TestHost.texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void aFailedDetailShowsRetryAndRetryLoadsTheWithdrawalToANewCard() throws Exception {
        TestHost host = account(5000);
        // Withdrawing "10" to a new card takes 1000 fen from the balance and leaves one record.
        WithdrawTest.withdrawToANewCard(host, "10", "13800001111");
        assertEquals(5000 - 1000, host.account.balance);
        HostActivity page = openRecords(host);
        waitForRows(page, 1);
        // Only the first detail load fails; the retry's second request fills the page with the
        // amount and the withdrawal to a bank card.
        host.server.failNext("/mpack/getTransDetail");
        list(page).getChildAt(list(page).getHeaderViewsCount()).performClick();
        HostActivity detail = TestHost.next(page);
        TestHost.waitUntil("the error state", () -> state(detail).getState() == ContentState.ERROR);
        detail.findViewById(WalletIds.btn_state_retry).performClick();
        TestHost.waitUntil("the detail", () -> state(detail).getState() == ContentState.NORMAL);
        assertEquals("10.00元", ((TextView) detail.findViewById(WalletIds.tv_trade_amount)).getText());
        assertTrue(TestHost.texts(detail.findViewById(android.R.id.content)).contains("提现到银行卡"));
        assertEquals(2, host.server.requestsTo("/mpack/getTransDetail").size());
    }

    @Test
    public void noRecordsShowTheEmptyStateAndAFailedLoadItsRetry() throws Exception {
        TestHost host = account(5000);
        HostActivity page = openRecords(host);
        // A new account has no records, so the list shows the empty state with "暂无数据".
        TestHost.waitUntil("the empty state", () -> state(page).getState() == ContentState.EMPTY);
        assertTrue(TestHost.texts(state(page)).contains("暂无数据"));

        // Switching tabs with the next load failing shows the error state. A payment made
        // meanwhile appears as one row once retry loads again.
        host.server.failNext(LIST);
        page.findViewById(WalletIds.tv_trade_outcome).performClick();
        TestHost.waitUntil("the error state", () -> state(page).getState() == ContentState.ERROR);
        pay(host, "测试商品", 100);
        state(page).findViewById(WalletIds.btn_state_retry).performClick();
        waitForRows(page, 1);
    }

    @Test
    public void aPullLoadsTheFirstPageAgainAndAFailedPageIsRetriedFromTheFooter() throws Exception {
        TestHost host = account(50000);
        payOrders(host, 21);
        HostActivity page = openRecords(host);
        waitForRows(page, 20);
        // a new payment, then the user pulls: the first page is asked again and replaces the rows
        pay(host, "新商品", 50);
        pullDown(page);
        TestHost.waitUntil("the new record", () -> row(page, 0).startsWith("新商品"));
        assertEquals(20, rows(page));
        // The pull is the second request and asks for page "0".
        assertEquals("0", host.server.requestsTo(LIST).get(1).param("page"));
        // a failed pull keeps the rows and tells why
        host.server.failNext(LIST);
        pullDown(page);
        TestHost.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器返回异常", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(page));

        // A failed load-more leaves the footer showing its retry text. A click there loads page
        // "1" as the fifth request and brings the total to 22 (21 orders plus the new one).
        host.server.failNext(LIST);
        scrollToBottom(page);
        TestHost.waitUntil("the retry footer", () -> TestHost.texts(footer(page)).equals("加载失败，请点击重试\n"));
        footer(page).performClick();
        waitForRows(page, 22);
        assertEquals("1", host.server.requestsTo(LIST).get(4).param("page"));
    }

    @Test
    public void theConsumePagesBillListsFromItsOwnAddressUnderItsOwnTitle() throws Exception {
        TestHost host = account(5000);
        Store.Order order = pay(host, "测试商品", 100);
        HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        // The consume page's title button opens its menu, whose bill item opens the list titled
        // 交易明细.
        consume.findViewById(WalletIds.btn_right).performClick();
        consume.findViewById(WalletIds.consume_overlay_bill).performClick();
        HostActivity page = TestHost.next(consume);
        waitForRows(page, 1);
        assertTrue(TestHost.texts(page.findViewById(WalletIds.titlebar)).contains("交易明细"));
        WalletServer.Request request = host.server.requestsTo("/mpack/getTransList").get(0);
        // The bill's list request goes to the wallet pay API host rather than the records
        // endpoint's.
        assertEquals("api.wallet-pay.example", request.host);
        list(page).getChildAt(list(page).getHeaderViewsCount()).performClick();
        HostActivity detail = TestHost.next(page);
        // A row opens the same detail page, here also titled 交易明细, showing the order's trade id.
        TestHost.waitUntil("the detail", () -> TestHost.texts(detail.findViewById(android.R.id.content)).contains(order.tradeId));
        assertTrue(TestHost.texts(detail.findViewById(WalletIds.titlebar)).contains("交易明细"));
    }
}

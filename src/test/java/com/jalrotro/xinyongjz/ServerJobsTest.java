/*
 * Scenarios that need answers from LoanServer: bank card entry, the news list, order lists and
 * details, renewal and repayment. Tests change LoanServer.data between steps, and later requests
 * see the change, so one test can walk through several server states. Waits go through
 * idleUntil-based helpers, because answers do not arrive within a single idle(). The order helper
 * finds the JSON object a test edits, and openDetail and openRepay return only once their page has
 * loaded.
 */
package com.jalrotro.xinyongjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrotro.xinyongjz.callback.PaySuccessEvent;
import com.jalrotro.xinyongjz.packingui.PackingMainActivity;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;
import com.jalrotro.xinyongjz.ui.activity.ContainerFullActivity;
import com.jalrotro.xinyongjz.ui.fragment.order.OrderListFragment;
import com.jalrotro.xinyongjz.widgets.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import loanserver.LoanServer;

public class ServerJobsTest extends JobTest {
    @Test
    public void bankCardFollowsVerificationAndCardState() throws Exception {
        PackingMainActivity main = startMain("13812345678");
        main.findViewById(R.id.rb_my).performClick();
        idle();
        // The user object is edited in place; the next request after each edit sees the new flags.
        JsonObject user = LoanServer.data.getAsJsonObject("user");
        user.addProperty("isVerified", 0);
        // With isVerified 0, the tap only raises a toast, and it does so after the answer arrives,
        // hence the wait.
        main.findViewById(R.id.tv_my_bank).performClick();
        idleUntil(toastIs("您尚未进行实名认证"));
        user.addProperty("isVerified", 1);
        String[] pages = {"BindBankCardFragment", "BankCardFragment"};
        // Once verified, isCard 0 opens the bind page and isCard 1 opens the card page, both under
        // the same title.
        for (int isCard = 0; isCard <= 1; isCard++) {
            user.addProperty("isCard", isCard);
            main.findViewById(R.id.tv_my_bank).performClick();
            Intent intent = nextStarted(main);
            assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[isCard], intent.getStringExtra("page_name"));
            assertEquals("绑定银行卡", intent.getStringExtra("page_title"));
        }
    }

    @Test
    public void findTabListsTheServersNews() throws Exception {
        PackingMainActivity main = startMain("13812345678");
        main.findViewById(R.id.rb_find).performClick();
        idle();
        // Waits until the list has three rows, then checks the first row's title.
        RecyclerView list = rowsOf((RecyclerView) main.findViewById(R.id.recycler_view), 3);
        assertEquals("央行发布最新贷款市场报价利率", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void ordersListOpenAndClosedOrdersAndOpenTheirDetail() throws Exception {
        // Order list page in the full-screen container; its two child lists are read from the
        // page's child manager, open orders first.
        ContainerFullActivity orders = start(ContainerFullActivity.class, "page_name", "OrderFragment");
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("我的订单", tabs.getTabAt(0).getText());
        assertEquals("已关闭订单", tabs.getTabAt(1).getText());
        Fragment[] lists = page(orders).getChildFragmentManager().getFragments().toArray(new Fragment[0]);
        assertTrue(lists[0] instanceof OrderListFragment);
        // The closed list must settle at one row before the open list is checked for two.
        rowsOf((RecyclerView) lists[1].getView().findViewById(R.id.recycler_view), 1);
        RecyclerView open = rowsOf((RecyclerView) lists[0].getView().findViewById(R.id.recycler_view), 2);
        // The second open order's row text must include 已逾期.
        assertTrue(((TextView) open.getChildAt(1)).getText().toString().contains("已逾期"));
        open.getChildAt(0).performClick();
        Intent intent = nextStarted(orders);
        assertEquals(ContainerFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("OrderDetailFragment", intent.getStringExtra("page_name"));
        // orderId is passed on as the String extra "1001".
        assertEquals("1001", intent.getStringExtra("orderId"));
    }

    @Test
    public void orderDetailShowsBankTimelineAndButtonsAndOpensRepay() throws Exception {
        // Order 1001 shows all three action buttons and a three-entry timeline.
        ContainerFullActivity detail = openDetail("1001");
        // The bank line ends with the card's last four digits in brackets; order 1003 below shows
        // no digits.
        assertEquals("到账银行：招商银行（5678）", text(detail, R.id.tv_arrive_bank));
        RecyclerView timeline = detail.findViewById(R.id.rv_progress);
        // Each timeline row shows its status text and its time on two lines.
        assertEquals("申请已提交\n2026-12-01 10:00", ((TextView) timeline.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        // By position: the first row hides its top line, the last row hides its bottom line and
        // the middle row shows both, so the lines join only between entries.
        int[][] lines = {{View.INVISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.INVISIBLE}};
        for (int row = 0; row < 3; row++) {
            assertEquals(lines[row][0], timeline.getChildAt(row).findViewById(R.id.line_top).getVisibility());
            assertEquals(lines[row][1], timeline.getChildAt(row).findViewById(R.id.line_bottom).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_new_h5).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_next).getVisibility());
        detail.findViewById(R.id.btn_next).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContainerFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("OrderCancelFragment", intent.getStringExtra("page_name"));
        assertEquals("1001", intent.getStringExtra("orderId"));
        // The repay page gets orderType "1"; the renewal page below gets "2".
        assertEquals("1", intent.getStringExtra("orderType"));

        // Removing marketInfo from the server data and then pausing and resuming the activity must
        // make the page fetch again and hide the partner button.
        order("1001").remove("marketInfo");
        final View market = detail.findViewById(R.id.btn_new_h5);
        controller.pause().resume();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return market.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void orderDetailFollowsTheStatusGroupsAndCardCode() throws Exception {
        // Order 1002 can only be repaid: next is shown, while the renewal and partner buttons are
        // gone.
        ContainerFullActivity repayOnly = openDetail("1002");
        assertEquals(View.VISIBLE, repayOnly.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, repayOnly.findViewById(R.id.btn_delay).getVisibility());
        assertEquals(View.GONE, repayOnly.findViewById(R.id.btn_new_h5).getVisibility());
        // Order 1003 is closed: no actions, a disabled status header and a bank line without card
        // digits.
        ContainerFullActivity closed = openDetail("1003");
        assertEquals(View.GONE, closed.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.btn_delay).getVisibility());
        assertFalse(closed.findViewById(R.id.tv_header_status).isEnabled());
        assertEquals("到账银行：建设银行", text(closed, R.id.tv_arrive_bank));
        RecyclerView timeline = closed.findViewById(R.id.rv_progress);
        // Here the first row's bottom line is hidden, unlike in order 1001.
        assertEquals(View.INVISIBLE, timeline.getChildAt(0).findViewById(R.id.line_bottom).getVisibility());

        // An unknown id makes the page show a toast once the answer arrives.
        start(ContainerFullActivity.class, "page_name", "OrderDetailFragment", "orderId", "9999");
        idleUntil(toastIs("订单不存在"));
    }

    @Test
    public void renewalFollowsTheRenewalsLeft() throws Exception {
        ContainerFullActivity detail = openDetail("1001");
        // With the initial renewalRemains, the delay button asks first; its positive button then
        // opens the renewal page.
        detail.findViewById(R.id.btn_delay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertRenewalPage(shadowOf(detail).getNextStartedActivity());

        // With "0" left, the tap shows dialog_zero_text and starts nothing.
        order("1001").addProperty("renewalRemains", "0");
        detail = openDetail("1001");
        detail.findViewById(R.id.btn_delay).performClick();
        assertEquals(detail.getString(R.string.dialog_zero_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // With "2" left, the tap opens the renewal page at once with no dialog in between; each
        // case reopens the detail page so that the new count is fetched.
        order("1001").addProperty("renewalRemains", "2");
        detail = openDetail("1001");
        detail.findViewById(R.id.btn_delay).performClick();
        assertRenewalPage(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void repayShowsTheTotalAndPaysByBalance() throws Exception {
        ContainerFullActivity repay = openRepay();
        // The total is shown with two decimals.
        assertEquals("2120.80", text(repay, R.id.tv_total_money));
        repay.findViewById(R.id.btn_next).performClick();
        // Confirming with no box ticked gives a toast asking for a pay type.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Paying by balance: six password characters lead to PayFragment with orderId and type as
        // int extras, and the repay page finishes.
        typePassword(payWith(repay, R.id.cb_balance));
        Intent intent = shadowOf(repay).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PayFragment", intent.getStringExtra("page_name"));
        assertEquals(1001, intent.getIntExtra("orderId", 0));
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(repay.isFinishing());
    }

    @Test
    public void repayByAlipayNeedsTheAppThenOpensThePaymentUrl() throws Exception {
        ContainerFullActivity repay = openRepay();
        repay.findViewById(R.id.btn_next).performClick();
        android.app.Dialog payType = ShadowDialog.getLatestDialog();
        ((CheckBox) payType.findViewById(R.id.cb_alipay)).setChecked(true);
        // Without the package that AppUtils checks for, confirming shows a toast and leaves the
        // pay-type dialog open.
        payType.findViewById(R.id.btn_confirm).performClick();
        assertEquals("您尚未安装支付宝App，请前往应用市场下载", ShadowToast.getTextOfLatestToast());
        assertTrue(payType.isShowing());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // The shadow package manager now reports the package, so the same confirm goes on to the
        // password dialog.
        shadowOf(repay.getPackageManager()).installPackage(alipay);
        payType.findViewById(R.id.btn_confirm).performClick();
        idle();
        typePassword((PayDialog) page(repay).getChildFragmentManager().findFragmentByTag("PayDialog"));
        // After a server answer, the payment page opens as an ACTION_VIEW intent whose URL carries
        // orderId, orderType and payWay.
        Intent intent = nextStarted(repay);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/pay/page?orderId=1001&orderType=1&payWay=1"));
        assertTrue(repay.isFinishing());
    }

    @Test
    public void repayOffersForgottenPasswordAndClosesOnPaySuccess() throws Exception {
        ContainerFullActivity repay = openRepay();
        repay.findViewById(R.id.btn_next).performClick();
        // The forget link closes the password dialog and opens the SMS page, while the repay page
        // stays open.
        payWith(repay, R.id.cb_balance).getView().findViewById(R.id.tv_forget).performClick();
        assertEquals("PayPwdSmsFragment", shadowOf(repay).getNextStartedActivity().getStringExtra("page_name"));
        assertFalse(repay.isFinishing());
        // A PaySuccessEvent on its own closes the repay page.
        EventBus.getDefault().post(new PaySuccessEvent());
        idle();
        assertTrue(repay.isFinishing());
    }

    private static ContainerFullActivity openDetail(String orderId) throws Exception {
        ContainerFullActivity detail = start(ContainerFullActivity.class, "page_name", "OrderDetailFragment", "orderId", orderId);
        // Waits for as many timeline rows as the order's historyList holds in the server data, so
        // the page is fully loaded when it is returned.
        rowsOf((RecyclerView) detail.findViewById(R.id.rv_progress), order(orderId).getAsJsonArray("historyList").size());
        return detail;
    }

    private static ContainerFullActivity openRepay() throws Exception {
        final ContainerFullActivity repay = start(ContainerFullActivity.class, "page_name", "OrderCancelFragment",
                "orderId", "1001", "orderType", "1");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns once the next button is enabled, which this test takes as the sign that
                // the page has its data.
                return repay.findViewById(R.id.btn_next).isEnabled();
            }
        });
        return repay;
    }

    /**
     * Ticks one pay type in the open pay-type dialog, confirms, and returns the password dialog.
     */
    private static PayDialog payWith(ContainerFullActivity repay, int payType) {
        // The latest dialog is taken to be the pay-type dialog, so payWith must follow the click
        // on next.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(payType)).setChecked(true);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // idle() lets the PayDialog transaction run before it is looked up by the tag that
        // PayDialog.show gives it.
        idle();
        return (PayDialog) page(repay).getChildFragmentManager().findFragmentByTag("PayDialog");
    }

    /**
     * Six characters reach PayDialog's length check, which dismisses the dialog and reports the
     * password.
     */
    private static void typePassword(PayDialog payDialog) {
        ((EditText) payDialog.getView().findViewById(R.id.et_password)).setText("123456");
        idle();
    }

    private static RecyclerView rowsOf(final RecyclerView list, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts attached child views, so the list must have laid out exactly that many
                // rows.
                return list.getChildCount() == rows;
            }
        });
        return list;
    }

    /**
     * Finds the order object inside LoanServer.data by orderId so a test can edit it in place;
     * returns null when no order matches.
     */
    private static JsonObject order(String orderId) {
        for (int i = 0; i < LoanServer.data.getAsJsonArray("orders").size(); i++) {
            JsonObject order = LoanServer.data.getAsJsonArray("orders").get(i).getAsJsonObject();
            if (order.get("orderId").getAsString().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static void assertRenewalPage(Intent intent) {
        assertEquals("DelayContractFragment", intent.getStringExtra("page_name"));
        assertEquals("1001", intent.getStringExtra("orderId"));
        assertEquals("2", intent.getStringExtra("orderType"));
    }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text no longer
     * counts once another has followed.
     */
    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}

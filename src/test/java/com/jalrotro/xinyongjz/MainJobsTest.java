/*
 * Scenarios for screens that work from local storage. They cover the home page's stored totals,
 * tab switching before and after sign-in, sign-in itself, the double back press, the tool cards,
 * the rate pages and the mine tab. Stored values are set with SpUtils before startMain, so the
 * activity reads them as it starts. A click is followed by idle() wherever its result shows up
 * through queued main-thread work.
 */
package com.jalrotro.xinyongjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jalrotro.xinyongjz.app.App;
import com.jalrotro.xinyongjz.event.SaveMoneyEvent;
import com.jalrotro.xinyongjz.packingui.PackHomeFragment;
import com.jalrotro.xinyongjz.packingui.PackingMainActivity;
import com.jalrotro.xinyongjz.packingui.PackingMineFragment;
import com.jalrotro.xinyongjz.packingui.ToolsFragment;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;
import com.jalrotro.xinyongjz.ui.fragment.NewsFragment;
import com.jalrotro.xinyongjz.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainJobsTest extends JobTest {
    @Test
    public void startShowsHomeWithStoredTotals() {
        // Only income is stored, so expenses start unset and must show as "0.0".
        SpUtils.putString("INCOME_MONEY", "50.0");
        PackingMainActivity main = startMain(null);
        assertTrue(page(main) instanceof PackHomeFragment);
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.tab_group)).getCheckedRadioButtonId());
        // The heading is today's date in yyyy.MM.dd form followed by a fixed label, so the
        // expected text is built from the test's own clock.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "今日实际支出", text(main, R.id.today_expense_text));
        assertEquals("0.0", text(main, R.id.expenses_text));
        assertEquals("本月收入：50.0", text(main, R.id.income_text));
        assertEquals("本月支出：0.0", text(main, R.id.month_expense_text));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("收入", tabs.getTabAt(0).getText());
        assertEquals("支出", tabs.getTabAt(1).getText());

        // Posting SaveMoneyEvent makes the page read the stored totals again; idle() lets any
        // delivery queued on the main looper run before the views are read.
        SpUtils.putString("EXPENSES_MONEY", "12.5");
        EventBus.getDefault().post(new SaveMoneyEvent());
        idle();
        assertEquals("12.5", text(main, R.id.expenses_text));
        assertEquals("本月支出：12.5", text(main, R.id.month_expense_text));
    }

    @Test
    public void signedOutTabsGoBackHomeAndOpenSignIn() {
        // startMain(null) stores no phone, so the other tabs refuse to open.
        PackingMainActivity main = startMain(null);
        // Each tab click must put the radio group back on home, keep the home page and start the
        // sign-in page titled with the app name. getNextStartedActivity removes each intent, so
        // every round checks its own.
        for (int tab : new int[]{R.id.rb_order, R.id.rb_find, R.id.rb_my}) {
            main.findViewById(tab).performClick();
            idle();
            assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.tab_group)).getCheckedRadioButtonId());
            assertTrue(page(main) instanceof PackHomeFragment);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("CheckPhoneFragment", intent.getStringExtra("page_name"));
            assertEquals(main.getString(R.string.app_name), intent.getStringExtra("page_title"));
        }
    }

    @Test
    public void signedInTabsAreCreatedOnceThenShownOrHidden() {
        // A stored phone lets every tab open.
        PackingMainActivity main = startMain("13812345678");
        Fragment home = page(main);
        main.findViewById(R.id.rb_order).performClick();
        idle();
        // The tabs after home are found by class, since they appear in the manager only once they
        // have been opened.
        Fragment tools = fragmentOf(main, ToolsFragment.class);
        assertTrue(tools.isVisible());
        assertFalse(home.isVisible());
        main.findViewById(R.id.rb_find).performClick();
        // Two clicks before one idle(): find is shown and then hidden again, so news ends hidden
        // while mine is visible.
        main.findViewById(R.id.rb_my).performClick();
        idle();
        assertTrue(fragmentOf(main, NewsFragment.class).isHidden());
        assertTrue(fragmentOf(main, PackingMineFragment.class).isVisible());
        assertTrue(tools.isHidden());
        main.findViewById(R.id.rb_order).performClick();
        main.findViewById(R.id.rb_home).performClick();
        idle();
        // Going back to a tab reuses its fragment: the same instance is found, and the manager
        // holds exactly four fragments, one per tab.
        assertSame(tools, fragmentOf(main, ToolsFragment.class));
        assertTrue(home.isVisible());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        main.findViewById(R.id.rb_my).performClick();
        // After recreation the manager must hold the same four fragments rather than new copies,
        // and the last chosen tab, mine, must still be the one shown.
        main = (PackingMainActivity) controller.recreate().get();
        idle();
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertTrue(fragmentOf(main, PackingMineFragment.class).isVisible());
        assertTrue(fragmentOf(main, PackHomeFragment.class).isHidden());
    }

    @Test
    public void signInStoresThePhoneAndOpensTheTabs() {
        // Opens the sign-in page directly with the same page name and title extras the tabs send.
        ContainerActivity signIn = start(ContainerActivity.class, "page_title", "信用记账", "page_name", "CheckPhoneFragment");
        // An empty phone field gives a prompt toast, and the page neither finishes nor signs in.
        signIn.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(App.instance.isLogin());

        ((EditText) signIn.findViewById(R.id.et_phone)).setText("13812345678");
        // A filled field finishes the page, signs in and stores the number under "userPhone", the
        // key startMain writes.
        signIn.findViewById(R.id.btn_login).performClick();
        assertTrue(signIn.isFinishing());
        assertTrue(App.instance.isLogin());
        assertEquals("13812345678", SpUtils.getString("userPhone"));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        // The first press only shows the toast; the second must come within two seconds of it to
        // finish the activity.
        PackingMainActivity main = startMain(null);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The window is measured with System.currentTimeMillis, which is the real clock here.
        Thread.sleep(2100);
        ShadowToast.reset();
        // The 2.1 s wait lets the window lapse, so this press counts as a new first press and
        // toasts again; the press right after it finishes.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void incomeAddsTheFilledFieldsToTheRunningTotal() {
        // Starts from a stored total of 50.0; each save adds the filled fields to it.
        SpUtils.putString("INCOME_MONEY", "50.0");
        PackingMainActivity main = startMain(null);
        // With every field empty, the save prompts for an amount and the stored total stays 50.0.
        main.findViewById(R.id.btn_save_income).performClick();
        assertEquals("请输入收入金额", ShadowToast.getTextOfLatestToast());
        assertEquals("50.0", SpUtils.getString("INCOME_MONEY"));
        ((EditText) main.findViewById(R.id.income_input_1)).setText(".");
        // A lone "." is not a number, so the save leaves the total untouched.
        main.findViewById(R.id.btn_save_income).performClick();
        assertEquals("50.0", SpUtils.getString("INCOME_MONEY"));

        ((EditText) main.findViewById(R.id.income_input_1)).setText("10");
        ((EditText) main.findViewById(R.id.income_input_4)).setText("20");
        // Fields 1 and 4 hold 10 and 20, so the sum is 30.0 and the new total is 50.0 + 30.0 =
        // 80.0. The toast appends the sum, the filled fields are cleared and the month line shows
        // 80.0.
        main.findViewById(R.id.btn_save_income).performClick();
        idle();
        assertEquals("80.0", SpUtils.getString("INCOME_MONEY"));
        assertEquals("账本保存成功30.0", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.income_input_1));
        assertEquals("", text(main, R.id.income_input_4));
        assertEquals("本月收入：80.0", text(main, R.id.income_text));
    }

    @Test
    public void expensesAddTheFilledFieldsToTheRunningTotal() {
        // Same flow for expenses, starting from 100.0.
        SpUtils.putString("EXPENSES_MONEY", "100.0");
        PackingMainActivity main = startMain(null);
        main.findViewById(R.id.btn_save_expenses).performClick();
        assertEquals("请输入支出金额", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.expense_input_1)).setText(".");
        // "." is refused here too and the total stays 100.0; field 1 is then emptied so it plays
        // no part in the next sum.
        main.findViewById(R.id.btn_save_expenses).performClick();
        assertEquals("100.0", SpUtils.getString("EXPENSES_MONEY"));
        ((EditText) main.findViewById(R.id.expense_input_1)).setText("");

        ((EditText) main.findViewById(R.id.expense_input_2)).setText("12.5");
        ((EditText) main.findViewById(R.id.expense_input_6)).setText("7.5");
        // 12.5 + 7.5 = 20.0, added to 100.0, gives 120.0. Unlike income, the toast carries no
        // amount, and both the large figure and the month line show the new total.
        main.findViewById(R.id.btn_save_expenses).performClick();
        idle();
        assertEquals("120.0", SpUtils.getString("EXPENSES_MONEY"));
        assertEquals("账本保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.expense_input_2));
        assertEquals("120.0", text(main, R.id.expenses_text));
        assertEquals("本月支出：120.0", text(main, R.id.month_expense_text));
    }

    @Test
    public void toolCardsOpenTheirPages() {
        PackingMainActivity main = startMain("13812345678");
        // The tool cards sit on the order tab, which needs a stored phone to open.
        main.findViewById(R.id.rb_order).performClick();
        idle();
        int[] cards = {R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6};
        String[] titles = {"等额本息还款", "个人所得税", "活期和定期利率", "零存整取利率", "贷款基准利率", "公积金贷款基准利率"};
        String[] pages = {"Calculator1Fragment", "Calculator2Fragment", "ShowRateFragment", "ShowRateFragment", "ShowRateFragment", "ShowRateFragment"};
        // The first two cards open calculators without a pageType, so getStringExtra returns null;
        // the four rate cards send "1" to "4" as strings.
        String[] types = {null, null, "1", "2", "3", "4"};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("page_title"));
            assertEquals(pages[i], intent.getStringExtra("page_name"));
            assertEquals(types[i], intent.getStringExtra("pageType"));
        }
    }

    @Test
    public void rateTablesShowTheirPictureUnderTheTitle() {
        // Pictures for pageType 1 to 4 in that order; the mapping does not follow the numbers,
        // e.g. type 2 shows icon_lilv_view1.
        int[] pictures = {R.mipmap.icon_lilv_view3, R.mipmap.icon_lilv_view1, R.mipmap.icon_lilv_view4, R.mipmap.icon_lilv_view2};
        for (int type = 1; type <= 4; type++) {
            // A fresh activity for each type; String.valueOf makes start put "pageType" as a
            // String, matching what the tool cards send.
            ContainerActivity rate = start(ContainerActivity.class, "page_title", "利率" + type,
                    "page_name", "ShowRateFragment", "pageType", String.valueOf(type));
            ImageView image = rate.findViewById(R.id.rate_image);
            assertEquals(pictures[type - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
            // The page_title extra must appear in the title bar's label.
            assertEquals("利率" + type, title(rate));
        }
    }

    @Test
    public void mineTabMasksThePhoneAndOpensItsRows() {
        PackingMainActivity main = startMain("13812345678");
        main.findViewById(R.id.rb_my).performClick();
        idle();
        assertEquals("我的", title(main));
        // The phone keeps its first three and last four digits with four stars between them, so
        // 13812345678 becomes 138****5678.
        assertEquals("138****5678", text(main, R.id.phone_text));
        int[] rows = {R.id.tv_my_info, R.id.tv_about_us, R.id.tv_message, R.id.tv_settings};
        String[] titles = {"意见反馈", "关于我们", "消息中心", "安全设置"};
        String[] pages = {"FeedbackFragment", "AboutUsFragment", "MessageFragment", "SettingsFragment"};
        for (int i = 0; i < rows.length; i++) {
            // Each row starts a page whose title and page name are checked against the arrays
            // above.
            main.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(titles[i], intent.getStringExtra("page_title"));
            assertEquals(pages[i], intent.getStringExtra("page_name"));
        }
    }

    /**
     * Returns the first fragment of the given class that the manager holds, or null when there is
     * none.
     */
    private static Fragment fragmentOf(PackingMainActivity main, Class<?> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}

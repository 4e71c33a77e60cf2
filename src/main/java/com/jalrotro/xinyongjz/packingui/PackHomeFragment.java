/*
 * Home tab of the ledger: it shows today's date and the stored income and expense totals, and it
 * hosts an IncomeFragment and an ExpensesFragment in a tabbed ViewPager. initData registers with
 * EventBus, builds the pager, and then fills the text views from SpUtils through init. Each
 * SaveMoneyEvent posted by the child pages reruns init on the main thread, so the figures follow
 * every save. The EventBus registration is undone in onDestroy.
 */
package com.jalrotro.xinyongjz.packingui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.PackHomeLayoutBinding;
import com.jalrotro.xinyongjz.event.SaveMoneyEvent;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackHomeFragment extends BaseFragment<PackHomeLayoutBinding> {
    /**
     * Pager pages in tab order; index 0 is income and index 1 is expenses, matching tabTitles by
     * position.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels read from this array by index in getPageTitle; its length must match the number
     * of pages in fragments.
     */
    private String[] tabTitles = {"收入", "支出"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pack_home;
    }

    @Override
    protected void initData() {
        // Registration comes first in initData so that this fragment is subscribed before the
        // child pages exist and can post.
        EventBus.getDefault().register(this);
        activity.asyncLoadStatusBar(binding.statusBar);
        setupViewPager();
        init();
    }

    private void init() {
        binding.todayExpenseText.setText(formatDate(System.currentTimeMillis()).concat("今日实际支出"));
        // Each stored total falls back to "0.0" when missing or empty; the same EXPENSES_MONEY
        // value feeds both the large expense figure and the month expense line.
        binding.expensesText.setText(StringUtils.isEmpty(SpUtils.getString("EXPENSES_MONEY")) ? "0.0" : SpUtils.getString("EXPENSES_MONEY"));
        binding.incomeText.setText("本月收入：" + (StringUtils.isEmpty(SpUtils.getString("INCOME_MONEY")) ? "0.0" : SpUtils.getString("INCOME_MONEY")));
        binding.monthExpenseText.setText("本月支出：" + (StringUtils.isEmpty(SpUtils.getString("EXPENSES_MONEY")) ? "0.0" : SpUtils.getString("EXPENSES_MONEY")));
    }


    private void setupViewPager() {
        fragments.add(new IncomeFragment());
        fragments.add(new ExpensesFragment());
        binding.viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // With the limit equal to the page count, both pages stay alive off screen, so typed but
        // unsaved inputs survive switching tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveMoneyEvent(SaveMoneyEvent event) {
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Each page receives its position under "type" before it is handed to the pager.
            args.putInt("type", position);
            fragments.get(position).setArguments(args);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        // Formats as a four-digit year, two-digit month and day separated by dots, using the
        // device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }
}

/*
 * Shows a tab bar over a ViewPager holding two OrderListFragment pages, titled from pageTitles.
 * Each page gets its position as the int argument "type": 0 for the first tab and 1 for the
 * second.
 */
package com.jalrotro.xinyongjz.ui.fragment.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.OrderBinding;
import com.jalrotro.xinyongjz.base.BaseFragment;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment<OrderBinding> {
    private ArrayList<OrderListFragment> fragments = new ArrayList<>();
    /**
     * The order of titles must match the order of fragments; getPageTitle indexes this array by
     * page position.
     */
    private String[] pageTitles = new String[]{"我的订单", "已关闭订单"};

    @Override
    protected void initData() {
        activity.asyncLoadStatusBar(binding.statusBar);
        initViewPager();
    }

    private void initViewPager() {
        fragments.add(new OrderListFragment());
        fragments.add(new OrderListFragment());
        binding.viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // A limit equal to the page count keeps both list pages alive while the user swipes
        // between them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

    }
}

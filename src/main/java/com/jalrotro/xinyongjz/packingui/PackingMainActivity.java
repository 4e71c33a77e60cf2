/*
 * Main screen with a bottom radio group of four tabs: home, tools, news and mine. Each tab is
 * backed by a fragment kept in the activity's fragment manager under its own tag. onCheckedChanged
 * first hides the previous tab's fragment through hideCurrentTab, then shows the new tab's
 * fragment, or creates and adds it on first use. currentTabId records which tab is visible. Tabs
 * other than home open only when App reports a login; otherwise selection returns to home and the
 * phone check page opens. Leaving the screen takes two back presses.
 */
package com.jalrotro.xinyongjz.packingui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.PackingMainLayoutBinding;
import com.jalrotro.xinyongjz.app.App;
import com.jalrotro.xinyongjz.base.BaseActivity;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.ToastUtils;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;
import com.jalrotro.xinyongjz.ui.fragment.NewsFragment;

import org.greenrobot.eventbus.EventBus;

public class PackingMainActivity extends BaseActivity<PackingMainLayoutBinding>
        implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;

    private BaseFragment homeFragment;
    private BaseFragment findFragment;
    private BaseFragment toolsFragment;
    private BaseFragment mineFragment;

    private boolean homeSelected;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * Id of the tab whose fragment is visible; 0 means none yet, which hideCurrentTab treats as
     * nothing to hide.
     */
    private int currentTabId = 0;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After a rotation or process restore the fragment manager has brought the tab fragments
        // back, so they are found by tag and reused instead of being added a second time.
        homeFragment = (BaseFragment) fragmentManager.findFragmentByTag("home");
        findFragment = (BaseFragment) fragmentManager.findFragmentByTag("find");
        toolsFragment = (BaseFragment) fragmentManager.findFragmentByTag("tools");
        mineFragment = (BaseFragment) fragmentManager.findFragmentByTag("mine");
        // The listener is set before the first check, so the initial selection of home goes
        // through onCheckedChanged and adds or shows the home fragment.
        binding.tabGroup.setOnCheckedChangeListener(this);
        check(R.id.rb_home);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_packing_main;
    }

    public void check(int checkId) {
        binding.tabGroup.check(checkId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Exits only when back is pressed twice within two seconds.
    @Override
    public void onBackPressed() {
        // A second press 1.5 seconds after the hint exits, while one 2.5 seconds after shows the
        // hint again and restarts the two-second window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Tabs other than home require login; otherwise go back to home and open the phone check page.
        if (App.instance.isLogin() || checkId == R.id.rb_home) {

        } else {
            // Rechecking home makes the group call onCheckedChanged again with rb_home, which
            // passes the login test and shows home; the return then ends this rejected call.
            binding.homeRadio.setChecked(true);
            openCheckPhone();
            return;
        }
        // Hiding is committed in its own transaction before the new one is built, so the old tab
        // is hidden even when the same fragment is shown again right after.
        hideCurrentTab();
        currentTabId = checkId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (checkId) {
            case R.id.rb_home: {
                // A null field means the fragment was neither restored by tag nor created yet, so
                // it is added under the tag that initData looks up on the next creation.
                if (homeFragment == null) {
                    homeFragment = new PackHomeFragment();
                    transaction.add(R.id.container, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
            }
            break;

            case R.id.rb_order: {
                if (toolsFragment == null) {
                    toolsFragment = new ToolsFragment();
                    transaction.add(R.id.container, toolsFragment, "tools");
                } else {
                    transaction.show(toolsFragment);
                }
            }
            break;
            case R.id.rb_find: {
                if (findFragment == null) {
                    findFragment = new NewsFragment();
                    transaction.add(R.id.container, findFragment, "find");
                } else {
                    transaction.show(findFragment);
                }
            }
            break;

            case R.id.rb_my: {
                if (mineFragment == null) {
                    mineFragment = new PackingMineFragment();
                    transaction.add(R.id.container, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
            }
            break;
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity state has been
        // saved, at the cost of that change being lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideCurrentTab() {
        if (currentTabId == 0) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeSelected = false;
        // The fragment for currentTabId is not null here, because it was added or shown when that
        // tab was selected.
        switch (currentTabId) {
            case R.id.rb_home: {
                homeSelected = true;
                transaction.hide(homeFragment);
            }
            break;
            case R.id.rb_order: {
                transaction.hide(toolsFragment);
            }
            break;
            case R.id.rb_find: {

                transaction.hide(findFragment);
            }
            break;
            case R.id.rb_my: {
                transaction.hide(mineFragment);
            }
            break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void openCheckPhone() {
        Bundle args = new Bundle();
        // The extras give ContainerActivity a title, here the app name, and the name of the page
        // to show.
        args.putString("page_title", getString(R.string.app_name));
        args.putString("page_name", "CheckPhoneFragment");
        openActivity(ContainerActivity.class, args);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

/*
 * Hosts one page fragment chosen by name at run time, found by reflection across a fixed list of
 * packages, where the first match wins.
 */
package com.jalrotro.xinyongjz.ui.activity;

import android.support.v4.app.Fragment;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.base.BaseActivity;
import com.jalrotro.xinyongjz.databinding.ContainerBinding;

/**
 * Shows the page whose fragment has the simple class name in "page_name", with all the extras as
 * its arguments, under a title bar reading "page_title".
 */
public class ContainerActivity extends BaseActivity<ContainerBinding> {
    /**
     * Tried in this order, each appended to the app's package name; a page name present in two
     * packages always resolves to the first.
     */
    private static final String[] PAGE_PACKAGES = {".packingui.", ".ui.fragment.", ".ui.fragment.order."};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getIntent().getStringExtra("page_title"), true);
        for (String pagePackage : PAGE_PACKAGES) {
            try {
                // Example: OrderDetailFragment is tried under packingui, then ui.fragment, then
                // ui.fragment.order, where it would be found. This relies on the app's package
                // name matching the Java package.
                Class<?> page = Class.forName(getPackageName() + pagePackage + getIntent().getStringExtra("page_name"));
                // newInstance needs a public no-argument constructor; a class that is not a
                // Fragment throws ClassCastException, which this loop does not catch.
                Fragment fragment = (Fragment) page.newInstance();
                // Every extra, page_name and page_title included, becomes the fragment's
                // arguments.
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                return;
            } catch (ReflectiveOperationException e) {
                // Not in this package; try the next one.
            }
        }
        // This part of the program holds no such page.
        finish();
    }
}

/*
 * The parent's page lookup runs first, then the bar is hidden; if no page was found the activity
 * is already finishing.
 */
package com.jalrotro.xinyongjz.ui.activity;

import android.view.View;

/**
 * A ContainerActivity without a title bar: the page draws its own.
 */
public class ContainerFullActivity extends ContainerActivity {
    @Override
    protected void initData() {
        super.initData();
        binding.titleBar.setVisibility(View.GONE);
    }
}

/*
 * Binding for the orders page: a status bar spacer, tabs and a view pager, looked up by id; it
 * writes no values itself.
 */
package com.jalrotro.xinyongjz.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrotro.xinyongjz.R;

public class OrderBinding extends BaseBinding {
    public final View statusBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public OrderBinding(View root) {
        // Each field is null when the layout lacks the matching id, since findViewById returns
        // null then.
        super(root);
        statusBar = root.findViewById(R.id.status_bar);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}

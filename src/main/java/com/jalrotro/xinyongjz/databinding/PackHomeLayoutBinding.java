/*
 * Binding for the home page layout: a status bar spacer, four summary text views, and tabs with a
 * view pager, looked up by id and never written by the binding.
 */
package com.jalrotro.xinyongjz.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.xinyongjz.R;

public class PackHomeLayoutBinding extends BaseBinding {
    public final View statusBar;
    public final TextView todayExpenseText, expensesText, incomeText, monthExpenseText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public PackHomeLayoutBinding(View root) {
        // Each findViewById gives null when the layout lacks that id, and the field then stays
        // null.
        super(root);
        statusBar = root.findViewById(R.id.status_bar);
        todayExpenseText = root.findViewById(R.id.today_expense_text);
        expensesText = root.findViewById(R.id.expenses_text);
        incomeText = root.findViewById(R.id.income_text);
        monthExpenseText = root.findViewById(R.id.month_expense_text);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}

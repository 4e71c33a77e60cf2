/*
 * Binding for the main page's bottom tabs: the radio group and its home button, looked up by id.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrotro.xinyongjz.R;

public class PackingMainLayoutBinding extends BaseBinding {
    public final RadioGroup tabGroup;
    public final RadioButton homeRadio;

    public PackingMainLayoutBinding(View root) {
        super(root);
        tabGroup = root.findViewById(R.id.tab_group);
        homeRadio = root.findViewById(R.id.rb_home);
    }
}

/*
 * Binding for the container layout, exposing only the title bar that ContainerActivity titles and
 * ContainerFullActivity hides.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.widgets.TitleBar;

public class ContainerBinding extends BaseBinding {
    public final TitleBar titleBar;

    public ContainerBinding(View root) {
        super(root);
        titleBar = root.findViewById(R.id.title_bar);
    }
}

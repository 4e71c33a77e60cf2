/*
 * Binding for a row whose root view is itself the text view; a root of any other type fails the
 * cast.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.TextView;

public class TextItemBinding extends BaseBinding {
    public final TextView tvText;

    public TextItemBinding(View root) {
        super(root);
        tvText = (TextView) root;
    }
}

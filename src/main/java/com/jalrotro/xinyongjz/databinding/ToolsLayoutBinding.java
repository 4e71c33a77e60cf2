/*
 * Binding for the tools page, whose six cards share one click listener.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;

import com.jalrotro.xinyongjz.R;

public class ToolsLayoutBinding extends BaseBinding {
    public ToolsLayoutBinding(View root) {
        super(root);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The listener must switch on the view id; a missing card id makes the loop throw.
        for (int id : new int[]{R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}

/*
 * Wraps a single TextView used as a status line, which HttpManager drives during requests.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.TextView;

public class LoadingStatusView extends BaseBinding {
    /**
     * The root passed here must be a TextView, since setStatus casts it.
     */
    public LoadingStatusView(View root) {
        super(root);
    }

    /**
     * Shows the loading or error text; null hides the view.
     */
    public void setStatus(String status) {
        ((TextView) getRoot()).setText(status);
        // GONE also removes the view from layout, so a hidden status line takes no space.
        getRoot().setVisibility(status == null ? View.GONE : View.VISIBLE);
    }
}

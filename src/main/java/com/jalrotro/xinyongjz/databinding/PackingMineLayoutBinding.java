/*
 * Binding for the personal page: a status view, a phone number text and five menu rows sharing one
 * click listener.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.TextView;

import com.jalrotro.xinyongjz.R;

public class PackingMineLayoutBinding extends BaseBinding {
    public final LoadingStatusView statusView;
    public final TextView phoneText;

    public PackingMineLayoutBinding(View root) {
        super(root);
        statusView = new LoadingStatusView(root.findViewById(R.id.status_view));
        phoneText = root.findViewById(R.id.phone_text);
    }

    public void setClickListener(View.OnClickListener listener) {
        // One listener serves all five rows, so it must switch on the view id; a missing id
        // throws, since the lookup result is used directly.
        for (int id : new int[]{R.id.tv_my_info, R.id.tv_my_bank, R.id.tv_about_us, R.id.tv_message, R.id.tv_settings}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}

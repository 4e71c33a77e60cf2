/*
 * Binding for one progress row: top and bottom connector views, a dot image and a status text,
 * looked up by id with no values set.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotro.xinyongjz.R;

public class ProgressItemBinding extends BaseBinding {
    public final View lineTop, lineBottom;
    public final ImageView ivDot;
    public final TextView tvStatus;

    public ProgressItemBinding(View root) {
        super(root);
        lineTop = root.findViewById(R.id.line_top);
        lineBottom = root.findViewById(R.id.line_bottom);
        ivDot = root.findViewById(R.id.iv_dot);
        tvStatus = root.findViewById(R.id.tv_status);
    }
}

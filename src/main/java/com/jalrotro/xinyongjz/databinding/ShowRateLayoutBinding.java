/*
 * Binding for the rate page: it exposes the rate image and keeps the ShowRateFragment handed to
 * setFragment in a private field.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.ImageView;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.packingui.ShowRateFragment;

public class ShowRateLayoutBinding extends BaseBinding {
    public final ImageView rateImage;
    private ShowRateFragment fragment;

    public ShowRateLayoutBinding(View root) {
        super(root);
        rateImage = root.findViewById(R.id.rate_image);
    }

    public void setFragment(ShowRateFragment fragment) {
        this.fragment = fragment;
    }
}

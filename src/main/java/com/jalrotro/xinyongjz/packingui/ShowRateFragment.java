/*
 * Shows one rate table image, chosen by the "pageType" string in the fragment arguments;
 * ToolsFragment sends "1" through "4". Any other value matches no case and leaves the image as the
 * layout defines it.
 */
package com.jalrotro.xinyongjz.packingui;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.ShowRateLayoutBinding;
import com.jalrotro.xinyongjz.base.BaseFragment;

public class ShowRateFragment extends BaseFragment<ShowRateLayoutBinding> {
    private String pageType = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_rate;
    }

    @Override
    protected void initData() {
        // Exposes this fragment to the layout's binding expressions.
        binding.setFragment(this);
        pageType = getArguments().getString("pageType");
        // The mapping is not in order: "1" shows view3, "2" view1, "3" view4 and "4" view2.
        switch (pageType) {
            case "1":
                binding.rateImage.setImageResource(R.mipmap.icon_lilv_view3);
                break;
            case "2":
                binding.rateImage.setImageResource(R.mipmap.icon_lilv_view1);
                break;
            case "3":
                binding.rateImage.setImageResource(R.mipmap.icon_lilv_view4);
                break;
            case "4":
                binding.rateImage.setImageResource(R.mipmap.icon_lilv_view2);
                break;
        }
    }


}

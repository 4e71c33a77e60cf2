/*
 * Tools tab of six cards; each click opens ContainerActivity with a Bundle giving the page title
 * and page name. Cards 1 and 2 open two calculator pages, titled equal-installment repayment and
 * personal income tax. Cards 3 to 6 all open ShowRateFragment and differ only in their title and a
 * pageType string from "1" to "4", which that fragment maps to a rate image.
 */
package com.jalrotro.xinyongjz.packingui;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.ToolsLayoutBinding;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;

public class ToolsFragment extends BaseFragment<ToolsLayoutBinding> implements View.OnClickListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tools;
    }

    @Override
    protected void initData() {
        // Sets this fragment as the layout's click listener, so the bound cards deliver their
        // clicks to onClick.
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view id not listed fall through without action.
        switch (view.getId()) {
            case R.id.card_1: {
                Bundle dengebenxi = new Bundle();
                dengebenxi.putString("page_title", "等额本息还款");
                dengebenxi.putString("page_name", "Calculator1Fragment");
                openActivity(ContainerActivity.class, dengebenxi);
            }
            break;
            case R.id.card_2: {
                Bundle gerensuodeshui = new Bundle();
                gerensuodeshui.putString("page_title", "个人所得税");
                gerensuodeshui.putString("page_name", "Calculator2Fragment");
                openActivity(ContainerActivity.class, gerensuodeshui);
            }
            break;
            case R.id.card_3: {
                Bundle lilv = new Bundle();
                lilv.putString("page_title", "活期和定期利率");
                lilv.putString("page_name", "ShowRateFragment");
                // This value must match a case in ShowRateFragment.initData; a pageType it does
                // not list leaves the rate image unset.
                lilv.putString("pageType", "1");
                openActivity(ContainerActivity.class, lilv);
            }
            break;
            case R.id.card_4: {
                Bundle lilv = new Bundle();
                lilv.putString("page_title", "零存整取利率");
                lilv.putString("page_name", "ShowRateFragment");
                // "2" selects the lump-sum deposit rate image, the title shown being the
                // installment-savings rate.
                lilv.putString("pageType", "2");
                openActivity(ContainerActivity.class, lilv);
            }
            break;
            case R.id.card_5: {
                Bundle lilv = new Bundle();
                lilv.putString("page_title", "贷款基准利率");
                lilv.putString("page_name", "ShowRateFragment");
                // "3" selects the benchmark loan rate image in ShowRateFragment.
                lilv.putString("pageType", "3");
                openActivity(ContainerActivity.class, lilv);
            }
            break;
            case R.id.card_6: {
                Bundle lilv = new Bundle();
                lilv.putString("page_title", "公积金贷款基准利率");
                lilv.putString("page_name", "ShowRateFragment");
                // "4" selects the housing provident fund loan rate image, the last of the four
                // cases ShowRateFragment handles.
                lilv.putString("pageType", "4");
                openActivity(ContainerActivity.class, lilv);
            }
            break;
        }
    }
}

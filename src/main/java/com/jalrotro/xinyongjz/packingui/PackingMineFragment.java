/*
 * Implements the "mine" tab: a titled page whose menu rows open pages in ContainerActivity, each
 * described by a Bundle holding a page title and a page name. onResume shows the stored phone
 * number in masked form every time the tab returns. The bank card row first asks the server for
 * the user's verification status and then picks which page to open from the reply.
 */
package com.jalrotro.xinyongjz.packingui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.PackingMineLayoutBinding;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.ToastUtils;
import com.jalrotro.xinyongjz.http.HttpManager;
import com.jalrotro.xinyongjz.http.HttpSubscriber;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;
import com.jalrotro.xinyongjz.vo.PerfectInfoStatusVo;

public class PackingMineFragment extends BaseFragment<PackingMineLayoutBinding>
        implements View.OnClickListener {

    @Override
    protected LoadingStatusView getStatusView() {
        // Supplies BaseFragment with this layout's loading status view.
        return binding.statusView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_packing_mine;
    }

    @Override
    protected void initData() {
        binding.setClickListener(this);
        setupTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a phone number saved on another page appears as soon as the
        // user comes back.
        String userPhone = SpUtils.getString("userPhone");
        if (!TextUtils.isEmpty(userPhone)) {
            // Mask the middle digits of the phone number
            String phonePrefix = userPhone.substring(0, 3);
            // For an 11-digit number, 12345678901 shows as 123****8901: the first three characters
            // and everything from index 7 onward are kept, and four stars replace indexes 3 to 6.
            String phoneSuffix = userPhone.substring(7);
            binding.phoneText.setText(phonePrefix + "****" + phoneSuffix);
        }
    }

    private void setupTitleBar() {
        titleBar.setTitle("我的", false, true);
    }

    @Override
    public void onClick(View v) {
        // Each row builds a fresh Bundle of page_title and page_name and opens ContainerActivity
        // with it; the bank card row instead goes through checkBankCard, which waits for a server
        // reply.
        switch (v.getId()) {
            case R.id.tv_my_info:
                Bundle args = new Bundle();
                args.putString("page_title", "意见反馈");
                args.putString("page_name", "FeedbackFragment");
                openActivity(ContainerActivity.class, args);
                break;
            case R.id.tv_my_bank:
                checkBankCard();
                break;
            case R.id.tv_about_us:
                Bundle about = new Bundle();
                about.putString("page_title", "关于我们");
                about.putString("page_name", "AboutUsFragment");
                openActivity(ContainerActivity.class, about);
                break;
            case R.id.tv_message: {
                Bundle messageArgs = new Bundle();
                messageArgs.putString("page_title", "消息中心");
                messageArgs.putString("page_name", "MessageFragment");
                openActivity(ContainerActivity.class, messageArgs);
            }
            break;
            case R.id.tv_settings: {
                Bundle setting = new Bundle();
                setting.putString("page_title", "安全设置");
                setting.putString("page_name", "SettingsFragment");
                openActivity(ContainerActivity.class, setting);
            }
            break;
        }
    }

    private void checkBankCard() {
        // The request goes through HttpManager.handleObservable(this), and its result reaches
        // onSuccess as an Object that is cast to PerfectInfoStatusVo.
        HttpManager.getApi()
                .queryPerfectInfo()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object t) {
                        handleVerifyStatus((PerfectInfoStatusVo) t);
                    }

                    protected void handleVerifyStatus(PerfectInfoStatusVo status) {
                        // An isVerified of 0 stops with a toast and any other value continues;
                        // then an isCard of 0 selects the bind-card page and any other value
                        // selects the card page.
                        if (status.getIsVerified() == 0) {
                            ToastUtils.show("您尚未进行实名认证");
                        } else {
                            Bundle args = new Bundle();
                            args.putString("page_title", "绑定银行卡");
                            if (status.getIsCard() == 0) {
                                args.putString("page_name", "BindBankCardFragment");
                            } else {
                                args.putString("page_name", "BankCardFragment");
                            }
                            // Qualified with PackingMineFragment.this to reach the fragment's
                            // openActivity from inside the anonymous subscriber.
                            PackingMineFragment.this.openActivity(ContainerActivity.class, args);
                        }
                    }
                });
    }
}

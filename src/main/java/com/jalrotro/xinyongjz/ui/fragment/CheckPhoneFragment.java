/*
 * Takes a phone number on the sign-in page and, once one is given, closes the host activity so the
 * screen before it sees the signed-in state.
 */
package com.jalrotro.xinyongjz.ui.fragment;

import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.databinding.CheckPhoneBinding;
import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.StringUtils;
import com.jalrotro.xinyongjz.util.ToastUtils;

/**
 * Stand-in for the sign-in service, which this part of the program does not hold: the phone
 * number typed is stored under "userPhone", which is what signed in means to App.isLogin().
 */
public class CheckPhoneFragment extends BaseFragment<CheckPhoneBinding> implements View.OnClickListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_check_phone;
    }

    @Override
    protected void initData() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input of only spaces counts as empty and keeps the page open with a
        // toast.
        String phone = binding.etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // Any non-empty text is stored; its format is not checked.
        SpUtils.putString("userPhone", phone);
        // Closes the whole host activity, not just this page.
        activity.finish();
    }
}

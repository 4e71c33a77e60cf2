/*
 * Binding for the order cancel page: a loading status, four money lines and a next button.
 * setCancelOrderVo writes three of the money lines, each as a fixed label followed by a field of
 * the value object.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.vo.CancelOrderVo;

public class OrderCancelBinding extends BaseBinding {
    public final LoadingStatusView loadingStatus;
    public final TextView tvPerPayMoney, tvPenaltyAmount, tvLateMoney, tvTotalMoney;
    public final Button btnNext;

    public OrderCancelBinding(View root) {
        super(root);
        // The loading_status view gets its own LoadingStatusView binding.
        loadingStatus = new LoadingStatusView(root.findViewById(R.id.loading_status));
        tvPerPayMoney = root.findViewById(R.id.tv_per_pay_money);
        tvPenaltyAmount = root.findViewById(R.id.tv_penalty_amount);
        tvLateMoney = root.findViewById(R.id.tv_late_money);
        tvTotalMoney = root.findViewById(R.id.tv_total_money);
        btnNext = root.findViewById(R.id.btn_next);
    }

    /**
     * The next button is the only view that takes this listener.
     */
    public void setListener(View.OnClickListener listener) {
        btnNext.setOnClickListener(listener);
    }

    /**
     * Example: a per-pay value of 100 shows as the label followed by 100; a null field prints as
     * null through string concatenation.
     */
    public void setCancelOrderVo(CancelOrderVo vo) {
        tvPerPayMoney.setText("本期应还：" + vo.getPerPayMoney());
        tvPenaltyAmount.setText("违约金：" + vo.getPenaltyAmount());
        tvLateMoney.setText("滞纳金：" + vo.getLateMoney());
    }
}

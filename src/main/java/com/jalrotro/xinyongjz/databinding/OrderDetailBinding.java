/*
 * Binding for the order detail page: a header of text views, a progress recycler view and three
 * buttons. setListener sends all three button clicks to one listener, and setOrderVo fills four
 * header lines from an OrderVo.
 */
package com.jalrotro.xinyongjz.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.vo.OrderVo;

public class OrderDetailBinding extends BaseBinding {
    public final View layoutHeader;
    public final TextView tvHeaderStatus, tvHeaderTitle, tvHeaderAmount, tvHeaderDate, tvHeaderDesc, tvArriveBank;
    public final RecyclerView rvProgress;
    public final Button btnNewH5, btnDelay, btnNext;

    public OrderDetailBinding(View root) {
        super(root);
        layoutHeader = root.findViewById(R.id.layout_header);
        tvHeaderStatus = root.findViewById(R.id.tv_header_status);
        tvHeaderTitle = root.findViewById(R.id.tv_header_title);
        tvHeaderAmount = root.findViewById(R.id.tv_header_amount);
        tvHeaderDate = root.findViewById(R.id.tv_header_date);
        tvHeaderDesc = root.findViewById(R.id.tv_header_desc);
        tvArriveBank = root.findViewById(R.id.tv_arrive_bank);
        rvProgress = root.findViewById(R.id.rv_progress);
        btnNewH5 = root.findViewById(R.id.btn_new_h5);
        btnDelay = root.findViewById(R.id.btn_delay);
        btnNext = root.findViewById(R.id.btn_next);
    }

    /**
     * One listener for all three buttons, so it must tell them apart by the clicked view's id; a
     * later call replaces it on all three at once.
     */
    public void setListener(View.OnClickListener listener) {
        btnNewH5.setOnClickListener(listener);
        btnDelay.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
    }

    /**
     * Writes status, amount, date and description only; the title and bank lines keep whatever the
     * layout gives them.
     */
    public void setOrderVo(OrderVo vo) {
        tvHeaderStatus.setText(vo.getStatusStr());
        tvHeaderAmount.setText(vo.getAmount());
        tvHeaderDate.setText(vo.getDate());
        tvHeaderDesc.setText(vo.getDesc());
    }
}

/*
 * Shows one order's details and its progress timeline, and reloads them from orderDetail each time
 * the fragment resumes. The numeric order status drives the header colours and which action
 * buttons are visible; the timeline adapter reads the same status to colour its rows.
 * renewalRemains is taken from the response and decides how the renewal button behaves. Button
 * clicks open other pages in ContainerFullActivity, passing string extras built by
 * startFullContainer.
 */
package com.jalrotro.xinyongjz.ui.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.library.rvlib.ViewHolder;
import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.OrderDetailBinding;
import com.jalrotro.xinyongjz.databinding.ProgressItemBinding;
import com.jalrotro.xinyongjz.callback.DialogCallback;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.DialogUtils;
import com.jalrotro.xinyongjz.http.HttpManager;
import com.jalrotro.xinyongjz.http.HttpSubscriber;
import com.jalrotro.xinyongjz.ui.activity.ContainerFullActivity;
import com.jalrotro.xinyongjz.vo.LogisticsVo;
import com.jalrotro.xinyongjz.vo.OrderVo;

public class OrderDetailFragment extends BaseFragment<OrderDetailBinding> implements View.OnClickListener {
    private String orderId;
    /**
     * Holds the latest loaded order. It is null until the first response, and both onClick and the
     * adapter's onBind read it.
     */
    private OrderVo orderVo;
    /**
     * Built once in initAdapter; every reload clears it and refills it from the order's history
     * list.
     */
    private CommonAdapter<LogisticsVo> logisticsAdapter;
    /**
     * Renewals left as reported by the server. A value of -1 disables the renewal button; 0 shows
     * a tip; 1 asks for confirmation first; any other value opens the renewal page at once.
     */
    private int renewalRemains;

    @Override
    protected void initData() {
        binding.setListener(this);
        initArguments();
        // The adapter must exist before onResume triggers the first load, because bindOrderDetail
        // calls it straight away.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than initData refreshes the status and buttons when the user
        // comes back from the repayment or renewal pages.
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        HttpManager.getApi().orderDetail(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindOrderDetail((OrderVo) o);
                    }

                    protected void bindOrderDetail(OrderVo vo) {
                        // Clears the old rows first so that repeated resumes do not pile up
                        // duplicate history entries.
                        if (!logisticsAdapter.getData().isEmpty()){
                            logisticsAdapter.clearData();
                        }
                        // orderVo is assigned before addData, because binding the new rows reads
                        // orderVo.getStatus() and the history size.
                        orderVo = vo;
                        if (vo.getHistoryList() != null) {
                            logisticsAdapter.addData(vo.getHistoryList());
                        }
                        binding.setOrderVo(vo);
                        StringBuffer arriveBank = new StringBuffer();
                        arriveBank.append("到账银行：");
                        if (!TextUtils.isEmpty(vo.getUserCardType())) { //到账银行
                            arriveBank.append(vo.getUserCardType());
                            String userCardCode = vo.getUserCardCode();
                            if (!TextUtils.isEmpty(userCardCode)) {
                                // Only codes longer than four characters get a suffix with their
                                // last four digits. For example, "6222021234" adds "（1234）". A
                                // code of four or fewer characters shows the card type alone.
                                if (userCardCode.length() > 4) {
                                    arriveBank.append("（");
                                    arriveBank.append(userCardCode.substring(userCardCode.length() - 4));
                                    arriveBank.append("）");
                                }
                            }
                        }
                        binding.tvArriveBank.setText(arriveBank.toString());
                        // The H5 button is shown only when market info exists. onClick relies on
                        // this when it calls getMarketInfo().getAndroidUrl() without a null check.
                        if(orderVo.getMarketInfo()!=null){
                            binding.btnNewH5.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnNewH5.setVisibility(View.GONE);
                        }
                        // The value arrives as a string and is parsed to int. When it is null it
                        // becomes 2, which the renewal switch in onClick treats like any unlisted
                        // count and opens the renewal page directly.
                        if (vo.getRenewalRemains() != null) {
                            renewalRemains = Integer.parseInt(vo.getRenewalRemains());
                        } else {
                            renewalRemains = 2;
                        }
                        // Only this case changes the button's text, colour and enabled state; no
                        // other branch here resets them.
                        if(renewalRemains == -1){
                            binding.btnDelay.setText("该平台不支持续期");
                            binding.btnDelay.setTextColor(Color.GRAY);
                            binding.btnDelay.setEnabled(false);
                        }

                        // Statuses 4, 5, 8, 11, 13 and 14 get a light header with dark text and no
                        // buttons. Statuses 7 and 10 get the theme header with only the repay
                        // button. Statuses 3 and 12 also show the renewal button. Any other status
                        // gets the theme header with no buttons.
                        switch (orderVo.getStatus()) {
                            case 4:
                            case 5:
                                binding.layoutHeader.setBackgroundColor(0xfff9f9f9);
                                // The status label is disabled only in the light-header groups;
                                // the theme-coloured branches leave its enabled state as it was.
                                binding.tvHeaderStatus.setEnabled(false);
                                binding.tvHeaderStatus.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderTitle.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderAmount.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderDate.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderDesc.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.btnNext.setVisibility(View.GONE);
                                binding.btnDelay.setVisibility(View.GONE);

                                break;
                            case 7:
                            case 10:
                                binding.layoutHeader.setBackgroundResource(R.drawable.shape_theme_color_bg);
                                binding.tvHeaderStatus.setTextColor(0xfff9f9f9);
                                binding.tvHeaderTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderAmount.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDate.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDesc.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                // The repay button's text is set every time it is made visible, so
                                // it reads the same whether it was hidden or shown before.
                                binding.btnNext.setText("立即还款");
                                binding.btnNext.setVisibility(View.VISIBLE);
                                binding.btnDelay.setVisibility(View.GONE);
                                break;
                            case 3:
                            case 12:
                                binding.layoutHeader.setBackgroundResource(R.drawable.shape_theme_color_bg);
                                binding.tvHeaderStatus.setTextColor(0xfff9f9f9);
                                binding.tvHeaderTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderAmount.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDate.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDesc.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.btnNext.setText("立即还款");
                                binding.btnNext.setVisibility(View.VISIBLE);
                                // 3 and 12 are the only statuses for which the renewal button is
                                // made visible; its behaviour on click then depends on
                                // renewalRemains.
                                binding.btnDelay.setVisibility(View.VISIBLE);
                                break;
                            case 8:
                            case 11:
                            case 13:
                            case 14:
                                binding.layoutHeader.setBackgroundColor(0xfff9f9f9);
                                binding.tvHeaderStatus.setEnabled(false);
                                binding.tvHeaderStatus.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderTitle.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderAmount.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderDate.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.tvHeaderDesc.setTextColor(ContextCompat.getColor(activity, R.color.black_text));
                                binding.btnNext.setVisibility(View.GONE);
                                binding.btnDelay.setVisibility(View.GONE);
                                break;
                            // Any status not listed above, including 2, hides both action buttons.
                            default:
                                binding.layoutHeader.setBackgroundResource(R.drawable.shape_theme_color_bg);
                                binding.tvHeaderStatus.setTextColor(0xfff9f9f9);
                                binding.tvHeaderTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderAmount.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDate.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.tvHeaderDesc.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                binding.btnDelay.setVisibility(View.GONE);
                                binding.btnNext.setVisibility(View.GONE);
                                break;
                        }

                    }
                });
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("orderId");
        }
    }

    private void initAdapter() {
        // Every row uses view type 0 and the same timeline item layout.
        logisticsAdapter = new CommonAdapter<LogisticsVo>()
                .setItemViewTypeProvider(new CommonAdapter.ItemViewTypeProvider<Integer>() {
                    @Override
                    public int getItemViewType(int position) {
                        return 0;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_order_progress_axis;
                    }
                })
                .setOnBindViewListener(new CommonAdapter.OnBindViewListener<Integer>() {
                    @Override
                    public void onBind(ViewHolder<Integer> holder, Integer position) {
                        ProgressItemBinding itemBinding = (ProgressItemBinding) holder.getBinding();
                        // The regex matches a literal backslash followed by n and swaps it for a
                        // real line break. For example, "Paid\\nToday" becomes two lines.
                        String statusStr = logisticsAdapter.getData().get(position).getStatusStr().replaceAll("\\\\n", "\n");
                        itemBinding.tvStatus.setText(statusStr);
                        // The grey statuses here are the same set that gets the light header, so a
                        // closed order's timeline is fully grey.
                        switch (orderVo.getStatus()) {
                            case 4:
                            case 5:
                            case 8:
                            case 11:
                            case 13:
                            case 14:
                                itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                itemBinding.ivDot.setImageResource(R.drawable.shape_circle_gray);
                                itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                break;
                            default:
                                itemBinding.lineTop.setBackgroundResource(R.color.theme_color);
                                itemBinding.ivDot.setImageResource(R.drawable.shape_circle_blue);
                                itemBinding.lineBottom.setBackgroundResource(R.color.theme_color);
                                break;
                        }
                        // With a single entry, both connector lines are hidden and only the dot is
                        // left. The else branch below sets visibility again for every position,
                        // because rows are recycled.
                        if (orderVo != null && orderVo.getHistoryList().size() == 1) { //只有一条进度时
                            itemBinding.lineTop.setVisibility(View.INVISIBLE);
                            itemBinding.lineBottom.setVisibility(View.INVISIBLE);
                        } else {
                            // With three rows: row 0 shows only its bottom line, row 1 shows both
                            // lines, and row 2 shows only its top line.
                            if (position == 0) { //第一条
                                itemBinding.lineTop.setVisibility(View.INVISIBLE);
                                itemBinding.lineBottom.setVisibility(View.VISIBLE);
                            } else if (position == logisticsAdapter.getData().size() - 1) { //最后一条
                                itemBinding.lineTop.setVisibility(View.VISIBLE);
                                itemBinding.lineBottom.setVisibility(View.INVISIBLE);
                            } else {
                                itemBinding.lineTop.setVisibility(View.VISIBLE);
                                itemBinding.lineBottom.setVisibility(View.VISIBLE);
                            }

                            // For status 2 the last step's dot and top line, and the bottom line
                            // of the step before it, are turned grey. With three rows, row 1's
                            // bottom line and row 2's top line and dot go grey. A single-row list
                            // never reaches this.
                            if (orderVo.getStatus() == 2) {    //状态为2时，最后一段进度置灰
                                if (position == logisticsAdapter.getData().size() - 1) { //最后一条
                                    itemBinding.lineTop.setBackgroundResource(R.color.gray);
                                    itemBinding.ivDot.setImageResource(R.drawable.shape_circle_gray);
                                } else if (position == logisticsAdapter.getData().size() - 2) {
                                    itemBinding.lineBottom.setBackgroundResource(R.color.gray);
                                }
                            }
                        }
                    }
                })
                .bindTo(binding.rvProgress);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful load do nothing, since every branch needs order data.
        if (orderVo == null) return;
        switch (v.getId()) {
            case R.id.btn_next:  //还款
                    // Opens OrderCancelFragment with orderType "1". That fragment passes the type
                    // on to its payment calls, while the renewal branches below send "2".
                    startFullContainer("orderId", orderId,"orderType","1", "page_name", "OrderCancelFragment");
                    break;
            case R.id.btn_new_h5:
                // Nothing opens when the Android URL is empty; the page title is passed as an
                // empty string.
                if(!TextUtils.isEmpty(orderVo.getMarketInfo().getAndroidUrl())){
                    startFullContainer("page_title", "", "page_name", "WebPageFragment",
                            "url", orderVo.getMarketInfo().getAndroidUrl());
                }

                break;

            case R.id.btn_delay:    //续期
                switch (renewalRemains) {
                    // No renewals left: only a tip dialog built from the dialog_zero_text string
                    // is shown.
                    case 0:
                        DialogUtils.showTipDialog(activity, getResources().getString(R.string.dialog_zero_text),
                                "确定", true, true, null);
                        break;
                    case 1:
                        // One renewal left: the user must confirm before the renewal page opens,
                        // because this is the last one allowed.
                        DialogUtils.showConfirmDialog(activity, "您当前<font color='#EF6161'>剩余1次</font>履约延长次数，本订单下次将无法再申请延长履约期，如有疑问请咨询客服。",
                                "取消", "继续申请", true, new DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        startFullContainer("orderId", orderId,"orderType","2", "page_name", "DelayContractFragment");
                                    }
                                });
                        break;
                    default:
                        startFullContainer("orderId", orderId,"orderType","2", "page_name", "DelayContractFragment");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts three key/value string pairs into one bundle for ContainerFullActivity. Callers pass
     * page_name as one pair, and that pair picks the page shown there.
     */
    private void startFullContainer(String key1, String value1, String key2, String value2,
                                    String key3, String value3) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        bundle.putString(key3, value3);
        openActivity(ContainerFullActivity.class, bundle);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }
}

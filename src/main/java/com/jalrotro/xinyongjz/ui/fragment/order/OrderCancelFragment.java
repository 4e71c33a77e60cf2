/*
 * Shows what the user owes to settle one order and takes them through payment. The order id and
 * type come from the fragment arguments. requestCancelInfo fetches the amounts, binds them, shows
 * the summed total and enables the next button. A click on that button opens the payment-type
 * dialog, and then a password dialog for each chosen type. pay either opens the pay page in
 * ContainerActivity or asks huichaoPay for a URL and opens it with an ACTION_VIEW intent. The
 * fragment is registered with EventBus from initData until onDestroyView, so a PaySuccessEvent can
 * finish the host activity.
 */
package com.jalrotro.xinyongjz.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.databinding.OrderCancelBinding;
import com.jalrotro.xinyongjz.callback.PayTypeCallback;
import com.jalrotro.xinyongjz.callback.PaySuccessEvent;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.AppUtils;
import com.jalrotro.xinyongjz.util.DialogUtils;
import com.jalrotro.xinyongjz.util.MoneyUtils;
import com.jalrotro.xinyongjz.util.ToastUtils;
import com.jalrotro.xinyongjz.http.HttpManager;
import com.jalrotro.xinyongjz.http.HttpSubscriber;
import com.jalrotro.xinyongjz.ui.activity.ContainerActivity;
import com.jalrotro.xinyongjz.vo.AliPayVo;
import com.jalrotro.xinyongjz.vo.CancelOrderVo;
import com.jalrotro.xinyongjz.vo.MapResult;
import com.jalrotro.xinyongjz.widgets.PayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCancelFragment extends BaseFragment<OrderCancelBinding> implements View.OnClickListener {
    /**
     * Both values come in as strings, but pay runs each through Integer.parseInt. By the time the
     * user pays they must therefore hold decimal integers, or a NumberFormatException is thrown.
     */
    private String orderId, orderType;
    /**
     * Stays null until the cancel-info request succeeds; set inside handleCancelInfo.
     */
    private CancelOrderVo cancelOrderVo;

    @Override
    protected LoadingStatusView getStatusView() {
        return binding.loadingStatus;
    }

    @Override
    protected void initData() {
        // This registration is paired with the unregister call in onDestroyView; onPaySuccessEvent
        // can only be delivered between the two.
        EventBus.getDefault().register(this);
        binding.setListener(this);
        // Arguments must be read before loadData, because requestCancelInfo checks orderId and
        // sends it.
        initArguments();
        setupTitleBar();
        loadData();
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("orderId");
            orderType = args.getString("orderType");
        }
    }

    private void setupTitleBar() {
        titleBar.setTitle("立即还款", true);
    }

    private void loadData() {
        requestCancelInfo();
    }

    private void requestCancelInfo() {
        // With no order id, no request is sent, so the total is not filled in and btnNext is not
        // enabled by this code.
        if (TextUtils.isEmpty(orderId)) return;
        HttpManager.getApi().cancelOrderInfo(orderId)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The subscriber hands over an untyped Object; the cast assumes
                        // cancelOrderVo returns a MapResult wrapping a CancelOrderVo.
                        handleCancelInfo((MapResult<CancelOrderVo>) o);
                    }

                    protected void handleCancelInfo(MapResult<CancelOrderVo> mapResult) {
                        cancelOrderVo = mapResult.getMap();
                        binding.setCancelOrderVo(cancelOrderVo);
                        // The total is the per-period amount plus the penalty plus the late fee,
                        // summed by two nested MoneyUtils.add calls on their string values. For
                        // example, 100, 5 and 2.5 add up to 107.5, formatted however
                        // MoneyUtils.add formats its result.
                        String cancelMoney = MoneyUtils.add(cancelOrderVo.getPerPayMoney(),
                                MoneyUtils.add(cancelOrderVo.getPenaltyAmount(), cancelOrderVo.getLateMoney()));
                        binding.tvTotalMoney.setText(cancelMoney);
                        // The button is switched on only after the amounts are bound, so the user
                        // reaches payment with a total already shown.
                        binding.btnNext.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Guards the same missing-id case as requestCancelInfo, since pay later parses
                // orderId.
                if (TextUtils.isEmpty(orderId)) return;
                showPayTypeDialog();
                break;
            default:
                break;
        }
    }

    private void showPayTypeDialog(){
        DialogUtils.showPayTypeDialog(activity, new PayTypeCallback<Integer>() {
            @Override
            public void onPayTypeSelected(Integer selectResId, boolean isUseBalance, boolean isUseZhifubao) {
                // Only the confirm button of the type dialog is acted on; any other id falls
                // through with nothing done.
                switch (selectResId){
                    case R.id.btn_confirm:
                        // Both flags can be true at once, and then a password dialog is shown for
                        // each type in turn: payType 1 first, then 2.
                        if (isUseBalance || isUseZhifubao){
                            if (isUseBalance){
                                showPayDialog(1);
                            }

                            if (isUseZhifubao){
                                if(AppUtils.isAlipayInstalled(activity)){
                                    showPayDialog(2);
                                }else {
                                    ToastUtils.showLong("您尚未安装支付宝App，请前往应用市场下载");
                                    // Returning here skips DialogUtils.dismiss, so the type dialog
                                    // stays open. A balance password dialog may already have been
                                    // shown by then.
                                    return;
                                }

                            }
                            DialogUtils.dismiss();
                        }else {
                            ToastUtils.showShort("请选择支付方式");
                        }
                        break;
                }

            }
        });
    }

    /**
     * The int parameter hides the String field of the same name. The current activity is finished
     * right after the container is opened, so back navigation does not return here.
     */
    private void jumpToPayContainer(int orderId, int type, String pageTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putInt("type", type);
        bundle.putString("page_name", "PayFragment");
        bundle.putString("page_title", pageTitle);
        openActivity(ContainerActivity.class, bundle);
        activity.finish();
    }

    /**
     * payType is carried through the listener into pay. A value of 1 leads to the container page;
     * any other value leads to the huichaoPay request.
     */
    private void showPayDialog(final int payType) {
        PayDialog payDialog = new PayDialog();
        payDialog.setOnPayListener(new PayDialog.OnPayListener() {
            @Override
            public void onForgetPassword() {
                Bundle bundle = new Bundle();
                bundle.putString("page_title", "找回交易密码");
                bundle.putString("page_name", "PayPwdSmsFragment");
                openActivity(ContainerActivity.class, bundle);
            }

            @Override
            public void onPasswordInput(String psw) {
                pay(payType);
            }
        }).show(this);
    }

    private void pay(int payType) {

        // Type 1 goes to PayFragment in ContainerActivity, with the parsed order id and order type
        // as int extras.
        if(1==payType){  //余额支付

            jumpToPayContainer(Integer.parseInt(orderId), Integer.parseInt(orderType), "支付");

        }else {
            Log.e("orderId",orderId+"-----------------"+orderType);
            // The order id and type are parsed to int here as well. The last argument is passed as
            // given.
            HttpManager.getApi().huichaoPay(Integer.parseInt(orderId), Integer.parseInt(orderType), 1)
                    .compose(HttpManager.handleObservable(this))
                    .subscribe(new HttpSubscriber(activity) {
                        @Override
                        protected void onSuccess(Object o) {
                            handleAliPay((AliPayVo) o);
                        }

                        protected void handleAliPay(AliPayVo aliPayVo) {
                            // A non-empty URL is opened with an ACTION_VIEW intent and this
                            // activity is finished. An empty one only shows a toast, and the
                            // screen stays open.
                            if(!TextUtils.isEmpty(aliPayVo.getMap().getUrl())){
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliPayVo.getMap().getUrl()));
                                OrderCancelFragment.this.startActivity(intent);
                                activity.finish();
                            }else{
                                ToastUtils.showShort("url地址为空");
                            }


                        }

                    });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView rather than onDestroy, which matches registration in
        // initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finishing the activity here is made from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        activity.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_cancel;
    }
}

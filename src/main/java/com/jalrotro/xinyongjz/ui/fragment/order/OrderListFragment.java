/*
 * Shows one list of orders, picked by the type argument, as text rows and opens an order's detail
 * page on tap. initData first builds and attaches the adapter, then requests the orders of that
 * type; the answer is appended to the rows, and loading and errors show in the layout's status
 * view.
 */
package com.jalrotro.xinyongjz.ui.fragment.order;

import android.os.Bundle;
import android.view.View;

import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.library.rvlib.ViewHolder;
import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.databinding.ListBinding;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.databinding.TextItemBinding;
import com.jalrotro.xinyongjz.http.HttpManager;
import com.jalrotro.xinyongjz.http.HttpSubscriber;
import com.jalrotro.xinyongjz.ui.activity.ContainerFullActivity;
import com.jalrotro.xinyongjz.vo.MapResult;
import com.jalrotro.xinyongjz.vo.OrderVo;

import java.util.List;

/**
 * One tab of OrderFragment: "type" 0 lists the open orders, 1 the closed ones. A row opens its
 * OrderDetailFragment.
 */
public class OrderListFragment extends BaseFragment<ListBinding> {
    private CommonAdapter<OrderVo> orderAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected LoadingStatusView getStatusView() {
        return binding.statusView;
    }

    @Override
    protected void initData() {
        orderAdapter = new CommonAdapter<OrderVo>()
                .setItemViewTypeProvider(new CommonAdapter.ItemViewTypeProvider<Integer>() {
                    @Override
                    public int getItemViewType(int position) {
                        // A single view type: every row is an item_text row.
                        return 0;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_text;
                    }
                })
                .setOnBindViewListener(new CommonAdapter.OnBindViewListener<Integer>() {
                    @Override
                    public void onBind(ViewHolder<Integer> holder, Integer position) {
                        // Looked up at bind time, so a recycled row always shows and opens the
                        // order now at its position.
                        final OrderVo order = orderAdapter.getData().get(position);
                        TextItemBinding itemBinding = (TextItemBinding) holder.getBinding();
                        // Example: amount 100, date d and status s give 100元, then d, then s, two
                        // spaces apart.
                        itemBinding.tvText.setText(order.getAmount() + "元  " + order.getDate() + "  " + order.getStatusStr());
                        // Set again on every bind, since the listener must hold this bind's order,
                        // not the one the recycled view showed before.
                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", order.getOrderId());
                                // ContainerActivity resolves this name by reflection, so it must
                                // match the detail fragment's simple class name; no page_title is
                                // sent, and ContainerFullActivity hides the title bar anyway.
                                bundle.putString("page_name", "OrderDetailFragment");
                                openActivity(ContainerFullActivity.class, bundle);
                            }
                        });
                    }
                })
                .bindTo(binding.recyclerView);
        // getInt gives 0 when type is missing, so a page opened without it lists open orders; with
        // no arguments at all getArguments is null and this line throws.
        HttpManager.getApi().orderList(getArguments().getInt("type"))
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast trusts that orderList yields a MapResult of OrderVo; the list
                        // in its map field is appended to the rows.
                        orderAdapter.addData(((MapResult<List<OrderVo>>) o).getMap());
                    }
                });
    }
}

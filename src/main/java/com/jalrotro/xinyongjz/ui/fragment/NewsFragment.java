/*
 * Lists news titles as plain text rows: initData builds a one-type adapter over item_text rows,
 * attaches it, then requests the news list and appends the answer to the adapter. Loading and
 * error text appear in the list layout's status view, which getStatusView returns so BaseFragment
 * can pass it to HttpManager.
 */
package com.jalrotro.xinyongjz.ui.fragment;

import com.jalrotro.library.rvlib.CommonAdapter;
import com.jalrotro.library.rvlib.ViewHolder;
import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.databinding.ListBinding;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.databinding.TextItemBinding;
import com.jalrotro.xinyongjz.http.HttpManager;
import com.jalrotro.xinyongjz.http.HttpSubscriber;
import com.jalrotro.xinyongjz.vo.MapResult;
import com.jalrotro.xinyongjz.vo.NewsVo;

import java.util.List;

/**
 * The Find tab: the news list from the server.
 */
public class NewsFragment extends BaseFragment<ListBinding> {
    private CommonAdapter<NewsVo> newsAdapter;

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
        newsAdapter = new CommonAdapter<NewsVo>()
                .setItemViewTypeProvider(new CommonAdapter.ItemViewTypeProvider<Integer>() {
                    @Override
                    public int getItemViewType(int position) {
                        // One view type, so every row uses item_text.
                        return 0;
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_text;
                    }
                })
                .setOnBindViewListener(new CommonAdapter.OnBindViewListener<Integer>() {
                    // Reads the newsAdapter field, which is set by then: rows are bound only after
                    // addData, which runs in the request's answer after initData has finished.
                    @Override
                    public void onBind(ViewHolder<Integer> holder, Integer position) {
                        ((TextItemBinding) holder.getBinding()).tvText.setText(newsAdapter.getData().get(position).getTitle());
                    }
                })
                .bindTo(binding.recyclerView);
        // Made with the host activity, so an answer arriving once it is finishing is dropped.
        HttpManager.getApi().newsList()
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast trusts that newsList yields a MapResult of NewsVo; the list in
                        // its map field becomes the rows.
                        newsAdapter.addData(((MapResult<List<NewsVo>>) o).getMap());
                    }
                });
    }
}

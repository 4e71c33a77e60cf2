/*
 * Fragments built on this inflate their layout by data binding in onCreateView, look up an
 * optional title bar, ask the subclass for a status view and then run initData. The order matters:
 * getStatusView overrides read binding, and HttpManager.handleObservable reads statusView, so both
 * are set before initData starts any request.
 */
package com.jalrotro.xinyongjz.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.LoadingStatusView;
import com.jalrotro.xinyongjz.widgets.TitleBar;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    /**
     * The host, cast without a check, so every such fragment must sit in a BaseActivity.
     */
    protected BaseActivity activity;
    protected TitleBar titleBar;
    /**
     * Where HttpManager shows loading and errors; null when the page has none.
     */
    public LoadingStatusView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        // Null when the layout has no title_bar view.
        titleBar = binding.getRoot().findViewById(R.id.title_bar);
        statusView = getStatusView();
        initData();
        return binding.getRoot();
    }

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected LoadingStatusView getStatusView() {
        return null;
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        activity.openActivity(cls, bundle);
    }
}

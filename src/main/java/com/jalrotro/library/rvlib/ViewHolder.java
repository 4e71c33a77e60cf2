/*
 * Wraps a row's data binding so bind listeners can reach its views; the row's item view is the
 * binding's root, passed up in the constructor.
 */
package com.jalrotro.library.rvlib;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row of CommonAdapter, holding the row's binding.
 */
public class ViewHolder<K> extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public ViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}

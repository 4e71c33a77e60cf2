/*
 * Binding for the list layout shared by NewsFragment and OrderListFragment: a recycler view plus
 * the status view those fragments hand to BaseFragment.
 */
package com.jalrotro.xinyongjz.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrotro.xinyongjz.R;

public class ListBinding extends BaseBinding {
    public final LoadingStatusView statusView;
    public final RecyclerView recyclerView;

    public ListBinding(View root) {
        super(root);
        // The status_view view gets its own LoadingStatusView binding.
        statusView = new LoadingStatusView(root.findViewById(R.id.status_view));
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

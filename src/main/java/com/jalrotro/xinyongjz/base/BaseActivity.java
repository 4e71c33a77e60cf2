/*
 * Activities built on this inflate their layout by data binding in onCreate and then run initData,
 * so subclasses may use binding there. openActivity starts another activity with extras, and
 * asyncLoadStatusBar sizes a spacer view to the status bar.
 */
package com.jalrotro.xinyongjz.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData, so the subclass hook never sees a null binding.
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        initData();
    }

    public abstract int getLayoutResId();

    protected abstract void initData();

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * Gives a spacer view the height of the system status bar once it is laid out.
     */
    public void asyncLoadStatusBar(final View statusBar) {
        // Posting runs the resize on the UI thread after the view's pending layout work.
        statusBar.post(new Runnable() {
            @Override
            public void run() {
                // getIdentifier returns 0 when the platform has no such dimen, and the spacer then
                // collapses to height 0.
                int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
                statusBar.requestLayout();
            }
        });
    }
}

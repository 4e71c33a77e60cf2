/*
 * Base for bindings that look their views up in their own constructors. Every binding-engine hook
 * is a no-op, no variable is accepted and nothing is ever pending, so views change only when a
 * subclass setter is called.
 */
package com.jalrotro.xinyongjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Written by hand in place of the binding compiler: the bindings hold their views as fields and
 * their setters do what the layout's binding expressions would.
 */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(View root) {
        super(null, root, 0);
        // Tags the root with this binding, so the binding can be found again from its view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}

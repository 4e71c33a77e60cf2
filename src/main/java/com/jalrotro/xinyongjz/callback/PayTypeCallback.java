/*
 * Callback receiving a chosen pay option of type T together with two boolean flags.
 */
package com.jalrotro.xinyongjz.callback;

public interface PayTypeCallback<T> {
    void onPayTypeSelected(T selectResId, boolean isUseBalance, boolean isUseZhifubao);
}

/*
 * Callback with one hook, onConfirm, which takes no data.
 */
package com.jalrotro.xinyongjz.callback;

public interface DialogCallback {
    void onConfirm();
}

/*
 * Shows toasts on the application context App.instance, so no Activity is needed to raise one;
 * show and showText behave exactly like showShort.
 */
package com.jalrotro.xinyongjz.util;

import android.widget.Toast;

import com.jalrotro.xinyongjz.app.App;

public class ToastUtils {
    public static void show(String text) {
        showShort(text);
    }

    public static void showText(String text) {
        showShort(text);
    }

    public static void showShort(String text) {
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(App.instance, text, Toast.LENGTH_LONG).show();
    }
}

/*
 * Builds the app's alert dialogs from an Activity. The pay-type dialog is kept in a static field
 * so that dismiss() can later close it from elsewhere. Tip and confirm dialogs are not kept, and
 * they report only their positive button, through the shared confirmListener.
 */
package com.jalrotro.xinyongjz.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.callback.DialogCallback;
import com.jalrotro.xinyongjz.callback.PayTypeCallback;

public class DialogUtils {
    /**
     * Holds only the most recent pay-type dialog: each showPayTypeDialog call overwrites it, and
     * dismiss() closes and clears it.
     */
    private static AlertDialog payTypeDialog;

    /**
     * The confirm button reports its id and the two ticks; the dialog stays open until dismiss().
     */
    public static void showPayTypeDialog(Activity activity, final PayTypeCallback<Integer> callback) {
        final View view = View.inflate(activity, R.layout.dialog_pay_type, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox states are read at click time, not when the view is inflated, so
                // the callback sees whatever the user ticked last. Here v is always the confirm
                // button, the only view given this listener.
                callback.onPayTypeSelected(v.getId(), ((CheckBox) view.findViewById(R.id.cb_balance)).isChecked(),
                        ((CheckBox) view.findViewById(R.id.cb_alipay)).isChecked());
            }
        });
        payTypeDialog = new AlertDialog.Builder(activity).setTitle("选择支付方式").setView(view).show();
    }

    /**
     * Does nothing when no pay-type dialog is held, so a second call right after the first has no
     * effect.
     */
    public static void dismiss() {
        if (payTypeDialog != null) {
            payTypeDialog.dismiss();
            payTypeDialog = null;
        }
    }

    public static void showTipDialog(Activity activity, String message, String buttonText, boolean cancelable,
                                     boolean cancelOnTouchOutside, final DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(buttonText, confirmListener(callback)).create();
        // Set on the built dialog because the builder has no touch-outside option; with cancelable
        // false, the back key does not close it either.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * The message is HTML, so it may colour parts of itself.
     */
    public static void showConfirmDialog(Activity activity, String htmlMessage, String cancelText, String confirmText,
                                         boolean cancelable, final DialogCallback callback) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(Html.fromHtml(htmlMessage)).setCancelable(cancelable)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, confirmListener(callback)).show();
    }

    /**
     * A null callback is allowed; the button then only closes the dialog, which AlertDialog does
     * by itself after these buttons are clicked.
     */
    private static DialogInterface.OnClickListener confirmListener(final DialogCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        };
    }
}

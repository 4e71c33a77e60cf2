/*
 * Shows the password layout as a DialogFragment and reports one of two outcomes to an
 * OnPayListener: the text reaching six characters, or a tap on the forget link. Either outcome
 * first dismisses the dialog and then calls the listener. The listener is attached through the
 * chained setOnPayListener before show.
 */
package com.jalrotro.xinyongjz.widgets;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrotro.xinyongjz.R;

/**
 * Asks for the six-digit trade password; the sixth digit closes it and reports the password.
 */
public class PayDialog extends DialogFragment {
    /**
     * Must be set before the user types or taps, since both handlers call it without a null check.
     */
    private OnPayListener onPayListener;

    public interface OnPayListener {
        void onForgetPassword();

        void onPasswordInput(String psw);
    }

    public PayDialog setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        return this;
    }

    /**
     * Attached to the fragment's child manager under the tag "PayDialog", so it can be looked up
     * there with findFragmentByTag.
     */
    public void show(Fragment fragment) {
        show(fragment.getChildFragmentManager(), "PayDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        ((EditText) view.findViewById(R.id.et_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, so the callback fires when the text first
                // reaches six characters, e.g. after the sixth digit. Only the length is tested,
                // not which characters were typed.
                if (s.length() == 6) {
                    dismiss();
                    onPayListener.onPasswordInput(s.toString());
                }
            }
        });
        view.findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the password path: the dialog closes first, then the listener
                // takes over.
                dismiss();
                onPayListener.onForgetPassword();
            }
        });
        return view;
    }
}

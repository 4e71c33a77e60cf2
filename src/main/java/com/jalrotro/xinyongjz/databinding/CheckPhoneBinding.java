/*
 * Binding for the phone sign-in page: it exposes the phone input and wires the sign-in button.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xinyongjz.R;

public class CheckPhoneBinding extends BaseBinding {
    public final EditText etPhone;

    public CheckPhoneBinding(View root) {
        super(root);
        etPhone = root.findViewById(R.id.et_phone);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The button is looked up on each call rather than kept in a field.
        getRoot().findViewById(R.id.btn_login).setOnClickListener(listener);
    }
}

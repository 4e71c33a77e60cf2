/*
 * Binding for the income form: six income inputs and a save button, looked up once by id.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xinyongjz.R;

public class IncomeLayoutBinding extends BaseBinding {
    /**
     * Numbered 1 to 6 as their view ids are; the binding itself never reads or writes their text.
     */
    public final EditText incomeInput1, incomeInput2, incomeInput3, incomeInput4, incomeInput5, incomeInput6;

    public IncomeLayoutBinding(View root) {
        super(root);
        incomeInput1 = root.findViewById(R.id.income_input_1);
        incomeInput2 = root.findViewById(R.id.income_input_2);
        incomeInput3 = root.findViewById(R.id.income_input_3);
        incomeInput4 = root.findViewById(R.id.income_input_4);
        incomeInput5 = root.findViewById(R.id.income_input_5);
        incomeInput6 = root.findViewById(R.id.income_input_6);
    }

    /**
     * Only the save button gets this listener; a layout without that id makes this call throw.
     */
    public void setClickListener(View.OnClickListener listener) {
        getRoot().findViewById(R.id.btn_save_income).setOnClickListener(listener);
    }
}

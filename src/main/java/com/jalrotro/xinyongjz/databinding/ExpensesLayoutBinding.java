/*
 * Binding for the expenses form: six expense inputs and a save button, looked up once by id.
 */
package com.jalrotro.xinyongjz.databinding;

import android.view.View;
import android.widget.EditText;

import com.jalrotro.xinyongjz.R;

public class ExpensesLayoutBinding extends BaseBinding {
    /**
     * Numbered 1 to 6 as their view ids are; the binding itself never reads or writes their text.
     */
    public final EditText expenseInput1, expenseInput2, expenseInput3, expenseInput4, expenseInput5, expenseInput6;

    public ExpensesLayoutBinding(View root) {
        super(root);
        expenseInput1 = root.findViewById(R.id.expense_input_1);
        expenseInput2 = root.findViewById(R.id.expense_input_2);
        expenseInput3 = root.findViewById(R.id.expense_input_3);
        expenseInput4 = root.findViewById(R.id.expense_input_4);
        expenseInput5 = root.findViewById(R.id.expense_input_5);
        expenseInput6 = root.findViewById(R.id.expense_input_6);
    }

    /**
     * Only the save button gets this listener; a layout without that id makes this call throw.
     */
    public void setClickListener(View.OnClickListener listener) {
        getRoot().findViewById(R.id.btn_save_expenses).setOnClickListener(listener);
    }
}

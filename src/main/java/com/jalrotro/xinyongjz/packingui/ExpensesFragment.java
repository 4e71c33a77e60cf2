/*
 * Collects up to six expense amounts, sums them and adds the result to a running expense total
 * stored through SpUtils under "EXPENSES_MONEY". A click on the save button runs collectInputs,
 * which parses the six text fields into the expenseItem fields. onClick then sums those fields,
 * writes the new total, posts a SaveMoneyEvent so subscribers can refresh, shows a toast and
 * empties the inputs. The fields are read only after collectInputs has returned true, and a true
 * result means all six were assigned during the same click.
 */
package com.jalrotro.xinyongjz.packingui;

import android.text.Editable;
import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.ExpensesLayoutBinding;
import com.jalrotro.xinyongjz.event.SaveMoneyEvent;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.ToastUtils;
import com.jalrotro.xinyongjz.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ExpensesFragment extends BaseFragment<ExpensesLayoutBinding>
        implements View.OnClickListener {

    /**
     * Parsed amounts of the six inputs, written by collectInputs and summed in onClick; an empty
     * input sets its field to 0.
     */
    private double expenseItem1, expenseItem2, expenseItem3, expenseItem4, expenseItem5, expenseItem6;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_expenses;
    }

    @Override
    protected void initData() {
        // Registers this fragment with the data-binding layout as its click listener, so the bound
        // views deliver their clicks to onClick.
        binding.setClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the save button is handled; a click from any other view id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_save_expenses: {
                if (collectInputs()) {
                    // Plain sum, for example 12.5 plus 7.5 in two fields and the rest empty gives
                    // 20.0; rounding happens once, after the stored total is added.
                    double totalExpense = expenseItem1 + expenseItem2 + expenseItem3 + expenseItem4 + expenseItem5 + expenseItem6;
                    String lastSaveMoney = SpUtils.getString("EXPENSES_MONEY");
                    // Adds to the stored running total rather than replacing it. With 100.0
                    // already stored, a total of 20.0 stores "120.0". A missing or empty stored
                    // value counts as 0. Rounding to cents keeps 0.1 + 0.2 at "0.3".
                    SpUtils.putString("EXPENSES_MONEY", String.valueOf(Math.round((totalExpense + Double.parseDouble(StringUtils.isEmpty(lastSaveMoney) ? "0" : lastSaveMoney)) * 100) / 100.0));
                    // Posted after the new total is written, so a subscriber that rereads
                    // EXPENSES_MONEY sees the updated value.
                    EventBus.getDefault().post(new SaveMoneyEvent());
                    ToastUtils.showText("账本保存成功");
                    // Inputs are cleared only after a successful save, so text that failed to
                    // parse stays in place for correction.
                    clearInputs();
                } else {
                    // Shown both when every field is empty and when any field fails to parse,
                    // because collectInputs returns false in both cases.
                    ToastUtils.showText("请输入支出金额");
                }
            }
            break;
        }
    }

    /**
     * Empties every input so the next save starts from blank fields; the expenseItem fields keep
     * their values until collectInputs runs again.
     */
    private void clearInputs() {
        binding.expenseInput1.setText("");
        binding.expenseInput2.setText("");
        binding.expenseInput3.setText("");
        binding.expenseInput4.setText("");
        binding.expenseInput5.setText("");
        binding.expenseInput6.setText("");
    }


    // Reads all six inputs; empty ones count as 0. Returns false when every input is empty or one is
    // not a number.
    private boolean collectInputs() {
        Editable expense1 = binding.expenseInput1.getText();
        Editable expense2 = binding.expenseInput2.getText();
        Editable expense3 = binding.expenseInput3.getText();
        Editable expense4 = binding.expenseInput4.getText();
        Editable expense5 = binding.expenseInput5.getText();
        Editable expense6 = binding.expenseInput6.getText();
        // The all-empty test runs before any parsing, so a click with nothing typed never reaches
        // Double.parseDouble; a single field holding "15" is enough to pass.
        if (StringUtils.isEmpty(expense1.toString()) && StringUtils.isEmpty(expense2.toString()) && StringUtils.isEmpty(expense3.toString())
                && StringUtils.isEmpty(expense4.toString()) && StringUtils.isEmpty(expense5.toString()) && StringUtils.isEmpty(expense6.toString())) {
            return false;
        }
        try {
            // Empty fields are set to 0 explicitly, so an amount from an earlier save cannot carry
            // over into this total.
            if (StringUtils.isEmpty(expense1.toString())) {
                expenseItem1 = 0;
            } else {
                // A non-numeric entry, such as a lone ".", returns false below, and nothing is
                // saved.
                expenseItem1 = Double.parseDouble(expense1.toString());
            }
            if (StringUtils.isEmpty(expense2.toString())) {
                expenseItem2 = 0;
            } else {
                expenseItem2 = Double.parseDouble(expense2.toString());
            }
            if (StringUtils.isEmpty(expense3.toString())) {
                expenseItem3 = 0;
            } else {
                expenseItem3 = Double.parseDouble(expense3.toString());
            }
            if (StringUtils.isEmpty(expense4.toString())) {
                expenseItem4 = 0;
            } else {
                expenseItem4 = Double.parseDouble(expense4.toString());
            }
            if (StringUtils.isEmpty(expense5.toString())) {
                expenseItem5 = 0;
            } else {
                expenseItem5 = Double.parseDouble(expense5.toString());
            }
            if (StringUtils.isEmpty(expense6.toString())) {
                expenseItem6 = 0;
            } else {
                expenseItem6 = Double.parseDouble(expense6.toString());
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

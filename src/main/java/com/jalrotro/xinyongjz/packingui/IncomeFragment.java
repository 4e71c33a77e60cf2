/*
 * Collects up to six income amounts, sums them and adds the result to a running income total
 * stored through SpUtils under "INCOME_MONEY". The save button's click runs collectInputs, which
 * fills the incomeItem fields from the six text inputs. onClick then rounds the sum, adds it to
 * the stored total, shows the sum in a toast, posts a SaveMoneyEvent and clears the inputs. The
 * fields are summed only when collectInputs returns true, which happens only after all six have
 * been assigned in the same click.
 */
package com.jalrotro.xinyongjz.packingui;

import android.text.Editable;
import android.view.View;

import com.jalrotro.xinyongjz.R;
import com.jalrotro.xinyongjz.databinding.IncomeLayoutBinding;
import com.jalrotro.xinyongjz.event.SaveMoneyEvent;
import com.jalrotro.xinyongjz.base.BaseFragment;
import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.ToastUtils;
import com.jalrotro.xinyongjz.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class IncomeFragment extends BaseFragment<IncomeLayoutBinding>
        implements View.OnClickListener {

    /**
     * Parsed amounts of the six inputs, set by collectInputs; an empty input leaves 0 in its
     * field.
     */
    private double incomeItem1, incomeItem2, incomeItem3, incomeItem4, incomeItem5, incomeItem6;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void initData() {
        // Sets this fragment as the layout's click listener, so clicks on the bound views arrive
        // in onClick.
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; clicks from other view ids match no case and are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_save_income: {
                if (collectInputs()) {
                    // This save's sum is rounded to cents before use because it is both stored and
                    // shown in the toast: inputs 1.234 and 2 give 3.234, times 100 is 323.4, which
                    // rounds to 323, giving 3.23.
                    double totalIncome = Math.round((incomeItem1 + incomeItem2 + incomeItem3 + incomeItem4 + incomeItem5 + incomeItem6) * 100) / 100.0;
                    String lastSaveMoney = SpUtils.getString("INCOME_MONEY");
                    // Running total: a stored 50.0 plus this save's 30.0 writes "80.0". An absent
                    // or empty stored value counts as 0. Both sums are rounded to cents, so 0.1 +
                    // 0.2 gives 0.3.
                    SpUtils.putString("INCOME_MONEY", String.valueOf(Math.round((Double.parseDouble(StringUtils.isEmpty(lastSaveMoney) ? "0" : lastSaveMoney) + totalIncome) * 100) / 100.0));
                    // The toast appends this save's rounded sum to the success text, so the
                    // example above shows 3.23 after the message.
                    ToastUtils.showText("账本保存成功" + totalIncome);
                    // Posted after the stored total is written, so a subscriber that rereads
                    // INCOME_MONEY gets the new sum.
                    EventBus.getDefault().post(new SaveMoneyEvent());
                    // Inputs are cleared only on success, so entries that failed to parse stay
                    // visible for the user to fix.
                    clearInputs();
                } else {
                    // The same prompt covers both an all-empty form and a field that failed to
                    // parse.
                    ToastUtils.showText("请输入收入金额");
                }
            }
            break;
        }
    }

    /**
     * Blanks every input for the next entry; the incomeItem fields are not reset here and are
     * overwritten by the next collectInputs.
     */
    private void clearInputs() {
        binding.incomeInput1.setText("");
        binding.incomeInput2.setText("");
        binding.incomeInput3.setText("");
        binding.incomeInput4.setText("");
        binding.incomeInput5.setText("");
        binding.incomeInput6.setText("");
    }

    // Reads all six inputs; empty ones count as 0. Returns false when every input is empty or one is
    // not a number.
    private boolean collectInputs() {
        Editable income1 = binding.incomeInput1.getText();
        Editable income2 = binding.incomeInput2.getText();
        Editable income3 = binding.incomeInput3.getText();
        Editable income4 = binding.incomeInput4.getText();
        Editable income5 = binding.incomeInput5.getText();
        Editable income6 = binding.incomeInput6.getText();
        // Rejects the click before any parsing when all six fields are empty; one filled field is
        // enough to continue.
        if (StringUtils.isEmpty(income1.toString()) && StringUtils.isEmpty(income2.toString()) && StringUtils.isEmpty(income3.toString())
                && StringUtils.isEmpty(income4.toString()) && StringUtils.isEmpty(income5.toString()) && StringUtils.isEmpty(income6.toString())) {
            return false;
        }
        try {
            // An empty field is set to 0 rather than skipped, so a value from a previous save does
            // not leak into this sum.
            if (StringUtils.isEmpty(income1.toString())) {
                incomeItem1 = 0;
            } else {
                // Text Double.parseDouble cannot read returns false below, before anything is
                // stored.
                incomeItem1 = Double.parseDouble(income1.toString());
            }
            if (StringUtils.isEmpty(income2.toString())) {
                incomeItem2 = 0;
            } else {
                incomeItem2 = Double.parseDouble(income2.toString());
            }
            if (StringUtils.isEmpty(income3.toString())) {
                incomeItem3 = 0;
            } else {
                incomeItem3 = Double.parseDouble(income3.toString());
            }
            if (StringUtils.isEmpty(income4.toString())) {
                incomeItem4 = 0;
            } else {
                incomeItem4 = Double.parseDouble(income4.toString());
            }
            if (StringUtils.isEmpty(income5.toString())) {
                incomeItem5 = 0;
            } else {
                incomeItem5 = Double.parseDouble(income5.toString());
            }
            if (StringUtils.isEmpty(income6.toString())) {
                incomeItem6 = 0;
            } else {
                incomeItem6 = Double.parseDouble(income6.toString());
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

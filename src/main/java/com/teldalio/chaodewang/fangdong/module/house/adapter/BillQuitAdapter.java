/*
 * Renders one editable bill line per BillPayItemInfo and reports every edit back through Callback.
 * For a "fixed" item the row shows only an amount field. For any other pay type it shows a unit
 * price plus start and end meter readings, and computes the dosage and total live. convert fills
 * the views from the item first and only then attaches three TextWatchers. Each watcher parses its
 * field, recomputes dosage and total from the shared price and reading values, and passes an edit
 * type, the data index and the accepted text to onUpdateEdit. The caller is expected to store each
 * reported edit back into its item, because convert rebuilds a row only from the item's fields.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class BillQuitAdapter extends BaseQuickAdapter<BillPayItemInfo, BaseViewHolder> {
    /**
     * Receives every field edit; it may be null, in which case onUpdateEdit drops edits silently.
     */
    private Callback mCallback;

    public BillQuitAdapter(List<BillPayItemInfo> data, Callback callback) {
        super(R.layout.item_bill_quit, data);
        mCallback = callback;
    }

    /**
     * Runs on each bind, including when a recycled row is reused for another item, so every view
     * state below is set on both branches and no value from the previous item survives.
     */
    @Override
    protected void convert(BaseViewHolder helper, BillPayItemInfo item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_name, item.getName());
        EditText et_money = helper.getView(R.id.et_money);
        EditText et_initialReading = helper.getView(R.id.et_initialReading);
        EditText et_endReading = helper.getView(R.id.et_endReading);
        TextView tv_dosage = helper.getView(R.id.tv_dosage);
        TextView tv_totalMoney = helper.getView(R.id.tv_totalMoney);
        CheckBox cb1 = helper.getView(R.id.cb1);
        CheckBox cb2 = helper.getView(R.id.cb2);
        // Watchers are detached before the fields are filled and the new ones are attached only
        // after, so the setText calls below do not report edits for values that came from the item
        // itself.
        Utils.removeTextWatcher(et_money);
        Utils.removeTextWatcher(et_initialReading);
        Utils.removeTextWatcher(et_endReading);

        // In this library setGone(id, false) means GONE, so the meter-reading block is hidden by
        // default and only the metered branch turns it back on.
        helper.setGone(R.id.layout_meterReading, false);
        // One-element arrays let the three anonymous watchers share and update these values, which
        // plain local doubles could not do because captured locals must be effectively final. Each
        // bind gets fresh arrays, so rows never share state.
        double[] price = new double[1];
        double[] startReading = new double[1];
        double[] endReading = new double[1];
        // Any pay type other than the exact string "fixed", including null, takes the metered
        // branch. In the fixed branch the label reads amount (yuan), and the amount checkbox is
        // shown checked while the other is disabled and given a plain background.
        if ("fixed".equals(item.getPayType())) {
            cb1.setChecked(true);
            cb2.setChecked(false);
            cb2.setEnabled(false);
            helper.setText(R.id.tv_money, "金额(元)");
            if (!Utils.isEmpty(item.getMoney())) {
                et_money.setText(item.getMoney());
            } else {
                et_money.setText("");
            }
            Drawable d1 = mContext.getResources().getDrawable(R.drawable.selector_checkbox_16);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            cb1.setCompoundDrawables(d1, null, null, null);
            Drawable d2 = mContext.getResources().getDrawable(R.drawable.bg_ee_solid_r999);
            d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
            cb2.setCompoundDrawables(d2, null, null, null);
        } else {
            cb1.setChecked(false);
            cb1.setEnabled(false);
            cb2.setChecked(true);
            // The same et_money field holds the unit price here rather than the amount, and its
            // label changes to unit price (yuan) to match.
            helper.setText(R.id.tv_money, "单价(元)");
            helper.setGone(R.id.layout_meterReading, true);
            if (!Utils.isEmpty(item.getPrice())) {
                et_money.setText(item.getPrice());
            } else {
                et_money.setText("");
            }
            if (!Utils.isEmpty(item.getStartReading())) {
                et_initialReading.setText(item.getStartReading());
            } else {
                et_initialReading.setText("");
            }
            if (!Utils.isEmpty(item.getEndReading())) {
                et_endReading.setText(item.getEndReading());
            } else {
                et_endReading.setText("");
            }
            // Stored dosage and money are shown first but are overwritten just below, once the
            // readings parse.
            if (!Utils.isEmpty(item.getDosage())) {
                tv_dosage.setText(item.getDosage());
            } else {
                tv_dosage.setText("");
            }
            if (!Utils.isEmpty(item.getMoney())) {
                tv_totalMoney.setText(item.getMoney());
            } else {
                tv_totalMoney.setText("");
            }
            // The three values are read back from the fields just filled. Blank or non-numeric
            // text counts as 0, so a row with a missing price still shows a dosage with a total of
            // 0.
            if (!Utils.isEmpty(et_money.getText().toString().trim()) && Utils.isDouble(et_money.getText().toString().trim())) {
                price[0] = Double.parseDouble(et_money.getText().toString().trim());
            } else {
                price[0] = 0;
            }
            if (!Utils.isEmpty(et_initialReading.getText().toString().trim()) && Utils.isDouble(et_initialReading.getText().toString().trim())) {
                startReading[0] = Double.parseDouble(et_initialReading.getText().toString().trim());
            } else {
                startReading[0] = 0;
            }
            if (!Utils.isEmpty(et_endReading.getText().toString().trim()) && Utils.isDouble(et_endReading.getText().toString().trim())) {
                endReading[0] = Double.parseDouble(et_endReading.getText().toString().trim());
            } else {
                endReading[0] = 0;
            }
            // The result is shown only when the end reading is not below the start and at least
            // one reading is non-zero. For example, start 100, end 150 and price 0.8 give a dosage
            // of 50 and a total of 40, each formatted with two decimals and then passed through
            // BigDecimalUtils.toStripZeroString. If end is 90 or both readings are 0, both fields
            // are cleared.
            if (endReading[0] >= startReading[0] && (endReading[0] != 0 || startReading[0] != 0)) {
                tv_dosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]))));
                tv_totalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]) * price[0])));
            } else {
                tv_dosage.setText("");
                tv_totalMoney.setText("");
            }
            Drawable d1 = mContext.getResources().getDrawable(R.drawable.bg_ee_solid_r999);
            d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
            cb1.setCompoundDrawables(d1, null, null, null);
            Drawable d2 = mContext.getResources().getDrawable(R.drawable.selector_checkbox_16);
            d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
            cb2.setCompoundDrawables(d2, null, null, null);
        }

        // Reports an edit type of 1. In the fixed branch the readings stay at 0, so this watcher
        // only clears dosage and total and reports the amount.
        Utils.addTextWatcher(et_money, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保证两位小数
                Utils.saveTwoPoint(s.toString(), et_money);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text that parses as a double is reported. Anything else is sent as an empty
                // string, while the price drops to 0 for the recalculation.
                String rentMoney = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())) {
                    price[0] = Double.parseDouble(s.toString());
                    rentMoney = s.toString();
                } else {
                    price[0] = 0;
                }
                if (endReading[0] >= startReading[0] && (endReading[0] != 0 || startReading[0] != 0)) {
                    tv_dosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]))));
                    tv_totalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]) * price[0])));
                } else {
                    tv_dosage.setText("");
                    tv_totalMoney.setText("");
                }
                // Subtracting the header count turns the adapter position into the index within
                // the data list, which is the index the callback expects.
                onUpdateEdit(1, helper.getLayoutPosition() - getHeaderLayoutCount(), rentMoney);
            }
        });
        // Reports an edit type of 2, the start reading, and recalculates using the current end
        // reading and price.
        Utils.addTextWatcher(et_initialReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保证两位小数
                Utils.saveTwoPoint(s.toString(), et_initialReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String rentMoney = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())) {
                    startReading[0] = Double.parseDouble(s.toString());
                    rentMoney = s.toString();
                } else {
                    startReading[0] = 0;
                }
                if (endReading[0] >= startReading[0] && (endReading[0] != 0 || startReading[0] != 0)) {
                    tv_dosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]))));
                    tv_totalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]) * price[0])));
                } else {
                    tv_dosage.setText("");
                    tv_totalMoney.setText("");
                }
                onUpdateEdit(2, helper.getLayoutPosition() - getHeaderLayoutCount(), rentMoney);
            }
        });
        // Reports an edit type of 3, the end reading. Here the calculated dosage and total are
        // only displayed and are not passed to the callback.
        Utils.addTextWatcher(et_endReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保证两位小数
                Utils.saveTwoPoint(s.toString(), et_endReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String rentMoney = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())) {
                    endReading[0] = Double.parseDouble(s.toString());
                    rentMoney = s.toString();
                } else {
                    endReading[0] = 0;
                }
                if (endReading[0] >= startReading[0] && (endReading[0] != 0 || startReading[0] != 0)) {
                    tv_dosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]))));
                    tv_totalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f", (endReading[0] - startReading[0]) * price[0])));
                } else {
                    tv_dosage.setText("");
                    tv_totalMoney.setText("");
                }
                onUpdateEdit(3, helper.getLayoutPosition() - getHeaderLayoutCount(), rentMoney);
            }
        });
    }

    /**
     * editType is 1 for the money/price field, 2 for the start reading and 3 for the end reading.
     * index is the position in the data list, and editStr is the numeric text or "".
     */
    private void onUpdateEdit(int editType, int index, String editStr) {
        if (mCallback != null) {
            mCallback.updateEdit(editType, index, editStr);
        }
    }

    /**
     * The host implements this to write each reported edit back into its own data, since the
     * adapter does not change the BillPayItemInfo itself.
     */
    public interface Callback {
        void updateEdit(int editType, int index, String editStr);
    }
}

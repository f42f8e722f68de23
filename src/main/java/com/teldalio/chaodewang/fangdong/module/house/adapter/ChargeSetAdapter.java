/*
 * Binds editable pay items for fee setup. Each row has a name field, an amount field, an optional
 * initial-reading field, and two check boxes that pick fixed or unit pricing. Every bind follows
 * the same order: remove the old text watchers, fill the fields from the item, then attach new
 * watchers. Because the new watchers are added after the setText calls, filling a row does not
 * fire them. Edits leave through Callback.updateEdit with a field code (0 name, 1 amount, 2
 * initial reading) and the item's data position. Check-box and delete clicks go to the host's
 * item-child-click listener.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

/**
 * 杂费设置
 */
public class ChargeSetAdapter extends BaseQuickAdapter<PayItemInfo, BaseViewHolder> {

    /**
     * mCallback gets every field edit. type is only compared with 2, to decide whether the
     * initial-reading field may show.
     */
    private Callback mCallback;
    private int type;

    public ChargeSetAdapter(List<PayItemInfo> list, Callback callback, int type) {
        super(R.layout.item_charge_set_list, list);
        mCallback = callback;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayItemInfo item) {
        EditText etName = helper.getView(R.id.et_name);
        EditText mEtMoney = helper.getView(R.id.et_money);
        EditText mEtInitialReading = helper.getView(R.id.et_initialReading);
        CheckBox checkBoxFixed = helper.getView(R.id.cb1);
        CheckBox checkBoxUnit = helper.getView(R.id.cb2);
        Utils.removeTextWatcher(etName);
        Utils.removeTextWatcher(mEtMoney);
        Utils.removeTextWatcher(mEtInitialReading);
        // The initial-reading views start hidden on every bind. This keeps a reused row from still
        // showing them; they reappear below only for non-fixed items when type is 2.
        helper.setGone(R.id.tv_initialReading, false);
        helper.setGone(R.id.et_initialReading, false);
        // Only custom items can be renamed; other names are shown read-only.
        if (item.isCustom()) {
            etName.setEnabled(true);
        } else {
            etName.setEnabled(false);
        }

        etName.setText(item.getName());
        // When Utils.isEmpty reports a value empty, the field is set to "". Otherwise a reused row
        // would keep the previous item's text.
        if (!Utils.isEmpty(item.getPrice())) {
            mEtMoney.setText(item.getPrice());
        } else {
            mEtMoney.setText("");
        }
        if (!Utils.isEmpty(item.getInitialReading())) {
            mEtInitialReading.setText(item.getInitialReading());
        } else {
            mEtInitialReading.setText("");
        }

        // Exactly one box ends up checked. "fixed" checks cb1 and labels the amount per month. Any
        // other payType, null included, checks cb2 and labels it a unit price.
        if ("fixed".equals(item.getPayType())) {
            checkBoxFixed.setChecked(true);
            checkBoxUnit.setChecked(false);
            helper.setText(R.id.tv_money, "金额(元/月)");
        } else {
            checkBoxFixed.setChecked(false);
            checkBoxUnit.setChecked(true);
            helper.setText(R.id.tv_money, "单价(元)");
            if (type == 2) {
                helper.setGone(R.id.tv_initialReading, true);
                helper.setGone(R.id.et_initialReading, true);
            }
        }
        // A check-box click does not change payType here. The host's child-click handler has to
        // update the item and rebind before the boxes and labels switch.
        helper.addOnClickListener(R.id.cb1);
        helper.addOnClickListener(R.id.cb2);
        helper.addOnClickListener(R.id.iv_delete);

        Utils.addTextWatcher(etName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not when the row was bound.
                // Subtracting the header count makes it an index into the data list.
                onUpdateEdit(0, helper.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
        Utils.addTextWatcher(mEtMoney, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(), mEtMoney);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that is empty, or that Utils.isDouble rejects, is reported as "". The
                // callback therefore gets either a number string or an empty string, never partial
                // input such as letters.
                String mStrMoney = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())) {
                    mStrMoney = s.toString();
                }
                onUpdateEdit(1, helper.getLayoutPosition() - getHeaderLayoutCount(), mStrMoney);
            }
        });
        Utils.addTextWatcher(mEtInitialReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(), mEtInitialReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same filtering as the amount field, reported with field code 2.
                String mStrMoney = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())) {
                    mStrMoney = s.toString();
                }
                onUpdateEdit(2, helper.getLayoutPosition() - getHeaderLayoutCount(), mStrMoney);
            }
        });
    }

    /**
     * Here type is the field code passed in; it hides the adapter's type field.
     */
    private void onUpdateEdit(int type, int layoutPosition, String s) {
        mCallback.updateEdit(type, layoutPosition, s);
    }

    /**
     * Receives the field code (0 name, 1 amount, 2 initial reading), the data position with
     * headers already subtracted, and the text.
     */
    public interface Callback {
        void updateEdit(int type, int layoutPosition, String s);
    }
}

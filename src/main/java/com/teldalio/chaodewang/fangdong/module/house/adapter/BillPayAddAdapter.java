/*
 * Binds each fee row on the add-bill screen. A row is either a fixed amount or a metered charge,
 * where a unit price and start and end readings give a usage and a total. convert fills the views
 * from the BillPayItemInfo and computes the metered usage and total once. It then attaches
 * watchers that share price, start and end through one-element arrays, so editing any field
 * recomputes the figures from the latest three values. User edits go to Callback.updateEdit with a
 * field code (0 name, 1 money or price, 2 start reading, 3 end reading), the row's data index and
 * the accepted text.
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

public class BillPayAddAdapter extends BaseQuickAdapter<BillPayItemInfo, BaseViewHolder> {

    /**
     * Receiver of field edits; when it is null, onUpdateEdit drops every edit.
     */
    private Callback mCallback;

    /**
     * When false, cb2 (the metered choice) is disabled and drawn with the grey drawable instead of
     * the checkbox selector; rows already metered still show their meter fields.
     */
    private boolean showMeterReadingFlag;

    public BillPayAddAdapter(List<BillPayItemInfo> data, boolean showMeterReadingFlag, Callback callback) {
        super(R.layout.item_bill_pay_add, data);
        this.mCallback = callback;
        this.showMeterReadingFlag = showMeterReadingFlag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BillPayItemInfo item) {
        // Marks the holder as not recyclable, so these views are not rebound to another row while
        // the watchers added below hold this row's values.
        helper.setIsRecyclable(false);
        // Clicks on both pay-type checkboxes and the delete icon are passed to the adapter's
        // child-click listener; this method never changes the pay type itself.
        helper.addOnClickListener(R.id.cb1);
        helper.addOnClickListener(R.id.cb2);
        helper.addOnClickListener(R.id.iv_delete);
        EditText mEtName = helper.getView(R.id.et_name);
        EditText mEtMoney = helper.getView(R.id.et_money);
        EditText mEtInitialReading = helper.getView(R.id.et_initialReading);
        EditText mEtEndReading = helper.getView(R.id.et_endReading);
        TextView mTvDosage = helper.getView(R.id.tv_dosage);
        TextView mTvTotalMoney = helper.getView(R.id.tv_totalMoney);
        CheckBox mCb1 = helper.getView(R.id.cb1);
        CheckBox mCb2 = helper.getView(R.id.cb2);
        // Meter fields are hidden on every bind (setGone with false hides them), and only the
        // metered branch shows them again.
        helper.setGone(R.id.layout_meterReading,false);
        // Only custom items let the user rename the fee; preset items keep a read-only name.
        if (item.isCustom()){
            mEtName.setEnabled(true);
        }else {
            mEtName.setEnabled(false);
        }

        // One-element arrays let the anonymous watchers below change values captured from this
        // method; all three numeric watchers read and write the same price, start and end.
        final double [] price = new double[1];
        final double [] start = new double[1];
        final double [] end = new double[1];

        mEtName.setText(item.getName());

        // All outputs are cleared first, so a branch that leaves a view untouched never shows text
        // from an earlier bind.
        mEtMoney.setText("");
        mEtInitialReading.setText("");
        mEtEndReading.setText("");
        mTvDosage.setText("");
        mTvTotalMoney.setText("");

        // Last accepted text of each field, which is what the callback receives; reset to empty
        // whenever the field holds something that is not a number.
        final String[] strMoney = {""};
        final String[] strStartReading = {""};
        final String[] strEndReading = {""};

        // Any payType other than "fixed" is treated as metered; fixed rows get the amount label
        // and the stored money in the amount field.
        if ("fixed".equals(item.getPayType())){
            mCb1.setChecked(true);
            mCb2.setChecked(false);
            helper.setText(R.id.tv_money,"金额(元)");

            if (!Utils.isEmpty(item.getMoney())){
                mEtMoney.setText(item.getMoney());
                strMoney[0] = item.getMoney();
            }else {
                mEtMoney.setText("");
                strMoney[0] = "";
            }
        }else {
            mCb1.setChecked(false);
            mCb2.setChecked(true);

            // Metered rows relabel the field as a unit price, show the meter layout and fill
            // price, readings, usage and total from the stored item.
            helper.setText(R.id.tv_money,"单价(元)");
            helper.setGone(R.id.layout_meterReading,true);

            if (!Utils.isEmpty(item.getPrice())){
                mEtMoney.setText(item.getPrice());
                strMoney[0] = item.getPrice();
            }else {
                mEtMoney.setText("");
                strMoney[0] = "";
            }

            if (!Utils.isEmpty(item.getStartReading())){
                mEtInitialReading.setText(item.getStartReading());
                strStartReading[0] = item.getStartReading();
            }else {
                mEtInitialReading.setText("");
                strStartReading[0] = "";
            }

            if (!Utils.isEmpty(item.getEndReading())){
                mEtEndReading.setText(item.getEndReading());
                strEndReading[0] = item.getEndReading();
            }else {
                mEtEndReading.setText("");
                strEndReading[0] = "";
            }

            if (!Utils.isEmpty(item.getDosage())){
                mTvDosage.setText(item.getDosage());
            }else {
                mTvDosage.setText("");
            }

            if (!Utils.isEmpty(item.getMoney())){
                mTvTotalMoney.setText(item.getMoney());
            }else {
                mTvTotalMoney.setText("");
            }


            // The stored usage and total shown above are then replaced by values recomputed from
            // the field texts; empty or non-numeric text counts as 0.
            if (!Utils.isEmpty(mEtMoney.getText().toString().trim()) && Utils.isDouble(mEtMoney.getText().toString().trim())){
                price[0] = Double.parseDouble(mEtMoney.getText().toString().trim());
            }else {
                price[0] = 0;
            }
            if (!Utils.isEmpty(mEtInitialReading.getText().toString().trim()) && Utils.isDouble(mEtInitialReading.getText().toString().trim())){
                start[0] = Double.parseDouble(mEtInitialReading.getText().toString().trim());
            }else {
                start[0] = 0;

            }
            if (!Utils.isEmpty(mEtEndReading.getText().toString().trim()) && Utils.isDouble(mEtEndReading.getText().toString().trim())){
                end[0] = Double.parseDouble(mEtEndReading.getText().toString().trim());
            }else {
                end[0] = 0;
            }

            // Usage and total stay blank when the end reading is below the start or both are 0.
            // Example: start 120.5, end 130 and price 0.6 give usage "9.50" and total "5.70"
            // before BigDecimalUtils.toStripZeroString; start 10 with end 0 gives blanks.
            if (end[0] < start[0] || (end[0] == 0 && start[0] == 0)){
                mTvDosage.setText("");
                mTvTotalMoney.setText("");
            }else {
                mTvDosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",end[0]-start[0])));
                mTvTotalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",(end[0]-start[0])*price[0])));
            }
        }

        // Bounds are set first because setCompoundDrawables draws a drawable at the bounds it
        // already has.
        if (!showMeterReadingFlag){
            mCb2.setEnabled(false);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_ee_solid_r999);
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCb2.setCompoundDrawables(drawable,null,null,null);
        }else {
            mCb2.setEnabled(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_checkbox_16);
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCb2.setCompoundDrawables(drawable,null,null,null);
        }

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name watcher has no focus check and reports every change as code 0.
                // Subtracting the header count turns the layout position into an index into the
                // data list.
                onUpdateEdit(0,helper.getLayoutPosition() - getHeaderLayoutCount(),s.toString());
            }
        });

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtMoney);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while this field has focus are processed; text changes while it
                // is unfocused leave the shared values and the callback untouched. On fixed rows
                // start and end stay 0, so usage and total stay blank and only the amount is
                // reported as code 1.
                if(mEtMoney.hasFocus()){
                    strMoney[0] = "";
                    if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                        price[0] = Double.parseDouble(s.toString());
                        strMoney[0] = s.toString();
                    }else {
                        price[0] = 0;
                    }

                    if (end[0] < start[0] || (end[0] == 0 && start[0] == 0)){
                        mTvDosage.setText("");
                        mTvTotalMoney.setText("");
                    }else {
                        mTvDosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",end[0]-start[0])));
                        mTvTotalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",(end[0]-start[0])*price[0])));
                    }
                    onUpdateEdit(1,helper.getLayoutPosition() - getHeaderLayoutCount(),strMoney[0]);
                }
            }
        });

        mEtInitialReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtInitialReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mEtInitialReading.hasFocus()){
                    strStartReading[0] = "";
                    // Readings only count on metered rows; on a fixed row a focused edit here
                    // clears strStartReading but recomputes and reports nothing.
                    if(!("fixed".equals(item.getPayType()))){
                        if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                            start[0] = Double.parseDouble(s.toString());
                            strStartReading[0] = s.toString();
                        }else {
                            start[0] = 0;
                        }
                        if (end[0] < start[0] || (end[0] == 0 && start[0] == 0)){
                            mTvDosage.setText("");
                            mTvTotalMoney.setText("");
                        }else {
                            mTvDosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",end[0]-start[0])));
                            mTvTotalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",(end[0]-start[0])*price[0])));
                        }
                        // Reports code 2 with the accepted reading, or with an empty string when
                        // the text was not a number.
                        onUpdateEdit(2,helper.getLayoutPosition() - getHeaderLayoutCount(),strStartReading[0]);
                    }
                }
            }
        });

        mEtEndReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtEndReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mEtEndReading.hasFocus()){
                    strEndReading[0] = "";
                    if(!("fixed".equals(item.getPayType()))){
                        if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                            end[0] = Double.parseDouble(s.toString());
                            strEndReading[0] = s.toString();
                        }else {
                            end[0] = 0;
                        }
                        if (end[0] < start[0] || (end[0] == 0 && start[0] == 0)){
                            mTvDosage.setText("");
                            mTvTotalMoney.setText("");
                        }else {
                            mTvDosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",end[0]-start[0])));
                            mTvTotalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",(end[0]-start[0])*price[0])));
                        }
                        // Reports code 3; the total computed just above uses the price and start
                        // last set by the other watchers or by the bind.
                        onUpdateEdit(3,helper.getLayoutPosition() - getHeaderLayoutCount(),strEndReading[0]);
                    }
                }
            }
        });
    }

    /**
     * Forwards an edit only when a callback was supplied.
     */
    private void onUpdateEdit(int type,int pos,String str){
        if (mCallback!=null){
            mCallback.updateEdit(type,pos,str);
        }
    }

    /**
     * Implemented by the list's owner, which must store str into the item at pos according to
     * type; str is empty whenever the field held no valid number.
     */
    public interface Callback{
        void updateEdit(int type, int pos, String str);
    }

}

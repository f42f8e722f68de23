/*
 * Binds the fee rows of an existing bill, each shown as a fixed amount or as a metered charge
 * whose usage and total come from a unit price and start and end readings. The pay type is display
 * only: convert disables both checkboxes, and the settlement flag set through setSettlement
 * decides whether the money and reading fields can be edited or deleted. convert fills the fields
 * and computes usage and total. It then attaches watchers that share price, start and end through
 * one-element arrays and report each change to Callback.updateEdit with a field code, the data
 * index and the accepted text. These watchers have no focus check, so they react to any text
 * change made after they are attached.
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

public class BillPayItemAdapter extends BaseQuickAdapter<BillPayItemInfo, BaseViewHolder> {

    /**
     * Receiver of field edits; when it is null, onUpdateEdit drops every edit.
     */
    private Callback mCallback;
    /**
     * False by default, so every row is read-only until setSettlement(true) is called.
     */
    private boolean isSettlement;

    public BillPayItemAdapter(List<BillPayItemInfo> data, Callback callback) {
        super(R.layout.item_bill_pay_item, data);
        this.mCallback = callback;
    }

    public void setSettlement(boolean settlement) {
        isSettlement = settlement;
        // Rebinds every row so that the enabled state, colours and delete icon follow the new
        // flag.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, BillPayItemInfo item) {
        // Only the delete icon is registered as a child click; the checkboxes are not, because the
        // pay type cannot change here.
        helper.addOnClickListener(R.id.iv_delete);
        EditText mEtName = helper.getView(R.id.et_name);
        final EditText mEtMoney = helper.getView(R.id.et_money);
        final EditText mEtInitialReading = helper.getView(R.id.et_initialReading);
        final EditText mEtEndReading = helper.getView(R.id.et_endReading);
        final TextView mTvDosage = helper.getView(R.id.tv_dosage);
        final TextView mTvTotalMoney = helper.getView(R.id.tv_totalMoney);
        CheckBox mCb1 = helper.getView(R.id.cb1);
        CheckBox mCb2 = helper.getView(R.id.cb2);
        // The meter layout is hidden on every bind, and only the metered branch shows it again.
        helper.setGone(R.id.layout_meterReading,false);
        // The fields are filled between these Utils.removeTextWatcher calls and the
        // Utils.addTextWatcher calls at the end, so the setText calls of this bind happen before
        // the watchers created here are attached.
        Utils.removeTextWatcher(mEtMoney);
        Utils.removeTextWatcher(mEtInitialReading);
        Utils.removeTextWatcher(mEtEndReading);

        // Names are never editable in this adapter.
        mEtName.setEnabled(false);
        // Outside settlement the fields are disabled, use the normal text colour on a grey
        // background, and the delete icon is hidden. In settlement they are enabled, red on an
        // outlined background, and the row can be deleted.
        if (!isSettlement){
            mEtMoney.setEnabled(false);
            mEtInitialReading.setEnabled(false);
            mEtEndReading.setEnabled(false);
            mEtMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            mEtInitialReading.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            mEtEndReading.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
            mEtMoney.setBackgroundResource(R.drawable.bg_ee_solid_r2);
            mEtInitialReading.setBackgroundResource(R.drawable.bg_ee_solid_r2);
            mEtEndReading.setBackgroundResource(R.drawable.bg_ee_solid_r2);
            helper.setGone(R.id.iv_delete,false);
        }else {
            mEtMoney.setEnabled(true);
            mEtInitialReading.setEnabled(true);
            mEtEndReading.setEnabled(true);
            mEtMoney.setTextColor(mContext.getResources().getColor(R.color.red_ff6666));
            mEtInitialReading.setTextColor(mContext.getResources().getColor(R.color.red_ff6666));
            mEtEndReading.setTextColor(mContext.getResources().getColor(R.color.red_ff6666));
            mEtMoney.setBackgroundResource(R.drawable.bg_cc_stroke_r2);
            mEtInitialReading.setBackgroundResource(R.drawable.bg_cc_stroke_r2);
            mEtEndReading.setBackgroundResource(R.drawable.bg_cc_stroke_r2);
            helper.setGone(R.id.iv_delete,true);
        }

        // These are shared by the three watchers below, so each edit recomputes from the latest
        // price, start and end.
        final double [] price = new double[1];
        final double [] start = new double[1];
        final double [] end = new double[1];

        mEtName.setText(item.getName());

        // Any payType other than "fixed" counts as metered. The checked type is drawn with the
        // checkbox selector and the other with the grey drawable; bounds are set because
        // setCompoundDrawables draws at existing bounds.
        if ("fixed".equals(item.getPayType())){
            mCb1.setChecked(true);
            mCb2.setChecked(false);
            mCb1.setEnabled(false);
            mCb2.setEnabled(false);

            helper.setText(R.id.tv_money,"金额(元)");

            if (!Utils.isEmpty(item.getMoney())){
                mEtMoney.setText(item.getMoney());
            }else {
                mEtMoney.setText("");
            }

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_checkbox_16);
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCb1.setCompoundDrawables(drawable,null,null,null);

            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.bg_ee_solid_r999);
            drawable2.setBounds( 0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mCb2.setCompoundDrawables(drawable2,null,null,null);
        }else {
            mCb1.setChecked(false);
            mCb2.setChecked(true);
            mCb1.setEnabled(false);
            mCb2.setEnabled(false);

            helper.setText(R.id.tv_money,"单价(元)");
            helper.setGone(R.id.layout_meterReading,true);

            if (!Utils.isEmpty(item.getPrice())){
                mEtMoney.setText(item.getPrice());
            }else {
                mEtMoney.setText("");
            }

            if (!Utils.isEmpty(item.getStartReading())){
                mEtInitialReading.setText(item.getStartReading());
            }else {
                mEtInitialReading.setText("");
            }

            if (!Utils.isEmpty(item.getEndReading())){
                mEtEndReading.setText(item.getEndReading());
            }else {
                mEtEndReading.setText("");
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


            // Recomputed from the field text, where empty or non-numeric text means 0; the result
            // replaces the stored dosage and money just shown.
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

            // Blank when the end reading is below the start or both are 0. For example, price 2,
            // start 50 and end 62.25 give usage "12.25" and total "24.50" before
            // BigDecimalUtils.toStripZeroString.
            if (end[0] < start[0] || (end[0] == 0 && start[0] == 0)){
                mTvDosage.setText("");
                mTvTotalMoney.setText("");
            }else {
                mTvDosage.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",end[0]-start[0])));
                mTvTotalMoney.setText(BigDecimalUtils.toStripZeroString(String.format("%.2f",(end[0]-start[0])*price[0])));
            }

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_ee_solid_r999);
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCb1.setCompoundDrawables(drawable,null,null,null);

            Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.selector_checkbox_16);
            drawable3.setBounds( 0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            mCb2.setCompoundDrawables(drawable3,null,null,null);
        }

        Utils.addTextWatcher(mEtMoney, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtMoney);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text counts as price 0 and is reported as an empty string.
                // On fixed rows start and end stay 0, so editing the amount leaves usage and total
                // blank and just reports code 1.
                String str = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                    price[0] = Double.parseDouble(s.toString());
                    str = s.toString();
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
                // Subtracting the header count turns the layout position into the index of the
                // item in the data list.
                onUpdateEdit(1,helper.getLayoutPosition() - getHeaderLayoutCount(),str);
            }
        });

        Utils.addTextWatcher(mEtInitialReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtInitialReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same flow for the start reading: it updates the shared start, recomputes usage
                // and total with the current price and end, then reports code 2.
                String str = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                    start[0] = Double.parseDouble(s.toString());
                    str = s.toString();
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
                onUpdateEdit(2,helper.getLayoutPosition() - getHeaderLayoutCount(),str);
            }
        });

        Utils.addTextWatcher(mEtEndReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(),mEtEndReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same flow for the end reading: it updates the shared end, recomputes with the
                // current price and start, then reports code 3.
                String str = "";
                if (!Utils.isEmpty(s.toString()) && Utils.isDouble(s.toString())){
                    end[0] = Double.parseDouble(s.toString());
                    str = s.toString();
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
                onUpdateEdit(3,helper.getLayoutPosition() - getHeaderLayoutCount(),str);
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
     * The owner must write str into the item at pos; type 1 carries money on fixed rows and price
     * on metered rows, types 2 and 3 the readings.
     */
    public interface Callback{
        void updateEdit(int type, int pos, String str);
    }

}

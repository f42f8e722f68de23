/*
 * Binds one meter-reading row per MeterInfo, showing room number, previous reading and rent date,
 * plus an input for the current reading. setMeterReadingType switches every row between a locked
 * field (type "intelligent") and a free-entry field, then rebinds all rows. Each bind replaces the
 * field's text watcher. After each edit, the watcher sends the row's data index and the cleaned
 * text to the Callback. The adapter itself never writes the edited value back into MeterInfo, so
 * the callback owner has to keep it.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class MeterAdapter extends BaseQuickAdapter<MeterInfo, BaseViewHolder> {

    private Callback mCallback;

    /**
     * Only the value "intelligent" is compared; null or any other value leaves the field editable.
     */
    private String meterReadingType;

    public void setMeterReadingType(String meterReadingType) {
        this.meterReadingType = meterReadingType;
        notifyDataSetChanged();
    }

    public MeterAdapter(List<MeterInfo> data,Callback callback) {
        super(R.layout.item_meter_list, data);
        this.mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeterInfo item) {
        helper.setText(R.id.tv_roomNumber, item.getRoomNumber());
        helper.setText(R.id.tv_beforeReading, item.getBeforeReading());
        helper.setText(R.id.tv_date, "收租日期:  " + item.getRentDate());
        // The EditText belongs to a recycled row, so it may still carry a watcher from another
        // item's bind.
        EditText mEtCurrentReading = helper.getView(R.id.et_currentReading);
        if ("intelligent".equals(meterReadingType)) {
            mEtCurrentReading.setEnabled(false);
            mEtCurrentReading.setHint("未写入");
            mEtCurrentReading.setBackgroundResource(R.drawable.bg_ee_solid_r2);
        } else {
            mEtCurrentReading.setEnabled(true);
            mEtCurrentReading.setHint("请输入数据");
            mEtCurrentReading.setBackgroundResource(R.drawable.bg_cc_stroke_r2);
        }
        // The earlier bind's watcher is removed, and the value is set before this bind's watcher
        // is attached, so no watcher reports the bound value back as an edit.
        Utils.removeTextWatcher(mEtCurrentReading);
        mEtCurrentReading.setText(item.getCurrentReading());

        Utils.addTextWatcher(mEtCurrentReading, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                Utils.saveTwoPoint(text, mEtCurrentReading);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text;
                // Empty text, or text Utils.isDouble rejects (for example "abc"), is reported as
                // "". The callback therefore gets either "" or text that passed isDouble.
                if (Utils.isEmpty(s.toString()) || !Utils.isDouble(s.toString())) {
                    text = "";
                } else {
                    text = s.toString();
                }
                // Subtracting the header count turns the layout position into an index into the
                // data list. For example, with one header, the row at layout position 3 reports
                // index 2.
                onUpdateEdit(helper.getLayoutPosition() - getHeaderLayoutCount(), text);
            }
        });
    }

    /**
     * With no callback set, edits are dropped without notice.
     */
    private void onUpdateEdit(int p, String s) {
        if (mCallback != null) {
            mCallback.updateEdit(p, s);
        }
    }

    public interface Callback {
        void updateEdit(int p, String s);
    }
}

/*
 * Bottom sheet with a date picker that rejects dates the picker reports as invalid. setData
 * presets the date and listener and can also replace the tip text. Confirm checks validity, calls
 * the listener with the date and dismisses, while onAfter turns off back-key and outside-touch
 * dismissal.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.widget.wheelview.DatePickerView2;

/**
 * 日期选择弹框
 */
public class BottomDatePickerDialog2 extends BaseBottomDialog {

    private DatePickerView2 mPickerView;
    private OnClickListener mOnClickListener;
    private TextView mTvTip;

    public BottomDatePickerDialog2(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        mPickerView = view.findViewById(R.id.date_picker);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // When isValid fails, a toast says the date can't be before today, and the sheet stays
            // open with no callback.
            if (!mPickerView.isValid()) {
                ToastUtils.showShort("日期不能早于当天时间");
                return;
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mPickerView.getDate());
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    /**
     * This overload leaves the tip text as the layout set it; the one below also replaces it.
     */
    public void setData(String date, OnClickListener onClickListener) {
        if (!Utils.isEmpty(date)) {
            mPickerView.setDate(date);
        }
        mOnClickListener = onClickListener;
    }

    public void setData(String tip, String date, OnClickListener onClickListener) {
        mTvTip.setText(tip);
        // An empty date keeps the picker's current date.
        if (!Utils.isEmpty(date)) {
            mPickerView.setDate(date);
        }
        mOnClickListener = onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_date_picker2;
    }

    public interface OnClickListener {
        void onClick(String date);
    }
}

/*
 * Bottom sheet around a TimePickerView that returns the picked value as the picker's date string.
 * setData can preset the picker from a number and switch the tip and error text for the
 * "alternateCycle" mode. tv_sure rejects "00:00" with a toast; any other value goes to the
 * callback and the sheet is dismissed.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.widget.wheelview.TimePickerView;

public class BottomTimePickerDialog extends BaseBottomDialog {

    private OnClickListener mOnClickListener;
    private TimePickerView mPickerView;
    private TextView mTvTip;
    /**
     * Toast text for a zero selection; setData replaces it in "alternateCycle" mode.
     */
    private String message = "循环频率不能为0";

    public BottomTimePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        mPickerView = view.findViewById(R.id.time_picker);
        view.findViewById(R.id.tv_sure).setOnClickListener((v) -> {
            // Only the exact string "00:00" is rejected, and the sheet stays open so another value
            // can be picked.
            if (TextUtils.equals("00:00", mPickerView.getDate())) {
                ToastUtils.showShort(message);
                return;
            }
            // Here the callback runs before dismiss, the reverse of the order the other sheets
            // use.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mPickerView.getDate());
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener((v) -> dismiss());
    }

    public void setData(int size, String size2, OnClickListener onClickListener) {
        if (TextUtils.equals("alternateCycle", size2)) {
            mTvTip.setText("请选择动作持续的时间");
            message = "动作时长不能为0";
        }
        // A size of 0 or less leaves the picker at its own default. A larger size is split by 60
        // without zero padding, e.g. 125 gives "2:5".
        if (size > 0) {
            mPickerView.setDate((size / 60) + ":" + (size % 60));
        }
        mOnClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_time_picker;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(String date);
    }

}

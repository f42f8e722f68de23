/*
 * Bottom sheet with a date picker. setData presets the date and stores a listener, and confirm
 * passes the picker's date to that listener before dismissing. onAfter blocks back-key and
 * outside-touch dismissal, so only the confirm and close controls close it.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.widget.wheelview.DatePickerView;

/**
 * 日期选择弹框
 */
public class BottomDatePickerDialog extends BaseBottomDialog {

    private DatePickerView mPickerView;
    private OnClickListener mOnClickListener;

    public BottomDatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mPickerView = view.findViewById(R.id.date_picker);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // No repeat-tap guard here. The listener runs before dismiss, and a null listener just
            // closes the sheet.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mPickerView.getDate());
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    public void setData(String date, OnClickListener onClickListener) {
        // An empty date leaves the picker on whatever date it already shows.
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
        return R.layout.dialog_bottom_date_picker;
    }

    public interface OnClickListener {
        void onClick(String date);
    }
}

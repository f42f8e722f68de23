/*
 * Dialog reporting a completed purchase in six text fields: title, meal name, money, room
 * capacity, status and date. Both setData overloads write the same six fields; only the longer one
 * replaces the listener, so the shorter one keeps any listener set earlier, or none. btn_sure
 * dismisses and then runs that listener, after a fast-click check.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class BuySuccessDialog extends BaseDialog {

    private View.OnClickListener mOnClickListener;
    /**
     * Filled only through setData, which must run after bindView has looked the views up.
     */
    private TextView mTvTitle, mTvMealName, mTvMealMoney, mTvRoomCapacity, mTvMealStatus, mTvMealDate;

    public BuySuccessDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTitle = dialog.findViewById(R.id.tv_title);
        mTvMealName = dialog.findViewById(R.id.tv_mealName);
        mTvMealMoney = dialog.findViewById(R.id.tv_mealMoney);
        mTvRoomCapacity = dialog.findViewById(R.id.tv_roomCapacity);
        mTvMealStatus = dialog.findViewById(R.id.tv_mealStatus);
        mTvMealDate = dialog.findViewById(R.id.tv_mealDate);
        dialog.findViewById(R.id.btn_sure).setOnClickListener((v) -> {
            // Taps that ViewOnClickUtils flags as fast repeats return early, without dismissing or
            // calling the listener.
            if (ViewOnClickUtils.isFastClick(v)) return;
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    public void setData(String title, String mealName, String mealMoney, String roomCapacity, String mealStatus, String mealDate) {
        mTvTitle.setText(title);
        mTvMealName.setText(mealName);
        mTvMealMoney.setText(mealMoney);
        mTvRoomCapacity.setText(roomCapacity);
        mTvMealStatus.setText(mealStatus);
        mTvMealDate.setText(mealDate);
    }

    public void setData(String title, String mealName, String mealMoney, String roomCapacity, String mealStatus, String mealDate, View.OnClickListener onClickListener) {
        mTvTitle.setText(title);
        mTvMealName.setText(mealName);
        mTvMealMoney.setText(mealMoney);
        mTvRoomCapacity.setText(roomCapacity);
        mTvMealStatus.setText(mealStatus);
        mTvMealDate.setText(mealDate);
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_buy_success;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back press and outside touches are turned off, so btn_sure is the only control inside
        // the dialog that closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

}

/*
 * Bottom confirmation sheet with a tip, a sure button and a cancel button, whose texts all come
 * from setData; back press and outside touches are turned off. Sure dismisses the sheet and then
 * calls the stored listener with the tapped view, while cancel only dismisses. setData writes to
 * the views found in bindView, so it must run after bindView.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;

public class BottomTipSureDialog extends BaseBottomDialog {

    private TextView mTvTip, mTvSure, mTvCancel;
    private View.OnClickListener mOnClickListener;
    /**
     * Divider that setData shows or hides together with the tip.
     */
    private View line;

    public BottomTipSureDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        line = view.findViewById(R.id.line);
        mTvSure.setOnClickListener((v) -> {
            // Dismissing comes first, so the listener runs after the sheet has begun closing; a
            // null listener just closes the sheet.
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        mTvCancel.setOnClickListener((v) -> dismiss());
    }

    /**
     * An empty or null tip hides the tip and its divider; a non-empty tip shows them again.
     */
    public void setData(String tip, String sure, String cancel, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        mTvTip.setText(tip);
        mTvSure.setText(sure);
        mTvCancel.setText(cancel);
        mOnClickListener = onClickListener;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_tip_sure;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back and outside taps do nothing here, so the user has to pick sure or cancel.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

}

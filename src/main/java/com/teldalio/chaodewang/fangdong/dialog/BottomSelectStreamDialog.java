/*
 * Bottom sheet offering a choice of main or secondary stream, plus cancel. Each choice dismisses
 * the sheet and then runs the listener that setData stored for it, while cancel only dismisses.
 * Back press and outside touches are turned off, so the sheet stays until one of these taps or a
 * dismiss from the caller.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;

import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;

/**
 * 视频流码流选择
 **/
public class BottomSelectStreamDialog extends BaseBottomDialog {

    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnClickListener2;

    public BottomSelectStreamDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_stream_main).setOnClickListener((v) -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_stream_secondary).setOnClickListener((v) -> {
            dismiss();
            if (mOnClickListener2 != null) {
                mOnClickListener2.onClick(v);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> dismiss());
    }

    /**
     * Either listener may be null; that choice then only dismisses the sheet.
     */
    public void setData(View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        this.mOnClickListener = onClickListener;
        this.mOnClickListener2 = onClickListener2;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_select_stream;
    }

}

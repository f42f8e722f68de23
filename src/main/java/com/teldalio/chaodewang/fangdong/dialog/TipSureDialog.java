/*
 * Shows a confirm dialog with a title, a message and two buttons; each button closes the dialog
 * first and then calls its own listener if one is set. mOnClickListener drives the sure button and
 * mOnClickListener2 the cancel button. The setData overloads always fill title and message and set
 * different subsets of labels and listeners, leaving the rest as they were. Views must already be
 * bound by bindView before any of them is called.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;

public class TipSureDialog extends BaseDialog {
    private TextView mTvTip;
    /**
     * Looked up in bindView but not changed by any setData overload.
     */
    private View mLineTop;
    private TextView mTvContent;
    private QMUIAlphaTextView mTvSure;
    private QMUIAlphaTextView mTvCancel;
    /**
     * Called after the sure button dismisses the dialog.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Called after the cancel button dismisses the dialog.
     */
    private View.OnClickListener mOnClickListener2;

    public TipSureDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTip = dialog.findViewById(R.id.tv_tip);
        mLineTop = dialog.findViewById(R.id.line_top);
        mTvContent = dialog.findViewById(R.id.tv_content);
        mTvSure = dialog.findViewById(R.id.tv_sure);
        mTvCancel = dialog.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener2 != null) {
                mOnClickListener2.onClick(view);
            }
        });
        mTvSure.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        });
    }

    public void setData(String tip, String content, View.OnClickListener onClickListener) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
        this.mOnClickListener = onClickListener;
    }

    public void setData(String tip, String content, String sureStr, View.OnClickListener onClickListener) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
        mTvSure.setText(sureStr);
        this.mOnClickListener = onClickListener;
    }

    public void setData(String tip, String content, String sureStr, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
        mTvSure.setText(sureStr);
        this.mOnClickListener = onClickListener;
        this.mOnClickListener2 = onClickListener2;
    }

    /**
     * The single listener here is stored as mOnClickListener2, so it fires on the cancel button;
     * the sure button keeps whatever listener it already had.
     */
    public void setData(String tip, String content, String sureStr, String cancelStr, View.OnClickListener onClickListener) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
        mTvSure.setText(sureStr);
        mTvCancel.setText(cancelStr);
        this.mOnClickListener2 = onClickListener;
    }

    /**
     * Sets both listeners but leaves both button labels unchanged.
     */
    public void setData(String tip, String content, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
        this.mOnClickListener = onClickListener;
        this.mOnClickListener2 = onClickListener2;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tip_sure;
    }
}

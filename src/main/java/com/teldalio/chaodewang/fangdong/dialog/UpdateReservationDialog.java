/*
 * Shows a message with an optional free-text remarks field and returns that text through a
 * callback when confirm is tapped. setData sets the message, decides whether the field and its
 * divider appear, and stores the callback; bindView must have bound the views first.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class UpdateReservationDialog extends BaseDialog {
    private TextView mTvContent;
    private EditText mEtContent;
    private View mLine;
    private OnClickListener mOnClickListener;

    public UpdateReservationDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvContent = dialog.findViewById(R.id.tv_content);
        mEtContent = dialog.findViewById(R.id.et_content);
        mLine = dialog.findViewById(R.id.line);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            if (ViewOnClickUtils.isFastClick(view)) {
                return;
            }
            // Text is passed untrimmed and even when the field is hidden, and the callback runs
            // before the dialog is dismissed.
            String content = mEtContent.getText().toString();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(content);
            }
            dismiss();
        });
    }

    public void setData(String content, boolean tip, OnClickListener onClickListener) {
        mTvContent.setText(content);
        // When tip is false the field becomes INVISIBLE and keeps its space in the layout, while
        // the divider becomes GONE and frees its space.
        mEtContent.setVisibility(tip ? View.VISIBLE : View.INVISIBLE);
        mLine.setVisibility(tip ? View.VISIBLE : View.GONE);
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(String remarks);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update_reservation;
    }
}

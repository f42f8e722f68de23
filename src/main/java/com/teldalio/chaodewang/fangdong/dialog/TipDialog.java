/*
 * Shows a one-button notice with a title and a message; tapping the button closes the dialog first
 * and then calls the stored listener, if any. The setData overloads differ in what they touch:
 * only the three- and four-argument forms replace the listener, only the four-argument form
 * relabels the button, and the one-argument form hides the title and shows the top divider. All of
 * them need bindView to have bound the views first.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;

public class TipDialog extends BaseDialog {
    private TextView mTvTip;
    private View mLineTop;
    private TextView mTvContent;
    private QMUIAlphaTextView mTvSure;
    /**
     * Stays null unless a listener-taking overload is called.
     */
    private View.OnClickListener mOnClickListener;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTip = dialog.findViewById(R.id.tv_tip);
        mLineTop = dialog.findViewById(R.id.line_top);
        mTvContent = dialog.findViewById(R.id.tv_content);
        mTvSure = dialog.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        });
    }

    /**
     * These visibility changes are not undone by the other overloads, so a reused dialog keeps its
     * title hidden.
     */
    public void setData(String tip) {
        mTvTip.setVisibility(View.GONE);
        mLineTop.setVisibility(View.VISIBLE);
        mTvContent.setText(tip);
    }

    public void setData(String tip, String content) {
        mTvTip.setText(tip);
        mTvContent.setText(content);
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

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tip;
    }
}

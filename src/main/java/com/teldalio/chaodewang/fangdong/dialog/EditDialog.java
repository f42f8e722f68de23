/*
 * Shows a modal one-field text entry dialog with a tip line, and passes the trimmed input to a
 * callback when confirm is tapped. bindView finds the views and wires the buttons and text
 * watcher, so it must run before setData or show use the fields. show focuses the field and raises
 * the keyboard before the dialog itself appears, and back presses and outside taps do not cancel
 * it.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class EditDialog extends BaseDialog {
    private TextView mTvTip;
    private EditText mEtContent;
    /**
     * Set by setData; if it stays null, confirm just closes the dialog.
     */
    private OnClickListener mOnClickListener;

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTip = dialog.findViewById(R.id.tv_tip);
        mEtContent = dialog.findViewById(R.id.et_content);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            // When isFastClick reports a rapid repeat on this view, the tap is ignored.
            if (ViewOnClickUtils.isFastClick(view)) {
                return;
            }
            dismiss();
            // The dialog is dismissed before the text is read, and the text is trimmed, so input
            // of only spaces reaches the callback as an empty string.
            String content = mEtContent.getText().toString().trim();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(content);
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.saveTwoPoint(s.toString(), mEtContent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setData(String tip, String content, OnClickListener onClickListener) {
        mTvTip.setText(tip);
        mEtContent.setText(content);
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        mEtContent.setEnabled(true);
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        // Puts the cursor after the last character so typing appends to the preset content.
        mEtContent.setSelection(mEtContent.getText().toString().length());
        QMUIKeyboardHelper.showKeyboard(mEtContent, 200);
        super.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(String content);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit;
    }
}

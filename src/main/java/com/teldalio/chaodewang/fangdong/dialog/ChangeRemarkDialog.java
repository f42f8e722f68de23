/*
 * Dialog for editing one line of text, which is returned trimmed through
 * OnClickListener.onClick(String). setData fills the edit field, optionally the tip and hint, and
 * the callback. show() then focuses the field, moves the cursor to the end and requests the soft
 * keyboard before displaying the dialog. Every text change is passed, together with the field, to
 * Utils.saveTwoPoint.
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

public class ChangeRemarkDialog extends BaseDialog {

    private TextView mTvTip;
    private EditText mEtContent;
    private OnClickListener mOnClickListener;

    public ChangeRemarkDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTip = dialog.findViewById(R.id.tv_tip);
        mEtContent = dialog.findViewById(R.id.et_content);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener((v) -> dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener((v) -> {
            if (ViewOnClickUtils.isFastClick(v)) return;
            // The text is read after dismiss, since the field still holds it; a blank entry is
            // trimmed to an empty string and passed on as is.
            dismiss();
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
                // Runs on every change, including the setText calls made by setData.
                Utils.saveTwoPoint(s.toString(), mEtContent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Leaves the tip and hint as they were, whether set by an earlier call or by the layout.
     */
    public void setData(String content, OnClickListener onClickListener) {
        mEtContent.setText(content);
        mOnClickListener = onClickListener;
    }

    public void setData(String tip, String content, String hint, OnClickListener onClickListener) {
        mTvTip.setText(tip);
        mEtContent.setText(content);
        mEtContent.setHint(hint);
        mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        mEtContent.setEnabled(true);
        mEtContent.setFocusable(true);//设置输入框可聚集
        mEtContent.setFocusableInTouchMode(true);//设置触摸聚焦
        mEtContent.requestFocus();//请求焦点
        // The cursor goes to the end of the text, e.g. index 3 for "abc", so typing appends.
        mEtContent.setSelection(mEtContent.getText().toString().length());
        // The keyboard is requested with a 200 delay before super.show() puts the dialog on
        // screen.
        QMUIKeyboardHelper.showKeyboard(mEtContent, 200);
        super.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // With back and outside touches turned off, only tv_cancel and tv_sure close the dialog
        // from inside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取内容界面资源id
     */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_change_remark;
    }

    public interface OnClickListener {
        void onClick(String remark);
    }

}

/*
 * Dialog that asks for a tag name and passes it to a listener. bindView wires the close, cancel
 * and confirm controls, setData stores the listener, and show focuses the input and raises the
 * keyboard. onAfter turns off back-key and outside-touch dismissal, so the dialog closes only
 * through its controls.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 添加标签弹框
 */
public class AddTagDialog extends BaseDialog {

    private EditText mEtContent;

    private OnClickListener mOnClickListener;

    public AddTagDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mEtContent = dialog.findViewById(R.id.et_content);
        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm ignores rapid repeat taps and trims the input. An empty result shows a toast and
        // the dialog stays open; otherwise it dismisses first and then hands the trimmed text to
        // the listener, if one is set.
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            String content = mEtContent.getText().toString().trim();
            if (Utils.isEmpty(content)) {
                ToastUtils.showShort("请输入标签名称");
                return;
            }
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(content);
            }
        });
    }

    public void setData(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // Needs bindView to have run so mEtContent is set. The field is re-enabled and made
        // focusable before focus is requested, and the keyboard opens after a 200 delay.
        mEtContent.setEnabled(true);
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        QMUIKeyboardHelper.showKeyboard(mEtContent, 200);
        super.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_add_tag;
    }

    public interface OnClickListener {
        void onClick(String content);
    }
}

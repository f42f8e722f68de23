/*
 * Asks the user for a verification code sent to the phone number stored through SPUtils under
 * PHONE_KEY. bindView reads that number once, shows it, and wires the close, clear, get-code and
 * confirm controls. Sending and confirming are left to two listeners that setData stores. Confirm
 * never closes the dialog itself, and back presses and outside taps do not cancel it, so the close
 * icon or the caller must dismiss it.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class SendCodeDialog extends BaseDialog {
    private OnSendCodeListener mOnSendCodeListener;
    private OnSureListener mOnSureListener;

    public SendCodeDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        TextView tvPhone = dialog.findViewById(R.id.tv_phone);
        EditText etCode = dialog.findViewById(R.id.et_code);
        QMUIAlphaTextView tvGetCode = dialog.findViewById(R.id.tv_get_code);
        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.iv_clear_code).setOnClickListener(v -> {
            etCode.setText("");
        });
        // Read once when the views are bound; this same value is shown and passed to both
        // listeners.
        String phone = SPUtils.getInstance().getString("PHONE_KEY", "");
        tvPhone.setText(phone);
        tvGetCode.setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            if (mOnSendCodeListener != null) {
                // The tapped get-code view is handed to the listener together with the phone
                // number.
                mOnSendCodeListener.onSendCodeClick(tvGetCode, phone);
            }
        });
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String code = etCode.getText().toString();
            // Length is checked before the fast-click filter, so a wrong code always gets the
            // toast; "123" or "12345" are rejected, while any exactly four characters pass.
            if (Utils.isEmpty(code) || code.length() != 4) {
                ToastUtils.showShort("请输入正确的验证码");
                return;
            }
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            if (mOnSureListener != null) {
                mOnSureListener.onSureClick(phone, code);
            }
        });
    }

    public void setData(OnSendCodeListener onSendCodeListener, OnSureListener onSureListener) {
        this.mOnSendCodeListener = onSendCodeListener;
        this.mOnSureListener = onSureListener;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnSendCodeListener {
        void onSendCodeClick(QMUIAlphaTextView qmuiAlphaTextView, String phone);
    }

    public interface OnSureListener {
        void onSureClick(String phone, String code);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_code;
    }
}

/*
 * Wraps a QMUI dialog built from the loading layout and style, which back presses and outside taps
 * cannot cancel; show and dismiss just forward to it.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;

public class LoadingDialog {
    private QMUIDialog dialog;

    public LoadingDialog(Context context) {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_loading);
        dialog = builder.create(R.style.Loading_Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // The constructor always assigns the field.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

/*
 * Agreement dialog the user must answer. Agreeing dismisses it and calls the listener given to
 * setData; cancelling dismisses it and ends the process with System.exit(0). setData also turns
 * two marked phrases in the tip text into tap targets that forward to separate listeners. onAfter
 * blocks back-key and outside-touch dismissal, so one of the two buttons must be used.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.SpannerUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 使用协议弹框
 */
public class AgreementDialog extends BaseDialog {

    private TextView mTvTip;
    private View.OnClickListener mOnClickListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvTip = dialog.findViewById(R.id.tv_tip);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            dismiss();
            // Declining ends the whole process, not just this screen.
            System.exit(0);
        });
        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    public void setData(View.OnClickListener onClickListener,
                        View.OnClickListener clickUser,
                        View.OnClickListener clickPrivacy) {
        mOnClickListener = onClickListener;
        // Reads the tip's current text, so bindView must already have set mTvTip. SpannerUtils
        // gets that text, the two phrases and one listener per phrase; each listener drops rapid
        // repeat taps and skips a null callback.
        mTvTip.setText(SpannerUtils.stringUtilColorWithClick(mTvTip.getText().toString(),
                "《用户协议》", "《隐私条款》", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewOnClickUtils.isFastClick(view)) {
                            return;
                        }
                        if (clickUser != null) {
                            clickUser.onClick(view);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewOnClickUtils.isFastClick(view)) {
                            return;
                        }
                        if (clickPrivacy != null) {
                            clickPrivacy.onClick(view);
                        }
                    }
                }));
        // LinkMovementMethod lets clickable spans in the text receive taps, and the transparent
        // highlight keeps a tapped phrase from showing a colored background.
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTip.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_agreement;
    }
}

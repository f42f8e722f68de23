/*
 * Presents an app update prompt and tracks a download through a small state machine kept in the
 * update button's label. setDate shows the version and the HTML release notes, stores the listener
 * and hides cancel for forced upgrades. The first tap on the update button hides the buttons,
 * shows the progress bar and reports UPDATE. The caller then drives updateProgress and either
 * updateError, which relabels the button so the next tap retries, or updateFinish, which sets the
 * install label so the next tap reports INSTALL.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.UpdateConfigInfo;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseDialog;
import com.teldalio.chaodewang.fangdong.util.imagegetter.UrlImageGetter;
import com.zzhoujay.html.Html;

public class UpdateDialog extends BaseDialog {
    private TextView mTvVersion;
    private TextView mTvContent;
    private QMUIRoundButton mBtnUpdate;
    private NumberProgressBar mProgress;
    private OnUpdateListener mOnUpdateListener;
    private QMUIRoundButton mBtnCancel;
    private LinearLayout mLayoutUpdate;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(QMUIDialog dialog) {
        mTvVersion = dialog.findViewById(R.id.tv_version);
        mTvContent = dialog.findViewById(R.id.tv_content);
        mLayoutUpdate = dialog.findViewById(R.id.layout_update);
        mBtnUpdate = dialog.findViewById(R.id.btn_update);
        mBtnCancel = dialog.findViewById(R.id.btn_cancel);
        mProgress = dialog.findViewById(R.id.progress);
        mBtnUpdate.setOnClickListener(v -> {
            // The label is the only record of state: it equals the install label only after
            // updateFinish, so any other label, including the retry label from updateError, starts
            // a new download.
            if (mBtnUpdate.getText().toString().equals("安装")) {
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.onUpdate(UpdateTypeEnum.INSTALL);
                }
            } else {
                mLayoutUpdate.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.onUpdate(UpdateTypeEnum.UPDATE);
                }
            }
        });
        mBtnCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnUpdateListener != null) {
                mOnUpdateListener.onDismiss();
            }
        });
    }

    public void setDate(UpdateConfigInfo info, OnUpdateListener onUpdateListener) {
        this.mOnUpdateListener = onUpdateListener;
        mTvVersion.setText("V" + info.getVersion());
        // Release notes are parsed as HTML, with UrlImageGetter supplying images for the content
        // view using the inherited mContext.
        mTvContent.setText(Html.fromHtml(info.getContent(), 0, new UrlImageGetter(mTvContent, mContext), null));
        // Cancel is only ever hidden here, never shown again, so a non-forced update relies on the
        // layout's own visibility.
        if (info.isForcedUpgrade()) {
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the buttons, so calling it alone is enough to switch to the progress view.
     */
    public void updateProgress(int progress) {
        mLayoutUpdate.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
    }

    public void updateError() {
        mBtnUpdate.setText("下载错误,重试下载");
        mLayoutUpdate.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    public void updateFinish() {
        mBtnUpdate.setText("安装");
        mLayoutUpdate.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface OnUpdateListener {
        void onDismiss();

        void onUpdate(UpdateTypeEnum updateTypeEnum);
    }

    public enum UpdateTypeEnum {
        UPDATE,
        INSTALL,
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_update;
    }
}

/*
 * Shows a bottom sheet with a title, two option rows and a cancel row, where each option has its
 * own View.OnClickListener. bindView finds the views and wires them. setTitle, setSelect1,
 * setSelect2 and setData then change the text and listeners, and all of them rely on bindView
 * having run. Choosing an option closes the sheet before its listener is called with the tapped
 * view.
 */
package com.teldalio.chaodewang.fangdong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.dialog.base.BaseBottomDialog;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 底部弹窗选择样式弹窗
 */
public class BottomPictureDialog extends BaseBottomDialog {

    private TextView mTvTitle;
    private View.OnClickListener mOnClickListener,mOnClickListener2;
    private QMUIAlphaTextView mTvSelect1,mTvSelect2;

    public BottomPictureDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        mTvTitle=view.findViewById(R.id.tv_title);
        mTvSelect1=view.findViewById(R.id.tv_dialog_select1);
        mTvSelect2=view.findViewById(R.id.tv_dialog_select2);
        // First option: fast repeat taps are ignored, and otherwise the sheet closes and
        // mOnClickListener, if set, receives the tapped view.
        mTvSelect1.setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)){
                return ;
            }
            dismiss();
            if (mOnClickListener!=null){
                mOnClickListener.onClick(v);
            }
        });
        // Second option: handled the same way, but routed to mOnClickListener2.
        mTvSelect2.setOnClickListener(v -> {
            if (ViewOnClickUtils.isFastClick(v)){
                return ;
            }
            dismiss();
            if (mOnClickListener2!=null){
                mOnClickListener2.onClick(v);
            }
        });
        // Cancel only closes the sheet and calls neither listener.
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setSelect1(String select1){
        mTvSelect1.setText(select1);
    }

    public void setSelect2(String select2){
        mTvSelect2.setText(select2);
    }

    /**
     * Either argument may be null. That option then just closes the sheet.
     */
    public void setData(View.OnClickListener onClickListener,View.OnClickListener onClickListener2){
        mOnClickListener=onClickListener;
        mOnClickListener2=onClickListener2;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Back presses and outside taps cannot close the sheet, so one of the three rows must be
        // tapped.
        mQMUIBottomSheet.setCancelable(false);
        mQMUIBottomSheet.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_picture;
    }
}

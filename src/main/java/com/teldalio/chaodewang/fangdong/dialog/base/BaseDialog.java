/*
 * Base for centred QMUIDialog popups: the constructor sets the subclass layout as content, passes
 * the dialog itself to bindView for view lookups, and then applies onAfter. Because these abstract
 * calls run inside the superclass constructor, subclass fields assigned in the subclass
 * constructor are still unset when they execute.
 */
package com.teldalio.chaodewang.fangdong.dialog.base;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 居中弹框的基类：构造时用 getLayoutRes() 建好 QMUIDialog，交给 bindView 取控件，再调 onAfter。
 * 所以构造之后、show 之前就可以给控件设数据。
 */
public abstract class BaseDialog {

    protected Context mContext;
    protected QMUIDialog dialog;

    public BaseDialog(Context context) {
        mContext = context;
        dialog = new QMUIDialog(context);
        // The content must be set before bindView, or lookups on the dialog would not find the
        // layout's views.
        dialog.setContentView(getLayoutRes());
        bindView(dialog);
        onAfter();
    }

    /**
     * 弹框的布局
     */
    public abstract int getLayoutRes();

    /**
     * 取控件、设点击
     */
    public abstract void bindView(QMUIDialog dialog);

    /**
     * bindView 之后调用，子类在这里改弹框的设置（默认可返回键、点外部关闭）
     */
    public void onAfter() {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

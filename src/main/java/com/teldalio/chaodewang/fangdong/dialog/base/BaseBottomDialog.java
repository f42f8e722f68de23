/*
 * Base for bottom-sheet dialogs, where the constructor drives setup in a fixed order: inflate the
 * subclass layout, let the subclass bind its views, attach the view to the QMUIBottomSheet, then
 * apply onAfter settings. Because getLayoutRes and bindView are called from inside this superclass
 * constructor, subclass fields set in their declarations or in the subclass constructor are still
 * unset when they run.
 */
package com.teldalio.chaodewang.fangdong.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 底部弹框的基类：构造时把 getLayoutRes() 的布局放进 QMUIBottomSheet，交给 bindView 取控件，再调 onAfter。
 * 所以构造之后、show 之前就可以给控件设数据。
 */
public abstract class BaseBottomDialog {

    protected Context mContext;
    protected QMUIBottomSheet mQMUIBottomSheet;

    public BaseBottomDialog(Context context) {
        mContext = context;
        mQMUIBottomSheet = new QMUIBottomSheet(context);
        // Inflated with a null parent, so the inflater does not apply layout params declared on
        // the layout's root.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        // Views are looked up on the detached view before it is handed to the sheet.
        bindView(view);
        mQMUIBottomSheet.addContentView(view);
        onAfter();
    }

    /**
     * 弹框的布局
     */
    public abstract int getLayoutRes();

    /**
     * 取控件、设点击
     */
    public abstract void bindView(View view);

    /**
     * bindView 之后调用，子类在这里改弹框的设置（默认可返回键、点外部关闭）
     */
    public void onAfter() {
        mQMUIBottomSheet.setCancelable(true);
        mQMUIBottomSheet.setCanceledOnTouchOutside(true);
    }

    public void show() {
        mQMUIBottomSheet.show();
    }

    public void dismiss() {
        // QMUIBottomSheet 关闭时滑到隐藏状态，不可取消（不可隐藏）的弹框也要先允许隐藏
        mQMUIBottomSheet.getBehavior().setHideable(true);
        mQMUIBottomSheet.dismiss();
    }
}

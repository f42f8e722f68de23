/*
 * Passes both constructors through to QMUILoadingView, so the spinner can be created in code or in
 * XML layouts.
 */
package com.teldalio.chaodewang.fangdong.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * 加载中的转圈（QMUI 的 QMUILoadingView），显示时转动
 */
public class LoadingView extends QMUILoadingView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

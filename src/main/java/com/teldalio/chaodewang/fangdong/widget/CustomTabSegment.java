/*
 * Adds nothing to QMUITabSegment: each constructor passes its arguments straight to the matching
 * parent constructor, so the widget can be declared in XML under this name.
 */
package com.teldalio.chaodewang.fangdong.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 首页底部的三个导航 tab（首页、房产、我的）。Tab、OnTabSelectedListener 以及 reset、
 * setDrawablePadding 等都沿用 QMUITabSegment 的。
 */
public class CustomTabSegment extends QMUITabSegment {

    public CustomTabSegment(Context context) {
        super(context);
    }

    public CustomTabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

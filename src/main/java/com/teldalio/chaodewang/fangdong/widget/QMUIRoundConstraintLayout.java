/*
 * Gives a ConstraintLayout the rounded background that QMUIRoundButton builds from XML attributes.
 * The two shorter constructors chain into the three-argument one, so every path builds that
 * background.
 */
package com.teldalio.chaodewang.fangdong.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * 圆角的 ConstraintLayout，圆角、背景色、边框取 QMUIRoundButton 的属性（同 QMUIRoundLinearLayout）
 */
public class QMUIRoundConstraintLayout extends ConstraintLayout {

    public QMUIRoundConstraintLayout(Context context) {
        this(context, null);
    }

    public QMUIRoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawable reads the same attributes and default style the layout received.
        QMUIRoundButtonDrawable bg = QMUIRoundButtonDrawable.fromAttributeSet(context, attrs, defStyleAttr);
        // Keeps the padding set in XML instead of letting the new background's padding replace it.
        QMUIViewHelper.setBackgroundKeepingPadding(this, bg);
    }
}

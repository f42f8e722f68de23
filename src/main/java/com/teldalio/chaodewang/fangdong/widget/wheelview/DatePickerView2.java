package com.teldalio.chaodewang.fangdong.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Year, month and day wheels that produce a "yyyy-MM-dd" string; isValid is false for a day
 * before today.
 */
public class DatePickerView2 extends DatePickerView {

    public DatePickerView2(Context context) {
        this(context, null);
    }

    public DatePickerView2(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}

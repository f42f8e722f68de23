package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's listener (not served by a registry): the chosen index in each
 * of the three option columns, and the view that confirmed them.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

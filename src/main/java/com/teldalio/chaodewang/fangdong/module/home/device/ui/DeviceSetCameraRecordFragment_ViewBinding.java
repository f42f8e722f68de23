/*
 * Connects the record-settings fragment to its layout: the constructor finds the top bar, minute
 * picker, switch and list by id and stores them in the fragment's fields, and routes save-button
 * clicks to onViewClicked through a debouncing listener. unbind clears those fields and the button
 * listener, and may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;
import com.teldalio.chaodewang.fangdong.widget.wheelview.MinutePickerView;

public class DeviceSetCameraRecordFragment_ViewBinding implements Unbinder {
    private DeviceSetCameraRecordFragment target;

    /**
     * Kept so that unbind can remove the click listener from the save button.
     */
    private View view7f090088;

    public DeviceSetCameraRecordFragment_ViewBinding(final DeviceSetCameraRecordFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mPickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'mPickerView'", MinutePickerView.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSetCameraRecordFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mPickerView = null;
        target.mSwitchButton = null;
        target.mList = null;

        view7f090088.setOnClickListener(null);
        view7f090088 = null;
    }
}

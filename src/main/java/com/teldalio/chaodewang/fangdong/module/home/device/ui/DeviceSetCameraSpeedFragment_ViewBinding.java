/*
 * Connects the pan-speed fragment to its layout: the constructor looks up the top bar and list by
 * id into the fragment's fields and sends save-button clicks through a debouncing listener to
 * onViewClicked. unbind clears them, and a second call throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceSetCameraSpeedFragment_ViewBinding implements Unbinder {
    private DeviceSetCameraSpeedFragment target;

    /**
     * Held only so that unbind can detach the save button's click listener.
     */
    private View view7f090088;

    public DeviceSetCameraSpeedFragment_ViewBinding(final DeviceSetCameraSpeedFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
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
        DeviceSetCameraSpeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mList = null;

        view7f090088.setOnClickListener(null);
        view7f090088 = null;
    }
}

/*
 * Fills the fragment's top bar and seek bar fields with views found in the given root, failing if
 * either id is absent or of another type. unbind nulls both fields.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceSetCameraVolumeFragment_ViewBinding implements Unbinder {
    private DeviceSetCameraVolumeFragment target;

    public DeviceSetCameraVolumeFragment_ViewBinding(DeviceSetCameraVolumeFragment target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        DeviceSetCameraVolumeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target makes a second unbind call fail the check above.
        this.target = null;

        target.mTopBar = null;
        target.mSeekBar = null;
    }
}

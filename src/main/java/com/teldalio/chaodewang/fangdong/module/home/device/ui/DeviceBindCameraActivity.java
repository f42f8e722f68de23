/*
 * Hosts the camera-binding flow. The annotation makes DeviceBindCameraFragment the first fragment
 * shown, and LatestVisitRecord enables QMUI's latest-visit recording for this activity.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.os.Bundle;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseActivity;

@DefaultFirstFragment(DeviceBindCameraFragment.class)
@LatestVisitRecord
public class DeviceBindCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContextViewId() {
        // Returns an id, not a layout: the container that holds the fragments.
        return R.id.device_bind_camera;
    }
}

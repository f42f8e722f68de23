/*
 * Declares an activity whose default first fragment is DeviceSetFragment and whose
 * getContextViewId hands R.id.device_set to BaseActivity as the id of the view that hosts its
 * fragments.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.os.Bundle;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseActivity;

@DefaultFirstFragment(DeviceSetFragment.class)
@LatestVisitRecord
public class DeviceSetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The override adds nothing, so all setup is inherited from BaseActivity.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContextViewId() {
        return R.id.device_set;
    }
}

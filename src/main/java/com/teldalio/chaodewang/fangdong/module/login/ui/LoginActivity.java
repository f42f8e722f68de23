/*
 * Hosts the login flow, starting with LoginFragment as DefaultFirstFragment declares.
 * LatestVisitRecord marks it for visit recording. onCreate sets light status-bar mode after the
 * base setup.
 */
package com.teldalio.chaodewang.fangdong.module.login.ui;

import android.os.Bundle;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseActivity;

@DefaultFirstFragment(LoginFragment.class)
@LatestVisitRecord
public class LoginActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected int getContextViewId() {
        // Returns an id resource, R.id.login, rather than a layout.
        return R.id.login;
    }
}

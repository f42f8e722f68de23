/*
 * Hosts the QMUI fragment stack, whose first fragment is MainFragment, and gives R.id.main as its
 * container. On creation it sets a light status bar and asks in one request for storage, camera,
 * phone-state and location permissions. Refusal shows a toast but does not stop startup.
 * Destroying the activity calls the application's exit before the normal teardown.
 */
package com.teldalio.chaodewang.fangdong.module.main;

import android.Manifest;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldalio.chaodewang.fangdong.App;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * DefaultFirstFragment makes QMUI open MainFragment first, and the generated
 * MainActivity_FragmentFinder maps that class to its id.
 */
@DefaultFirstFragment(MainFragment.class)
@LatestVisitRecord
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QMUIStatusBarHelper.setStatusBarLightMode(this);

        requestBasicPermission();

    }

    @Override
    protected void onDestroy() {
        ((App)getApplication()).exit();
        super.onDestroy();
    }

    private void requestBasicPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions combines the six answers into one Boolean that is true only if every
        // permission is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Any refusal gives only a short toast; each feature still runs without
                        // its permission.
                        if (!granted) {
                            ToastUtils.showShort("未全部授权，部分功能可能无法正常运行～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getContextViewId() {
        return R.id.main;
    }
}

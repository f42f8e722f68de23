/*
 * Offers four ways to add a device. Three of them start a page for result directly, and scanning
 * first asks for the camera permission. All four use request code 888, and onFragmentResult does
 * not tell them apart: any RESULT_OK is passed up to this page's own caller before the page pops
 * itself.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 添加设备 选择添加方式
 * Quick mode (EspTouch) and camera go to DeviceAdd1Fragment with their add type, compatibility
 * mode to DeviceAddApFragment, scanning to DeviceAddScanFragment. A finished add comes back as
 * RESULT_OK and closes this page too.
 */
public class DeviceAddFragment extends BaseFragment {
    /**
     * Add types handed to DeviceAdd1Fragment and on to DeviceAdd2Fragment and DeviceAddSucFragment.
     */
    public static final int ADD_NORMAL = 1;//快速添加
    public static final int ADD_NORMAL_AP = 2;//兼容模式
    public static final int ADD_CAMERA = 3;//摄像头

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @OnClick({R.id.layout_add_normal, R.id.layout_add_ap, R.id.layout_add_camera, R.id.layout_add_scan})
    public void onViewClicked(View view) {
        // Drops a tap that ViewOnClickUtils counts as too fast, on top of the binding's own
        // debouncing.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_add_normal:
                // The add type chosen here travels on to DeviceAdd1Fragment; compatibility mode
                // passes none.
                startFragmentForResult(DeviceAdd1Fragment.newInstance(ADD_NORMAL), 888);
                break;
            case R.id.layout_add_ap:
                startFragmentForResult(new DeviceAddApFragment(), 888);
                break;
            case R.id.layout_add_camera:
                startFragmentForResult(DeviceAdd1Fragment.newInstance(ADD_CAMERA), 888);
                break;
            case R.id.layout_add_scan:
                requestCameraPermission();
                break;
        }
    }

    private void requestCameraPermission() {
        // RxPermissions emits whether the permission is granted. Only onNext acts, so an error
        // ends silently with nothing opened.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean success) {
                if (success) {
                    // Scanning opens with FROM_CAMERA and the same request code, so a finished add
                    // from a scan closes this page as well.
                    startFragmentForResult(DeviceAddScanFragment.newInstance(DeviceAddScanFragment.FROM_CAMERA), 888);
                } else {
                    // A denial only shows the toast and stays on this page.
                    showToast("你拒绝了权限申请，可能无法打开相机扫码哟～");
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
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is set before popping so this page's caller receives it; any data Intent
            // from the child is not forwarded.
            setFragmentResult(Activity.RESULT_OK, null);
            popBackStack();
        }
    }
}

/*
 * Binds a device number to a room. The user types or scans the number, then saves it through
 * MeterDeviceAddPresenter after confirming in a dialog. The room id and room label arrive as
 * fragment arguments from newInstance. Scanning goes through a camera permission request and a
 * result-returning DeviceAddScanFragment, and the scanned text comes back in onFragmentResult. The
 * presenter answers through addStart, addSuc or addFail, and on success the fragment returns
 * RESULT_OK to its opener and pops itself.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceAddScanFragment;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceAddContract;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceAddPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 智能设备绑定界面
 */
public class MeterDeviceAddFragment extends BaseFragment implements MeterDeviceAddContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_deviceNumber)
    EditText mEtDeviceNumber;
    @BindView(R.id.tv_roomNumber)
    TextView mTvRoomNumber;
    private MeterDeviceAddPresenter mPresenter;

    /**
     * Room the device is bound to. It is read from the arguments in initView and stays null when
     * no arguments were set.
     */
    private String roomId;
    /**
     * Extra read from the scan result intent in onFragmentResult to get the decoded text.
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * The argument keys written here must match the ones read in initView, or the room id and
     * label stay unset.
     */
    static MeterDeviceAddFragment newInstance(String roomId, String roomNumber) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomNumber", roomNumber);

        MeterDeviceAddFragment fragment = new MeterDeviceAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_meter_device_add;
    }

    @Override
    public void initView() {
        // The fragment is passed both as the contract view and as the fragment itself.
        mPresenter = new MeterDeviceAddPresenter(this, this);

        mTopBar.setTitle("添加电表").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            String roomNumber = getArguments().getString("roomNumber");

            mTvRoomNumber.setText(roomNumber);
        }
    }

    @OnClick({R.id.et_deviceNumber, R.id.iv_scan, R.id.btn_save})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a repeated tap, on top of the debouncing listener
        // installed by the binding class.
        if (ViewOnClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.iv_scan:
                MobclickAgent.onEvent(getActivity(), "zhinengdianbiao_click_saomaicon");

                requestBasicPermission();
                break;
            case R.id.btn_save:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the hint toast instead of the dialog.
                String deviceNumber = mEtDeviceNumber.getText().toString().trim();
                if (Utils.isEmpty(deviceNumber)) {
                    showToast(getString(R.string.hint_enter_device_number));
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "zhinengdianbiao_click_baocunicon");

                // Nothing is sent until the user confirms the dialog. deviceNumber is captured as
                // it was when save was tapped, so edits made while the dialog is open are not
                // used.
                TipSureDialog tipSureDialog = new TipSureDialog(getActivity());
                tipSureDialog.setData("确定添加该智能设备吗？",
                        "添加智能设备后，手动抄表的数据将被清空，如需添加，请先结算之前的读数或者记录之前的读数",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.addMeterDevice(roomId, deviceNumber);
                            }
                        });
                tipSureDialog.show();
                break;
            // Tapping the input field only records an analytics event, and the field handles
            // editing itself.
            case R.id.et_deviceNumber:
                MobclickAgent.onEvent(getActivity(), "zhinengdianbiao_click_shurukuang");
                break;
            default:
                break;
        }
    }

    private void requestBasicPermission() {
        // RxPermissions emits true when the camera permission is granted, which opens the scanner.
        // On denial a toast says the camera scan may not open.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean success) {
                if (success) {
                    // Request code 888 must match the check in onFragmentResult, or the scanned
                    // code is never written into the field.
                    startFragmentForResult(DeviceAddScanFragment.newInstance("FROM_METER"), 888);
                } else {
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
        // Only a result for request 888 with RESULT_OK and a non-null intent fills the field, so a
        // cancelled scan leaves the current text in place. A missing extra yields null, which
        // setText shows as empty text.
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String deviceCode = data.getStringExtra(DECODED_CONTENT_KEY);

                    mEtDeviceNumber.setText(deviceCode);
                }

            }
        }
    }

    @Override
    public void addStart() {
        showLoadingDialog();
    }

    @Override
    public void addSuc() {
        cancelLoadingDialog();

        // The opener receives RESULT_OK with no intent data, so only the fact of success is passed
        // back.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void addFail() {
        // Only the loading dialog is closed here, and this fragment shows no message of its own.
        cancelLoadingDialog();
    }
}

/*
 * Reads a serial number from the field, which is filled from the arguments when scanning found
 * one. It then starts DeviceAddSucFragment with a DeviceDetailInfo holding only that id, plus add
 * type ADD_CAMERA. Request code 888 links the two pages: a RESULT_OK from DeviceAddSucFragment is
 * set on this page, which then pops, so the result climbs back to whichever page opened this one.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

/**
 * 添加设备 输入设备序列号
 * Takes a camera's serial number, typed or scanned (newInstance), and names it on
 * DeviceAddSucFragment, which adds it as a monitor. A finished add comes back as RESULT_OK and is
 * passed on to the scan page.
 */
public class DeviceAddInputFragment extends BaseFragment {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_code)
    EditText mEtCode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * arguments carry the state.
     */
    public DeviceAddInputFragment() {
    }

    static DeviceAddInputFragment newInstance(String code) {
        Bundle bundle = new Bundle();
        // Key "code" is the one initView reads into the field.
        bundle.putString("code", code);
        DeviceAddInputFragment fragment = new DeviceAddInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add_input;
    }

    @Override
    public void initView() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            // The field starts with the scanned code; a null code leaves it empty.
            mEtCode.setText(getArguments().getString("code"));
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                // Trimmed, so a code surrounded by spaces is sent without them.
                String code = mEtCode.getText().toString().trim();
                if (Utils.isEmpty(code)) {
                    showToast("请输入设备序列号");
                    return;
                }
                DeviceDetailInfo info = new DeviceDetailInfo();
                info.setDeviceId(code);
                // The second argument is null, so DeviceAddSucFragment gets the serial number and
                // ADD_CAMERA but nothing else.
                startFragmentForResult(DeviceAddSucFragment.newInstance(info, null, DeviceAddFragment.ADD_CAMERA), 888);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
            popBackStack();
        }
    }
}

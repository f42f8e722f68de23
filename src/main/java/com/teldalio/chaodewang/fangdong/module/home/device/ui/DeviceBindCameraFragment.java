/*
 * Lists the cameras that can be linked to one device, lets the user check one row, and sends a
 * bind request for the checked camera. initView reads the device id from the arguments, attaches
 * an adapter over the shared mInfos list and asks the presenter for the camera list. The presenter
 * answers through the getMonitorList and bind callbacks below, which show or hide the loading
 * dialog and refresh the list. Saving with no row checked simply leaves; a successful bind sets
 * RESULT_OK as the fragment result and then leaves.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBindInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceBindCameraAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceBindCameraContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceBindCameraPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindCameraFragment extends BaseFragment implements DeviceBindCameraContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Id of the device the cameras get bound to; it is read from the arguments in initView and
     * stays null when there are no arguments.
     */
    private String deviceId;

    private DeviceBindCameraPresenter mPresenter;
    private DeviceBindCameraAdapter mAdapter;
    /**
     * Backing list held by the adapter by reference; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<CameraBindInfo> mInfos;

    /**
     * Stores the id under "deviceId", the key that initView reads back.
     */
    public static DeviceBindCameraFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        DeviceBindCameraFragment fragment = new DeviceBindCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceBindCameraPresenter(this, this);
        mTopBar.setTitle("添加摄像头").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new DeviceBindCameraAdapter(mInfos);
        mList.setAdapter(mAdapter);
        // A child click flips the tapped row and unchecks every other row, so after a click at
        // most one row is checked; for example rows [on, off, off] with row 2 tapped become [off,
        // off, on], and tapping row 2 again gives all off.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of the list, such as a click that arrives after
                // the list was refilled with fewer rows.
                if (mInfos.size() > position) {
                    for (int i = 0; i < mInfos.size(); i++) {
                        if (i == position) {
                            mInfos.get(i).setChecked(!mInfos.get(i).isChecked());
                        } else {
                            mInfos.get(i).setChecked(false);
                        }
                    }
                    // The whole list is redrawn because the row that was unchecked can be anywhere
                    // in it.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The request is made only after the adapter is attached, so getMonitorListSuc always has
        // an adapter to notify.
        mPresenter.getMonitorList();
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                boolean hasCheck = false;
                // Sends one bind request for each checked row; hasCheck records whether any
                // request went out.
                for (CameraBindInfo info : mInfos) {
                    if (info.isChecked()) {
                        hasCheck = true;
                        mPresenter.bindMonitor(deviceId, info.getDeviceId());
                    }
                }
                // With nothing checked the screen closes without a request; otherwise it stays
                // open until bindSuc or bindFail.
                if (!hasCheck) popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_bind_camera;
    }

    @Override
    public void getMonitorListStart() {
        showLoadingDialog();
    }

    @Override
    public void getMonitorListSuc(List<CameraBindInfo> list) {
        // The old rows are cleared first, so a null or empty result shows an empty list rather
        // than stale rows.
        mInfos.clear();
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void getMonitorListFail() {
        cancelLoadingDialog();
    }

    @Override
    public void bindStart() {
        showLoadingDialog();
    }

    @Override
    public void bindSuc() {
        cancelLoadingDialog();
        // RESULT_OK with no data tells the opener that a camera was bound; on bindFail only the
        // dialog closes and the screen stays open.
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void bindFail() {
        cancelLoadingDialog();
    }
}

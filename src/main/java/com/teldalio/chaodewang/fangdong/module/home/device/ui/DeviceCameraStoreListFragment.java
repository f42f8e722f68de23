/*
 * Shows a storage-records menu for one camera device. newInstance packs two identifiers into the
 * arguments, and initView sets up the top bar and reads them back. A tap on either row opens a
 * further fragment: the SD row receives the string deviceId, and the TF row receives the integer
 * devId.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DeviceCameraStoreListFragment extends BaseFragment {

  @BindView(R.id.top_bar)
  QMUITopBarLayout mTopBar;
  private int devId;
  private String deviceId;

  static DeviceCameraStoreListFragment newInstance(int devId, String deviceId) {
    Bundle args = new Bundle();
    args.putInt("devId", devId);
    args.putString("deviceId", deviceId);
    DeviceCameraStoreListFragment fragment = new DeviceCameraStoreListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initView() {
    mTopBar.setTitle("存储记录").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    // Without arguments both ids keep their defaults, 0 and null, and are passed on unchanged.
    if (getArguments() != null) {
      devId = getArguments().getInt("devId");
      deviceId = getArguments().getString("deviceId");
    }
  }

  @OnClick({R.id.layout_sd, R.id.layout_tf})
  public void onViewClicked(View view) {
    // Taps that ViewOnClickUtils.isFastClick flags are dropped before any fragment is started.
    if (ViewOnClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.layout_sd:
        startFragment(DeviceCameraStoreSDFragment.newInstance(deviceId));
        break;
      case R.id.layout_tf:
        startFragment(DeviceCameraStoreTFFragment.newInstance(devId));
        break;
    }

  }

  @Override
  public int getContextViewId() {
    return R.layout.fragment_device_camera_store_list;
  }
}

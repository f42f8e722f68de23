/*
 * Shows a device's permission entries as a checkable list and saves the checked ones. initView
 * creates the presenter and an adapter over mInfos, then asks the presenter for the list, and
 * getDevicePermissionListSuc refills mInfos in place. Tapping an item's child view flips its
 * checked flag. Save gathers the ids of the checked entries into an int array for
 * permissionSetting. Loading dialogs open in the start callbacks and close in the success and fail
 * callbacks, and a successful save pops the screen.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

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
import com.teldalio.chaodewang.fangdong.api.result.entity.DevicePermissionInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DevicePermissionListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.PowerSetTimingContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.PowerSetTimingPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicePowerSetTimingFragment extends BaseFragment implements
    PowerSetTimingContract.View {

  @BindView(R.id.top_bar) QMUITopBarLayout mTopBar;
  @BindView(R.id.list) RecyclerView mList;

  private PowerSetTimingPresenter mPresenter;

  private String deviceId;

  /**
   * The same list object the adapter was built on. It is cleared and refilled rather than
   * replaced, so the adapter keeps seeing the current data.
   */
  private List<DevicePermissionInfo> mInfos;
  private DevicePermissionListAdapter mAdapter;

  public static DevicePowerSetTimingFragment newInstance(String deviceId) {
    Bundle args = new Bundle();
    args.putString("deviceId", deviceId);
    DevicePowerSetTimingFragment fragment = new DevicePowerSetTimingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getContextViewId() {
    return R.layout.fragment_device_power_set_timing;
  }

  @Override
  public void initView() {
    mPresenter = new PowerSetTimingPresenter(this, this);
    mTopBar.setTitle("权限设置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    mList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Tells RecyclerView that the list's own size does not depend on its contents.
    mList.setHasFixedSize(true);
    if (getArguments() != null) {
      deviceId = getArguments().getString("deviceId");
    }

    mInfos = new ArrayList<>();
    mAdapter = new DevicePermissionListAdapter(mInfos);
    mList.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or beyond the list size are ignored.
        if (mInfos.size() > position) {
          mInfos.get(position).setChecked(!mInfos.get(position).isChecked());
          // Redraws the whole list so the toggled row shows its new state.
          mAdapter.notifyDataSetChanged();
        }
      }
    });

    // Requested last, after mInfos and the adapter exist, because the success callback writes into
    // mInfos.
    mPresenter.getDevicePermissionList(deviceId);
  }

  @OnClick(R.id.btn_save)
  public void onViewClicked(View view) {
    if (ViewOnClickUtils.isFastClick(view)) return;
    switch (view.getId()) {
      case R.id.btn_save:
        // Collects checked ids in list order. For example, entries with ids 3, 7 and 9 where 3 and
        // 9 are checked give [3, 9]. If none are checked, an empty array is sent.
        List<Integer> ids = new ArrayList<>();
        for (DevicePermissionInfo info : mInfos) {
          if (info.isChecked()) {
            ids.add(info.getId());
          }
        }
        // Converted from boxed Integers into the primitive int array that permissionSetting takes.
        int[] mPermissionIds = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
          mPermissionIds[i] = ids.get(i);
        }
        mPresenter.permissionSetting(deviceId, mPermissionIds);
        break;
    }
  }

  @Override
  public void getDevicePermissionListStart() {
    showLoadingDialog();
  }

  @Override
  public void getDevicePermissionListSuc(List<DevicePermissionInfo> list) {
    mInfos.clear();
    // A null or empty result leaves the list empty.
    if (list != null && list.size() > 0) {
      mInfos.addAll(list);
    }
    mAdapter.notifyDataSetChanged();
    cancelLoadingDialog();
  }

  @Override
  public void getDevicePermissionListFail() {
    cancelLoadingDialog();
  }

  @Override
  public void updateStart() {
    showLoadingDialog();
  }

  @Override
  public void updateSuc() {
    cancelLoadingDialog();
    // Unlike the power-on screen, no result is passed back before popping.
    popBackStack();
  }

  @Override
  public void updateFail() {
    cancelLoadingDialog();
  }
}

/*
 * Lets the user pick one of three power-on behaviours for a device, shown by the on, off and stay
 * check images, and saves the choice through PowerSetPresenter. initView reads deviceId and the
 * current powerOnSet from the arguments built by newInstance and shows the matching mark. Tapping
 * a row moves the mark and updates powerOnSet, and save sends it. The presenter reports back
 * through updateStart, updateSuc and updateFail, and on success the chosen value is returned to
 * the caller as a fragment result.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.PowerSetContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.PowerSetPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DevicePowerSetFragment extends BaseFragment implements PowerSetContract.View {

  @BindView(R.id.top_bar) QMUITopBarLayout mTopBar;
  @BindView(R.id.iv_on) ImageView mIvOn;
  @BindView(R.id.iv_off) ImageView mIvOff;
  @BindView(R.id.iv_stay) ImageView mIvStay;

  private PowerSetPresenter mPresenter;

  private String deviceId;
  /**
   * Holds "on", "off" or "stay" once a row is tapped. Before that it holds whatever the caller
   * passed, which may be null.
   */
  private String powerOnSet;

  /**
   * Package-private, so only callers in this package can create the fragment with its arguments.
   */
  static DevicePowerSetFragment newInstance(String deviceId, String powerOnSet) {
    Bundle args = new Bundle();
    args.putString("deviceId", deviceId);
    args.putString("powerOnSet", powerOnSet);
    DevicePowerSetFragment fragment = new DevicePowerSetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getContextViewId() {
    return R.layout.fragment_device_power_set;
  }

  @Override
  public void initView() {
    // The presenter is created here, so mPresenter is null until initView runs.
    mPresenter = new PowerSetPresenter(this, this);
    mTopBar.setTitle("通电反应").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    if (getArguments() != null) {
      deviceId = getArguments().getString("deviceId");
      powerOnSet = getArguments().getString("powerOnSet");
    }
    // Empty or unrecognised values show no mark. A row is picked only on an exact lowercase match.
    if (!Utils.isEmpty(powerOnSet)) {
      switch (powerOnSet) {
        case "on":
          mIvOn.setVisibility(View.VISIBLE);
          break;
        case "off":
          mIvOff.setVisibility(View.VISIBLE);
          break;
        case "stay":
          mIvStay.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  @OnClick({R.id.layout_on, R.id.layout_off, R.id.layout_stay, R.id.btn_save})
  public void onViewClicked(View view) {
    // Ignores any click that the app's utility judges too fast, in addition to the binding's own
    // debouncing.
    if (ViewOnClickUtils.isFastClick(view)) return;
    // Each row shows its own mark, hides the other two and records the choice locally. Nothing is
    // sent until save is pressed.
    switch (view.getId()) {
      case R.id.layout_on:
        mIvOn.setVisibility(View.VISIBLE);
        mIvOff.setVisibility(View.GONE);
        mIvStay.setVisibility(View.GONE);
        powerOnSet = "on";
        break;
      case R.id.layout_off:
        mIvOn.setVisibility(View.GONE);
        mIvOff.setVisibility(View.VISIBLE);
        mIvStay.setVisibility(View.GONE);
        powerOnSet = "off";
        break;
      case R.id.layout_stay:
        mIvOn.setVisibility(View.GONE);
        mIvOff.setVisibility(View.GONE);
        mIvStay.setVisibility(View.VISIBLE);
        powerOnSet = "stay";
        break;
      case R.id.btn_save:
        // Sends deviceId and the current value. If no row was tapped, this is the value that was
        // passed in.
        mPresenter.powerOnSet(deviceId, powerOnSet);
        break;
    }
  }

  @Override
  public void updateStart() {
    showLoadingDialog();
  }

  @Override
  public void updateSuc() {
    cancelLoadingDialog();
    // The caller reads the saved choice from the powerOnSet extra with RESULT_OK. The result is
    // set before popBackStack so that it goes back with the return.
    Intent intent = new Intent();
    intent.putExtra("powerOnSet", powerOnSet);
    setFragmentResult(Activity.RESULT_OK, intent);
    popBackStack();
  }

  @Override
  public void updateFail() {
    // On failure the dialog closes and the screen stays open, keeping the user's selection for
    // another try.
    cancelLoadingDialog();
  }
}

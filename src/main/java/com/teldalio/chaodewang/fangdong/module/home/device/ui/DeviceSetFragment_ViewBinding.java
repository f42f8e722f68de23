/*
 * Binds a DeviceSetFragment's view fields to the views in its layout and sends taps on ten views
 * to the fragment's single onViewClicked method. The constructor finds each view by id under the
 * source view and casts it to the field's type. For each clickable view it also attaches a
 * debouncing listener and keeps the view, so unbind can remove that listener later. The instance
 * shares its target and the ten kept views between the constructor and unbind. unbind may run only
 * once: it clears the fragment's fields and listeners, and a second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

public class DeviceSetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how unbind detects that
   * the bindings were already cleared.
   */
  private DeviceSetFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the deviceName,
   * record and control views have no matching field on the fragment, so these are their only
   * references.
   */
  private View versionClickView;
  private View houseClickView;
  private View powerSetClickView;
  private View jogSetClickView;
  private View timingPowerClickView;
  private View shareClickView;
  private View deleteClickView;
  private View deviceNameClickView;
  private View recordClickView;
  private View controlClickView;

  /**
   * source must be the root that contains every id below: findRequiredView throws, naming the
   * quoted field or method, if an id is absent, and castView throws if the view is not of the
   * expected type.
   */
  public DeviceSetFragment_ViewBinding(final DeviceSetFragment target, View source) {
    this.target = target;

    // Reused scratch reference: it holds each clickable view from lookup until its listener is
    // attached and it is stored in a click-view field.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'mTvDeviceName'", TextView.class);
    target.mIvArrowDevice = Utils.findRequiredViewAsType(source, R.id.iv_arrow_device, "field 'mIvArrowDevice'", ImageView.class);
    // Divider-style views are bound as plain View, so no cast is done and any view type under that
    // id is accepted.
    target.mLineVersion = Utils.findRequiredView(source, R.id.line_version, "field 'mLineVersion'");
    // Looked up as a plain View first so one reference can be cast into the fragment's field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'mLayoutVersion' and method 'onViewClicked'");
    target.mLayoutVersion = Utils.castView(view, R.id.layout_version, "field 'mLayoutVersion'", QMUIAlphaLinearLayout.class);
    versionClickView = view;
    // The debouncing listener drops a tap that follows an earlier one before the listener
    // re-enables itself, so a double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as p0, so the fragment must tell
        // them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_curVersion, "field 'mTvCurVersion'", TextView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'mTvNewVersion'", TextView.class);
    target.mLineHouse = Utils.findRequiredView(source, R.id.line_house, "field 'mLineHouse'");
    view = Utils.findRequiredView(source, R.id.layout_house, "field 'mLayoutHouse' and method 'onViewClicked'");
    target.mLayoutHouse = Utils.castView(view, R.id.layout_house, "field 'mLayoutHouse'", QMUIAlphaLinearLayout.class);
    houseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'mTvHouseName'", TextView.class);
    target.mIvArrowHouse = Utils.findRequiredViewAsType(source, R.id.iv_arrow_house, "field 'mIvArrowHouse'", ImageView.class);
    target.mTvSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvSetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_powerSet, "field 'mLayoutPowerSet' and method 'onViewClicked'");
    target.mLayoutPowerSet = Utils.castView(view, R.id.layout_powerSet, "field 'mLayoutPowerSet'", QMUIAlphaLinearLayout.class);
    powerSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPowerSet = Utils.findRequiredViewAsType(source, R.id.tv_powerSet, "field 'mTvPowerSet'", TextView.class);
    target.mLineSet = Utils.findRequiredView(source, R.id.line_set, "field 'mLineSet'");
    view = Utils.findRequiredView(source, R.id.layout_jogSet, "field 'mLayoutJogSet' and method 'onViewClicked'");
    target.mLayoutJogSet = Utils.castView(view, R.id.layout_jogSet, "field 'mLayoutJogSet'", QMUIAlphaLinearLayout.class);
    jogSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineTimingPower = Utils.findRequiredView(source, R.id.line_timing_power, "field 'mLineTimingPower'");
    view = Utils.findRequiredView(source, R.id.layout_timing_power, "field 'mLayoutTimingPower' and method 'onViewClicked'");
    target.mLayoutTimingPower = Utils.castView(view, R.id.layout_timing_power, "field 'mLayoutTimingPower'", QMUIAlphaLinearLayout.class);
    timingPowerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brandName, "field 'mTvBrandName'", TextView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_deviceId, "field 'mTvDeviceId'", TextView.class);
    target.mTvStaMac = Utils.findRequiredViewAsType(source, R.id.tv_staMac, "field 'mTvStaMac'", TextView.class);
    target.mTvProductModel = Utils.findRequiredViewAsType(source, R.id.tv_productModel, "field 'mTvProductModel'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", QMUIAlphaLinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineShare = Utils.findRequiredView(source, R.id.line_share, "field 'mLineShare'");
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIAlphaTextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
    // Bound only for its click: the fragment has no field for this layout, so the description
    // string names just the method.
    view = Utils.findRequiredView(source, R.id.layout_deviceName, "method 'onViewClicked'");
    deviceNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onViewClicked'");
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control, "method 'onViewClicked'");
    controlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding, after which the fragment's view fields are null and
   * must not be used.
   */
  @Override
  public void unbind() {
    // The field is copied and then cleared before any other work, so a repeated call finds null
    // and throws instead of clearing twice.
    DeviceSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so it does not keep the old view hierarchy
    // reachable.
    target.mTopBar = null;
    target.mTvDeviceName = null;
    target.mIvArrowDevice = null;
    target.mLineVersion = null;
    target.mLayoutVersion = null;
    target.mTvCurVersion = null;
    target.mTvNewVersion = null;
    target.mLineHouse = null;
    target.mLayoutHouse = null;
    target.mTvHouseName = null;
    target.mIvArrowHouse = null;
    target.mTvSetTitle = null;
    target.mLayoutPowerSet = null;
    target.mTvPowerSet = null;
    target.mLineSet = null;
    target.mLayoutJogSet = null;
    target.mLineTimingPower = null;
    target.mLayoutTimingPower = null;
    target.mTvBrandName = null;
    target.mTvDeviceId = null;
    target.mTvStaMac = null;
    target.mTvProductModel = null;
    target.mTvModel = null;
    target.mLayoutShare = null;
    target.mLineShare = null;
    target.mBtnDelete = null;
    target.mSwitchButton = null;

    // The anonymous listeners capture target, so removing them stops each view from holding the
    // fragment; this assumes the constructor completed, or these fields would be null.
    versionClickView.setOnClickListener(null);
    versionClickView = null;
    houseClickView.setOnClickListener(null);
    houseClickView = null;
    powerSetClickView.setOnClickListener(null);
    powerSetClickView = null;
    jogSetClickView.setOnClickListener(null);
    jogSetClickView = null;
    timingPowerClickView.setOnClickListener(null);
    timingPowerClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    deviceNameClickView.setOnClickListener(null);
    deviceNameClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    controlClickView.setOnClickListener(null);
    controlClickView = null;
  }
}

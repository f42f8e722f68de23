/*
 * Connects DeviceSetCameraMoreFragment's layout to its four view fields and sends clicks on the
 * three settings rows to its onViewClicked. The constructor does all lookups and must succeed
 * before the fragment uses those fields. unbind, called once afterwards, nulls the fields and
 * removes the three listeners kept in this class.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceSetCameraMoreFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind call then throws.
   */
  private DeviceSetCameraMoreFragment target;

  /**
   * Rows with a click listener but no field on the fragment; they are kept here only so unbind can
   * detach their listeners.
   */
  private View layoutSetLanguageView;

  private View layoutSetShakeSpeedView;

  private View layoutSetSpeakVolumeView;

  public DeviceSetCameraMoreFragment_ViewBinding(DeviceSetCameraMoreFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvShakeSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shake_speed, "field 'mTvShakeSpeed'", TextView.class);
    target.mTvSpeakVolume = Utils.findRequiredViewAsType(source, R.id.tv_speak_volume, "field 'mTvSpeakVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_set_language, "method 'onViewClicked'");
    layoutSetLanguageView = view;
    // The debouncing wrapper forwards to onViewClicked, which branches on the row's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_shake_speed, "method 'onViewClicked'");
    layoutSetShakeSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_speak_volume, "method 'onViewClicked'");
    layoutSetSpeakVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetCameraMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields releases the old view tree while the fragment lives on.
    target.mTopBar = null;
    target.mTvLanguage = null;
    target.mTvShakeSpeed = null;
    target.mTvSpeakVolume = null;

    // Removing each listener drops the reference it holds to the fragment through the captured
    // target.
    layoutSetLanguageView.setOnClickListener(null);
    layoutSetLanguageView = null;
    layoutSetShakeSpeedView.setOnClickListener(null);
    layoutSetShakeSpeedView = null;
    layoutSetSpeakVolumeView.setOnClickListener(null);
    layoutSetSpeakVolumeView = null;
  }
}

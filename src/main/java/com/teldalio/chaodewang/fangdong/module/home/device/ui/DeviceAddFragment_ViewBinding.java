/*
 * Binds DeviceAddFragment's top bar and gives each of its four add-method rows a debouncing
 * listener that calls onViewClicked, which branches on the view id. The four rows are held in
 * fields only so unbind can detach their listeners. unbind clears the top bar field first and
 * throws if the binding was already cleared.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceAddFragment_ViewBinding implements Unbinder {
  private DeviceAddFragment target;

  /**
   * These four fields hold layout_add_normal, layout_add_ap, layout_add_camera and
   * layout_add_scan, in that order.
   */
  private View view7f0901f4;
  private View view7f0901f3;
  private View view7f0901f5;
  private View view7f0901f6;

  public DeviceAddFragment_ViewBinding(final DeviceAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // A missing row id throws IllegalStateException here, before any later listener is set.
    view = Utils.findRequiredView(source, R.id.layout_add_normal, "method 'onViewClicked'");
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_ap, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_camera, "method 'onViewClicked'");
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_scan, "method 'onViewClicked'");
    view7f0901f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Each listener is removed before its view reference is dropped.
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0901f6.setOnClickListener(null);
    view7f0901f6 = null;
  }
}

/*
 * Connects the scan fragment's views and clicks. The constructor looks up each required view by id
 * in source, stores it in the fragment's fields, and attaches debouncing click listeners that
 * route the flash, back and tip2 views into onViewClicked. The clickable views are kept in fields
 * so unbind can detach their listeners. unbind works once; a second call throws because target is
 * already null.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class DeviceAddScanFragment_ViewBinding implements Unbinder {
  private DeviceAddScanFragment target;

  private View view2131296408;

  private View view2131296610;

  private View view2131297531;

  public DeviceAddScanFragment_ViewBinding(final DeviceAddScanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mScanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mScanPreview'", SurfaceView.class);
    target.mScanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'mScanContainer'", RelativeLayout.class);
    target.mScanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'mScanCropView'", RelativeLayout.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mScanLine'", ImageView.class);
    // The flash view is both a field and a click source, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.capture_flash, "field 'mFlash' and method 'onViewClicked'");
    target.mFlash = Utils.castView(view, R.id.capture_flash, "field 'mFlash'", ImageView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip2, "method 'onViewClicked'");
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds views after unbinding.
    target.mScanPreview = null;
    target.mScanContainer = null;
    target.mScanCropView = null;
    target.mScanLine = null;
    target.mFlash = null;

    // The listeners are cleared so the views stop referring back to the fragment.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;
  }
}

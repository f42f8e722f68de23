/*
 * Binds MeterDeviceAddFragment to its inflated layout with ButterKnife. The constructor looks up
 * the top bar, the device number input and the room label. It routes clicks on the input, the scan
 * icon and the save button to onViewClicked. unbind reverses this by clearing the fragment's view
 * fields and detaching each listener, and it can run once per binding.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class MeterDeviceAddFragment_ViewBinding implements Unbinder {
  private MeterDeviceAddFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f0900fa;

  private View view7f0901d6;

  private View view7f090088;

  @UiThread
  public MeterDeviceAddFragment_ViewBinding(final MeterDeviceAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // The input is both a bound field and a click target, so one lookup serves both, and castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.et_deviceNumber, "field 'mEtDeviceNumber' and method 'onViewClicked'");
    target.mEtDeviceNumber = Utils.castView(view, R.id.et_deviceNumber, "field 'mEtDeviceNumber'", EditText.class);
    view7f0900fa = view;
    // Each listener is a DebouncingOnClickListener, which ignores a click that follows another too
    // closely before handing it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_roomNumber, "field 'mTvRoomNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterDeviceAddFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtDeviceNumber = null;
    target.mTvRoomNumber = null;

    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

/*
 * Binds DeviceCameraStoreListFragment's top bar field and sends taps on the SD and TF rows to its
 * onViewClicked method. Both rows are held only so unbind can detach their listeners. unbind also
 * clears the top bar field and throws if called after the binding is already released.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraStoreListFragment_ViewBinding implements Unbinder {
  private DeviceCameraStoreListFragment target;

  private View layoutSdView;

  private View layoutTfView;

  public DeviceCameraStoreListFragment_ViewBinding(final DeviceCameraStoreListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // Neither row has a field in the fragment, so the lookup only checks that the id exists and
    // attaches the listener.
    view = Utils.findRequiredView(source, R.id.layout_sd, "method 'onViewClicked'");
    layoutSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tf, "method 'onViewClicked'");
    layoutTfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraStoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any further unbind call fail at the check above.
    this.target = null;

    target.mTopBar = null;

    layoutSdView.setOnClickListener(null);
    layoutSdView = null;
    layoutTfView.setOnClickListener(null);
    layoutTfView = null;
  }
}

/*
 * Binds the top bar of DeviceAddErrorFragment and routes the retry button through a debouncing
 * listener to onViewClicked. unbind clears the field, detaches the listener and throws if it runs
 * twice.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceAddErrorFragment_ViewBinding implements Unbinder {
  private DeviceAddErrorFragment target;

  /**
   * The retry button, kept so unbind can detach its listener.
   */
  private View view7f090099;

  public DeviceAddErrorFragment_ViewBinding(final DeviceAddErrorFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}

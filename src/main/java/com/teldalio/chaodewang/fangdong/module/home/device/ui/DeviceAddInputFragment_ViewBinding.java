/*
 * Binds DeviceAddInputFragment's top bar and code field and routes the next button through a
 * debouncing listener to onViewClicked, which reads the field. unbind clears both fields, removes
 * the listener and throws on a second call.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceAddInputFragment_ViewBinding implements Unbinder {
  private DeviceAddInputFragment target;

  /**
   * The next button, kept only so unbind can detach its listener.
   */
  private View view7f09008e;

  public DeviceAddInputFragment_ViewBinding(final DeviceAddInputFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtCode = null;

    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
  }
}

/*
 * Each field lookup throws IllegalStateException when its id is missing or has the wrong type, so
 * a broken layout fails at construction instead of leaving a null field. unbind must follow the
 * constructor exactly once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

/**
 * Binds DeviceAddApFragment's views by id and routes btn_next to its onViewClicked. unbind()
 * reverses both steps.
 */
public class DeviceAddApFragment_ViewBinding implements Unbinder {
  private DeviceAddApFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View nextClickView;

  public DeviceAddApFragment_ViewBinding(final DeviceAddApFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'mIvGif'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddApFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvGif = null;
    target.mTvTip = null;

    // Removing the listener drops the view's reference, through the listener, to the fragment.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}

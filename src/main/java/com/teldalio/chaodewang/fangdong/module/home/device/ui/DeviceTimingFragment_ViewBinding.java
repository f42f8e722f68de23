/*
 * Binds DeviceTimingFragment's four view fields from the inflated layout and sends btn_add clicks,
 * through a debouncing listener, to its onViewClicked. unbind clears all of them once and throws
 * if called again.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceTimingFragment_ViewBinding implements Unbinder {
  private DeviceTimingFragment target;

  /**
   * Holds btn_add, which has no fragment field, so unbind can remove its listener.
   */
  private View view7f090092;

  public DeviceTimingFragment_ViewBinding(final DeviceTimingFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    // Looked up for its click only; a layout without btn_add makes this throw
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
    target.mLayoutEmpty = null;
    target.mTvEmptyTip = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the fragment.
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}

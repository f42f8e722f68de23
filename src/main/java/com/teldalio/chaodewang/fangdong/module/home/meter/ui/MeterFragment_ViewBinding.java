/*
 * Binds MeterFragment's four view fields by required id lookup and wires the save button to
 * onViewClicked. The click goes through a DebouncingOnClickListener, so repeated taps are
 * throttled before onViewClicked runs its own fast-click check. unbind clears the fields and the
 * button listener.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class MeterFragment_ViewBinding implements Unbinder {
  private MeterFragment target;

  private View viewBtnSave;

  public MeterFragment_ViewBinding(final MeterFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    // The button is held here because the fragment has no field for it, and unbind must reach it
    // to remove the listener.
    viewBtnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeterFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mList = null;
    target.mLayoutBottom = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}

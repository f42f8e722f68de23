/*
 * Binds MeterHouseListFragment's top bar and list by required id lookup, failing at bind time if
 * either view is missing or of the wrong type, and sets both fields to null on unbind.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class MeterHouseListFragment_ViewBinding implements Unbinder {
  private MeterHouseListFragment target;

  public MeterHouseListFragment_ViewBinding(MeterHouseListFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeterHouseListFragment target = this.target;
    // Guards against unbinding twice: target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
  }
}

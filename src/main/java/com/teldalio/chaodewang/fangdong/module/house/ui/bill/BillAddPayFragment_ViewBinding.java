/*
 * Looks up the top bar and the list in the inflated layout by id, stores them in
 * BillAddPayFragment's fields, and clears them again on unbind.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class BillAddPayFragment_ViewBinding implements Unbinder {
  private BillAddPayFragment target;

  public BillAddPayFragment_ViewBinding(BillAddPayFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillAddPayFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
  }
}

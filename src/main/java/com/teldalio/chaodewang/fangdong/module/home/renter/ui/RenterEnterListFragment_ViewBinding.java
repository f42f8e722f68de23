/*
 * Binds the four views of RenterEnterListFragment from a root view, and clears them again on
 * unbind. The constructor looks up each view by id and assigns it to the fragment's field. A
 * missing view or a view of the wrong type fails at that point.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterEnterListFragment_ViewBinding implements Unbinder {
  private RenterEnterListFragment target;

  public RenterEnterListFragment_ViewBinding(RenterEnterListFragment target, View source) {
    // Kept so that unbind can null the same fragment's fields later.
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    RenterEnterListFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;
    target.mLayoutEmpty = null;
    target.mTvEmptyTip = null;
  }
}

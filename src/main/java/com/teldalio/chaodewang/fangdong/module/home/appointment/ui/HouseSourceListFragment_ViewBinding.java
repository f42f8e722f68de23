/*
 * Binds HouseSourceListFragment's five view fields to views found in the inflated layout, then
 * clears them again. The constructor looks up each id under source, using the required-view
 * lookups, which throw if a view is absent or of the wrong type. unbind may run only once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class HouseSourceListFragment_ViewBinding implements Unbinder {
  private HouseSourceListFragment target;

  public HouseSourceListFragment_ViewBinding(HouseSourceListFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // mLayoutEmpty is declared as a plain View, so it is looked up without a type check.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseSourceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they can be released
    // with the layout.
    target.mTopBar = null;
    target.mSwipeLayout = null;
    target.mList = null;
    target.mLayoutEmpty = null;
    target.mTvEmptyTip = null;
  }
}

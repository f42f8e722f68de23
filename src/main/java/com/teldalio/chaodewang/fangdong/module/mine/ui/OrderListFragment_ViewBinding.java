/*
 * Assigns OrderListFragment's top bar, swipe layout, list, empty layout and empty tip fields from
 * the given root view, and sets all of them back to null on unbind. After the first unbind the
 * stored target is null, so calling unbind again throws IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each typed lookup fails with the quoted field name if the id is absent or the view has the
    // wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // The empty layout is held as a plain View, so its lookup has no type check.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSwipeLayout = null;
    target.mList = null;
    target.mLayoutEmpty = null;
    target.mTvEmptyTip = null;
  }
}

/*
 * Finds nine views in the fragment's layout and stores them in its fields, then attaches one
 * debouncing click listener to each of five clickable ids. Every listener calls the same
 * onViewClicked, so the fragment tells taps apart by view id. The five clickable views get fields
 * of their own because unbind needs them to detach the listeners after the fragment's fields are
 * cleared. The constructor runs once per inflated layout, and unbind may run only once after it: a
 * second call finds target already null and throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.teldalio.chaodewang.fangdong.R;

/**
 * Binds BillStatisticsListFragment's views by id and routes five click targets to its onViewClicked.
 * unbind() reverses both steps.
 */
public class BillStatisticsListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the binding as already
   * cleared.
   */
  private BillStatisticsListFragment target;

  /**
   * These five views get no fragment field; they are kept only so unbind can detach their
   * listeners.
   */
  private View backClickView;
  private View dateClickView;
  private View houseClickView;
  private View moreClickView;
  private View searchClickView;

  public BillStatisticsListFragment_ViewBinding(final BillStatisticsListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing from source
    // or the view has another type. A layout change therefore fails here at bind time, not later
    // as a null field.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mListTab = Utils.findRequiredViewAsType(source, R.id.list_tab, "field 'mListTab'", RecyclerView.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", QMUIRoundLinearLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'mTvHouse'", TextView.class);
    // mLayoutEmpty is stored as a plain View, so any view type with this id satisfies it.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date, "method 'onViewClicked'");
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_house, "method 'onViewClicked'");
    houseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more, "method 'onViewClicked'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillStatisticsListFragment target = this.target;
    // Guards against a second unbind: target is read into a local and checked, then the field is
    // cleared before anything else runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrow = null;
    target.mTvMore = null;
    target.mListTab = null;
    target.mLayoutTab = null;
    target.mSwipeLayout = null;
    target.mList = null;
    target.mTvDate = null;
    target.mTvHouse = null;
    target.mLayoutEmpty = null;

    // Each listener is removed before its reference is dropped; otherwise the views would still
    // hold the anonymous listeners and, through them, the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    houseClickView.setOnClickListener(null);
    houseClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}

/*
 * Binds HouseBatchChooseFragment's top bar and list fields to views in the inflated layout and
 * routes the cancel and set buttons to its onViewClicked. The button views are kept in fields so
 * unbind can remove their listeners. After unbind, the fragment fields and these references are
 * null, and a further unbind throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class HouseBatchChooseFragment_ViewBinding implements Unbinder {
  private HouseBatchChooseFragment target;

  private View btnCancelView;
  private View btnSetView;

  public HouseBatchChooseFragment_ViewBinding(final HouseBatchChooseFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field or method in the message.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The debouncing listener ignores further clicks until the current click's turn on the main
    // thread has passed, ahead of onViewClicked's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "method 'onViewClicked'");
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HouseBatchChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the fragment.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}

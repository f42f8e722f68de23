/*
 * Binds BindHouseFragment's top bar and list fields to views found in the source layout and routes
 * save-button clicks, through a debouncing listener, to onViewClicked. unbind clears those fields
 * and the click listener, and it may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class BindHouseFragment_ViewBinding implements Unbinder {
  private BindHouseFragment target;

  /**
   * Keeps the save button so unbind can detach its listener.
   */
  private View view7f090088;

  public BindHouseFragment_ViewBinding(final BindHouseFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // findRequiredView fails if the layout has no btn_save, naming the onViewClicked method in the
    // error.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindHouseFragment target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

/*
 * Connects HouseChooseFragment's top bar and list fields to views in the inflated layout and
 * routes save-button clicks to onViewClicked. unbind reverses this and can run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class HouseChooseFragment_ViewBinding implements Unbinder {
  private HouseChooseFragment target;

  /**
   * Holds the save button so unbind can detach its listener.
   */
  private View view7f090088;

  public HouseChooseFragment_ViewBinding(final HouseChooseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f090088 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly; the fragment also
    // does its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseChooseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

/*
 * Attaches DeviceListFragment to its layout. Two RecyclerViews and an empty-state view are looked
 * up into the fragment's fields. Four header and add controls get click listeners that route to
 * target.onViewClicked. unbind clears those fields and listeners, and it throws if called a second
 * time.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.chaodewang.fangdong.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  private View ivBack;

  private View ivMore;

  private View ivAdd;

  private View btnAdd;

  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mList2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mList2'", RecyclerView.class);
    // The empty-state view is bound as a plain View with no type check, so any widget type may
    // carry this id.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    // Each clickable view is kept in a private field only so unbind can detach its listener. All
    // four share one handler, which must switch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mList2 = null;
    target.mLayoutEmpty = null;

    // Removing the listeners breaks the path from each view back to the fragment that the listener
    // captured.
    ivBack.setOnClickListener(null);
    ivBack = null;
    ivMore.setOnClickListener(null);
    ivMore = null;
    ivAdd.setOnClickListener(null);
    ivAdd = null;
    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}

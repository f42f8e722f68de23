/*
 * Binds DevicePowerSetTimingFragment to its layout. The top bar and the list go into the
 * fragment's fields, and the save button gets a debounced click listener that calls
 * target.onViewClicked. unbind clears those fields and the listener, and it throws on a second
 * call.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DevicePowerSetTimingFragment_ViewBinding implements Unbinder {
  private DevicePowerSetTimingFragment target;

  /**
   * Stored only so unbind can remove its listener.
   */
  private View btnSave;

  public DevicePowerSetTimingFragment_ViewBinding(final DevicePowerSetTimingFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicePowerSetTimingFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;

    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}

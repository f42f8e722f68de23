/*
 * Connects DeviceBindCameraFragment to its inflated layout: it finds the top bar and the list by
 * id, writes them into the fragment's fields, and sends taps on the save button to onViewClicked
 * through a DebouncingOnClickListener. unbind releases those references and the listener, and it
 * can run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceBindCameraFragment_ViewBinding implements Unbinder {
  private DeviceBindCameraFragment target;

  /**
   * Holds the save button so that unbind can detach its click listener.
   */
  private View view7f090088;

  public DeviceBindCameraFragment_ViewBinding(final DeviceBindCameraFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the layout lacks the id
    // or holds a different view type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindCameraFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mList = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
  }
}

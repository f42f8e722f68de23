/*
 * Binds MeterDeviceDetailFragment's top bar and four text labels from the inflated layout with
 * ButterKnife and sends clicks on the delete button to onViewClicked. unbind clears those fields
 * and the listener and may be called only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class MeterDeviceDetailFragment_ViewBinding implements Unbinder {
  private MeterDeviceDetailFragment target;

  /**
   * Kept only so unbind can detach the delete button's listener.
   */
  private View view7f090079;

  @UiThread
  public MeterDeviceDetailFragment_ViewBinding(final MeterDeviceDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the given description when the id is missing
    // from the layout or the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvReceiveWay = Utils.findRequiredViewAsType(source, R.id.tv_receiveWay, "field 'mTvReceiveWay'", TextView.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_deviceNumber, "field 'mTvDeviceNumber'", TextView.class);
    target.mTvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_roomNumber, "field 'mTvRoomNumber'", TextView.class);
    target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_onlineStatus, "field 'mTvOnlineStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    view7f090079 = view;
    // The debouncing listener ignores a click that follows another too closely before handing it
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeterDeviceDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvReceiveWay = null;
    target.mTvDeviceNumber = null;
    target.mTvRoomNumber = null;
    target.mTvOnlineStatus = null;

    view7f090079.setOnClickListener(null);
    view7f090079 = null;
  }
}

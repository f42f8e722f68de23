/*
 * Attaches a DeviceCameraStoreTFFragment to its inflated layout. The constructor fills six
 * fragment fields by view id. It sends clicks on tv_video, tv_picture and layout_date to the
 * fragment's single onViewClicked, which tells them apart by the clicked view. unbind() clears the
 * same fields and listeners, so it must follow the constructor and may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraStoreTFFragment_ViewBinding implements Unbinder {
  private DeviceCameraStoreTFFragment target;

  /**
   * The three click views are kept here so unbind can detach their listeners; layout_date has no
   * fragment field, so this is its only reference.
   */
  private View view7f09021a;
  private View view7f0904a1;
  private View view7f090460;

  public DeviceCameraStoreTFFragment_ViewBinding(final DeviceCameraStoreTFFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // tv_video is found and cast in two steps because the one view serves both a field and a click
    // method, as the description string says.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'onViewClicked'");
    target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    view7f0904a1 = view;
    // The debouncing listener drops further clicks, on this or any other debounced view, until the
    // main thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_picture, "field 'mTvPicture' and method 'onViewClicked'");
    target.mTvPicture = Utils.castView(view, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    view7f090460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    view = Utils.findRequiredView(source, R.id.layout_date, "method 'onViewClicked'");
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraStoreTFFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvDate = null;
    target.mTvVideo = null;
    target.mTvPicture = null;
    target.mList = null;
    target.mLayoutEmpty = null;

    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
  }
}

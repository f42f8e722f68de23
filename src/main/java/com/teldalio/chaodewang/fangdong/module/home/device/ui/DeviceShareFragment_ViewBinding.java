/*
 * Connects DeviceShareFragment to its layout. The constructor looks up each required view in
 * source, assigns the seven view fields, and gives four clickable views a
 * DebouncingOnClickListener that forwards to target.onViewClicked, which then dispatches by view
 * id. unbind reverses this by clearing the fields and detaching the listeners, and it may run only
 * once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceShareFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses it to detect a second call.
   */
  private DeviceShareFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewClearPhone;

  private View viewClearRemark;

  private View viewMoreDevice;

  private View viewShare;

  public DeviceShareFragment_ViewBinding(final DeviceShareFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or has a different type; the quoted text
    // names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mLayoutAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mLayoutAccount'", ConstraintLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'mTvTotalNum'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
    viewClearPhone = view;
    // The debouncing listener collapses rapid repeated clicks before forwarding, and it passes the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_remark, "method 'onViewClicked'");
    viewClearRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more_device, "method 'onViewClicked'");
    viewMoreDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutAccount = null;
    target.mEtPhone = null;
    target.mEtRemark = null;
    target.mTvTotalNum = null;
    target.mIvArrow = null;
    target.mList = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearRemark.setOnClickListener(null);
    viewClearRemark = null;
    viewMoreDevice.setOnClickListener(null);
    viewMoreDevice = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}

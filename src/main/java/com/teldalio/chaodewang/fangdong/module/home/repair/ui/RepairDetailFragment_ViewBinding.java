/*
 * Binds RepairDetailFragment's annotated fields to views in a given root and routes clicks on
 * btn_sure and layout_phone to onViewClicked; unbind reverses all of it. The constructor needs the
 * inflated layout as source. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class RepairDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as released.
   */
  private RepairDetailFragment target;

  /**
   * Holds the btn_sure view so unbind can remove its click listener.
   */
  private View view7f090090;

  /**
   * Holds the layout_phone view, which is bound for clicks only and has no field on the fragment.
   */
  private View view7f090270;

  public RepairDetailFragment_ViewBinding(final RepairDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has a different type. The
    // quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'mTvHouseName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mTvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'mTvAddTime'", TextView.class);
    target.mTvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handleTime, "field 'mTvHandleTime'", TextView.class);
    target.mLayoutHandleTime = Utils.findRequiredViewAsType(source, R.id.layout_handleTime, "field 'mLayoutHandleTime'", ConstraintLayout.class);
    target.mLayoutRenterRemark = Utils.findRequiredViewAsType(source, R.id.layout_renterRemark, "field 'mLayoutRenterRemark'", LinearLayout.class);
    target.mTvRenterRemark = Utils.findRequiredViewAsType(source, R.id.tv_renterRemark, "field 'mTvRenterRemark'", TextView.class);
    target.mLayoutLandlordRemark = Utils.findRequiredViewAsType(source, R.id.layout_landlordRemark, "field 'mLayoutLandlordRemark'", LinearLayout.class);
    target.mEtLandlordRemark = Utils.findRequiredViewAsType(source, R.id.et_landlordRemark, "field 'mEtLandlordRemark'", EditText.class);
    // btn_sure is fetched once and used for both the mBtnSure field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", QMUIRoundButton.class);
    view7f090090 = view;
    // DebouncingOnClickListener filters repeated clicks before calling onViewClicked, which then
    // applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onViewClicked'");
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RepairDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references after its view is gone.
    target.mTopBar = null;
    target.mTvHouseName = null;
    target.mTvStatus = null;
    target.mTvDevice = null;
    target.mTvAddTime = null;
    target.mTvHandleTime = null;
    target.mLayoutHandleTime = null;
    target.mLayoutRenterRemark = null;
    target.mTvRenterRemark = null;
    target.mLayoutLandlordRemark = null;
    target.mEtLandlordRemark = null;
    target.mBtnSure = null;

    // The listeners are removed so the views no longer hold callbacks into the fragment.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
  }
}

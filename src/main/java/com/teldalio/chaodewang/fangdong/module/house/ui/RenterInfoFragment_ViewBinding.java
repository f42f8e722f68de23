/*
 * Connects RenterInfoFragment to its layout. The constructor looks up every annotated view in the
 * given root, stores each in the matching fragment field, and attaches a click listener to the
 * edit button that forwards to onViewClicked. unbind reverses this by nulling those fields and
 * detaching the listener, and it may be called only once per binding.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterInfoFragment_ViewBinding implements Unbinder {
  private RenterInfoFragment target;

  /**
   * Held so unbind can detach the listener, since the edit button has no field on the fragment.
   */
  private View btnEditView;

  public RenterInfoFragment_ViewBinding(final RenterInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view missing from the layout, or one of another type, makes the
    // constructor throw, naming the field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLayoutProvince = Utils.findRequiredViewAsType(source, R.id.layout_province, "field 'mLayoutProvince'", LinearLayout.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    target.mIvIdentity1 = Utils.findRequiredViewAsType(source, R.id.iv_identity1, "field 'mIvIdentity1'", ImageView.class);
    target.mIvIdentity2 = Utils.findRequiredViewAsType(source, R.id.iv_identity2, "field 'mIvIdentity2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    btnEditView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens the edit screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenterInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.mTopBar = null;
    target.mTvType = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mLayoutProvince = null;
    target.mTvProvince = null;
    target.mTv1 = null;
    target.mTvIdentity = null;
    target.mIvIdentity1 = null;
    target.mIvIdentity2 = null;

    // Removes the listener so the button no longer holds a reference back to the fragment.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}

/*
 * Binds RenterInfoAddFragment's view fields to the layout by id. It routes clicks on the two photo
 * slots, their delete badges, the delete button, the region row and the save button to
 * onViewClicked. The constructor fills the fields and keeps each clickable view so unbind can
 * detach its listener. unbind then clears every field and listener, and it may be called only
 * once.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class RenterInfoAddFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private RenterInfoAddFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View ivDelete1Clickable;

  private View ivIdentity1Clickable;

  private View ivDelete2Clickable;

  private View ivIdentity2Clickable;

  private View btnDeleteClickable;

  private View layoutProvinceClickable;

  private View btnSaveClickable;

  /**
   * Each findRequired lookup fails if the view is absent or of the wrong type. Its message names
   * the field or method that needed the view.
   */
  public RenterInfoAddFragment_ViewBinding(final RenterInfoAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    target.mEtIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'mEtIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'mIvDelete1' and method 'onViewClicked'");
    target.mIvDelete1 = Utils.castView(view, R.id.iv_delete1, "field 'mIvDelete1'", ImageView.class);
    ivDelete1Clickable = view;
    // Each click listener forwards to onViewClicked, which switches on the view id. The fragment
    // also filters rapid taps with isFastClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity1, "field 'mIvIdentity1' and method 'onViewClicked'");
    target.mIvIdentity1 = Utils.castView(view, R.id.iv_identity1, "field 'mIvIdentity1'", ImageView.class);
    ivIdentity1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'mIvDelete2' and method 'onViewClicked'");
    target.mIvDelete2 = Utils.castView(view, R.id.iv_delete2, "field 'mIvDelete2'", ImageView.class);
    ivDelete2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity2, "field 'mIvIdentity2' and method 'onViewClicked'");
    target.mIvIdentity2 = Utils.castView(view, R.id.iv_identity2, "field 'mIvIdentity2'", ImageView.class);
    ivIdentity2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIAlphaTextView.class);
    btnDeleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The region row and save button are bound only for clicks, because the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.layout_province, "method 'onViewClicked'");
    layoutProvinceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenterInfoAddFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so the fragment stops holding views after unbinding.
    target.mTopBar = null;
    target.mTvType = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvProvince = null;
    target.mEtIdentity = null;
    target.mIvDelete1 = null;
    target.mIvIdentity1 = null;
    target.mIvDelete2 = null;
    target.mIvIdentity2 = null;
    target.mBtnDelete = null;

    // Listeners are detached so these views no longer call back into the fragment.
    ivDelete1Clickable.setOnClickListener(null);
    ivDelete1Clickable = null;
    ivIdentity1Clickable.setOnClickListener(null);
    ivIdentity1Clickable = null;
    ivDelete2Clickable.setOnClickListener(null);
    ivDelete2Clickable = null;
    ivIdentity2Clickable.setOnClickListener(null);
    ivIdentity2Clickable = null;
    btnDeleteClickable.setOnClickListener(null);
    btnDeleteClickable = null;
    layoutProvinceClickable.setOnClickListener(null);
    layoutProvinceClickable = null;
    btnSaveClickable.setOnClickListener(null);
    btnSaveClickable = null;
  }
}

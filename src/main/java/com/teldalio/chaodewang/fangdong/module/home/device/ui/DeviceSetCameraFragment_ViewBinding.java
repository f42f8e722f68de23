/*
 * Binds the views of DeviceSetCameraFragment's layout to its fields and routes clicks on nine
 * views to its single onViewClicked method. The constructor looks each view up under the source
 * root, casts it to the field's type and stores it on the fragment. Views that only need a click
 * handler are kept in this class's own fields instead. unbind is the reverse step: it must run
 * once, after the constructor, and it clears both the fragment's view fields and every listener
 * this class set.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

public class DeviceSetCameraFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null value is how unbind detects a second
   * call.
   */
  private DeviceSetCameraFragment target;

  /**
   * Each of these View fields holds a view that got a click listener, so unbind can later remove
   * that listener.
   */
  private View layoutVersionView;

  private View layoutShareView;

  private View btnDeleteView;

  private View layoutDeviceNameView;

  private View layoutControlView;

  private View layoutStoreManageView;

  private View layoutStoreListView;

  private View layoutSetRecordView;

  private View layoutSetMoreView;

  public DeviceSetCameraFragment_ViewBinding(DeviceSetCameraFragment target, View source) {
    this.target = target;

    // Reused for every view that carries a listener, so a single lookup result feeds both the cast
    // and the setOnClickListener call.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the id is
    // absent from source or the view has another type, so a layout edit that drops or retypes a
    // view fails here rather than later as a null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'mTvDeviceName'", TextView.class);
    target.mIvArrowDevice = Utils.findRequiredViewAsType(source, R.id.iv_arrow_device, "field 'mIvArrowDevice'", ImageView.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.mLineVersion = Utils.findRequiredView(source, R.id.line_version, "field 'mLineVersion'");
    // The lookup is done once as a plain View and then cast, so the same object both fills
    // mLayoutVersion and carries the listener.
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'mLayoutVersion' and method 'onViewClicked'");
    target.mLayoutVersion = Utils.castView(view, R.id.layout_version, "field 'mLayoutVersion'", LinearLayout.class);
    layoutVersionView = view;
    // The debouncing listener drops clicks that arrive before a reset posted to the main thread
    // has run, then forwards to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_curVersion, "field 'mTvCurVersion'", TextView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'mTvNewVersion'", TextView.class);
    target.mTvDeviceSn = Utils.findRequiredViewAsType(source, R.id.tv_deviceSn, "field 'mTvDeviceSn'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_deviceModel, "field 'mTvDeviceModel'", TextView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mTvStaMacTitle = Utils.findRequiredViewAsType(source, R.id.tv_staMac_title, "field 'mTvStaMacTitle'", TextView.class);
    target.mTvStaMac = Utils.findRequiredViewAsType(source, R.id.tv_staMac, "field 'mTvStaMac'", TextView.class);
    target.mTvDevicePubDate = Utils.findRequiredViewAsType(source, R.id.tv_devicePubDate, "field 'mTvDevicePubDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", QMUIAlphaLinearLayout.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineShare = Utils.findRequiredView(source, R.id.line_share, "field 'mLineShare'");
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIAlphaTextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
    target.mSwitchButtonFlip = Utils.findRequiredViewAsType(source, R.id.switch_button_flip, "field 'mSwitchButtonFlip'", UISwitchButton.class);
    // The next six views have no field on the fragment; they are looked up only to attach a click
    // handler, and the lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_deviceName, "method 'onViewClicked'");
    layoutDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_control, "method 'onViewClicked'");
    layoutControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_store_manage, "method 'onViewClicked'");
    layoutStoreManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_store_list, "method 'onViewClicked'");
    layoutStoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_record, "method 'onViewClicked'");
    layoutSetRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_more, "method 'onViewClicked'");
    layoutSetMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be cleared after this.target is
    // nulled.
    DeviceSetCameraFragment target = this.target;
    // A second unbind call fails fast instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    target.mTopBar = null;
    target.mTvDeviceName = null;
    target.mIvArrowDevice = null;
    target.mLineVersion = null;
    target.mLayoutVersion = null;
    target.mTvCurVersion = null;
    target.mTvNewVersion = null;
    target.mTvDeviceSn = null;
    target.mTvDeviceModel = null;
    target.mLine2 = null;
    target.mTvStaMacTitle = null;
    target.mTvStaMac = null;
    target.mTvDevicePubDate = null;
    target.mLayoutShare = null;
    target.mLineShare = null;
    target.mBtnDelete = null;
    target.mSwitchButton = null;
    target.mSwitchButtonFlip = null;

    // Each listener holds the fragment through the captured target, so removing it breaks the link
    // from the view back to the fragment before the field is dropped.
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    layoutDeviceNameView.setOnClickListener(null);
    layoutDeviceNameView = null;
    layoutControlView.setOnClickListener(null);
    layoutControlView = null;
    layoutStoreManageView.setOnClickListener(null);
    layoutStoreManageView = null;
    layoutStoreListView.setOnClickListener(null);
    layoutStoreListView = null;
    layoutSetRecordView.setOnClickListener(null);
    layoutSetRecordView = null;
    layoutSetMoreView.setOnClickListener(null);
    layoutSetMoreView = null;
  }
}

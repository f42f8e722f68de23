/*
 * Binds DevicePowerSetFragment to its layout. The top bar and the three check images go into the
 * fragment's fields. The three option rows and the save button each get a debounced click listener
 * that calls target.onViewClicked. unbind nulls those fields, detaches the four listeners and
 * throws if the bindings were already cleared.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DevicePowerSetFragment_ViewBinding implements Unbinder {
  private DevicePowerSetFragment target;

  /**
   * Stored only so unbind can detach its listener, because the fragment keeps no field for the row
   * itself.
   */
  private View layoutOn;

  private View layoutOff;

  private View layoutStay;

  private View btnSave;

  public DevicePowerSetFragment_ViewBinding(final DevicePowerSetFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, raises an error that names the field in quotes.
    // The layout must therefore provide all four views.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'mIvOn'", ImageView.class);
    target.mIvOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mIvOff'", ImageView.class);
    target.mIvStay = Utils.findRequiredViewAsType(source, R.id.iv_stay, "field 'mIvStay'", ImageView.class);
    // The four listeners share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_on, "method 'onViewClicked'");
    layoutOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_off, "method 'onViewClicked'");
    layoutOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stay, "method 'onViewClicked'");
    layoutStay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    DevicePowerSetFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvOn = null;
    target.mIvOff = null;
    target.mIvStay = null;

    // Detaching the listeners ends each view's hold on the fragment that the anonymous listener
    // captured.
    layoutOn.setOnClickListener(null);
    layoutOn = null;
    layoutOff.setOnClickListener(null);
    layoutOff = null;
    layoutStay.setOnClickListener(null);
    layoutStay = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}

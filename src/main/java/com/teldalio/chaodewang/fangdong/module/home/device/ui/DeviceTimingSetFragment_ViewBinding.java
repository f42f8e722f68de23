/*
 * Connects a DeviceTimingSetFragment to the views of its inflated layout and routes its clicks.
 * The constructor looks up each required view under source, casts it and writes it into the
 * fragment's fields. It then attaches a debouncing click listener to six views, and all of them
 * forward to the fragment's single onViewClicked, which must tell them apart by the clicked view.
 * The clickable views are also kept here so unbind can detach their listeners; unbind may run only
 * once, and afterwards the fragment's bound fields are null again.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

/**
 * Holds the bound fragment until unbind clears it; a null target marks the bindings as already
 * released.
 */
public class DeviceTimingSetFragment_ViewBinding implements Unbinder {
  private DeviceTimingSetFragment target;

  /**
   * Kept only so unbind can remove the click listener; the delete button is both a field on the
   * fragment and a click target, so it is stored both there and here.
   */
  private View mBtnDeleteView;

  private View mLayoutScheduledOnceView;

  private View mLayoutScheduledRepeatView;

  private View mLayoutOpenView;

  private View mLayoutCloseView;

  private View mBtnSaveView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, and
   * the quoted text names the field or method in that message, so a layout edit that drops one of
   * these ids fails at bind time rather than later.
   */
  public DeviceTimingSetFragment_ViewBinding(final DeviceTimingSetFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvScheduledOnce = Utils.findRequiredViewAsType(source, R.id.iv_scheduled_once, "field 'mIvScheduledOnce'", ImageView.class);
    target.mIvScheduledRepeat = Utils.findRequiredViewAsType(source, R.id.iv_scheduled_repeat, "field 'mIvScheduledRepeat'", ImageView.class);
    target.mLayoutTimeOnce = Utils.findRequiredViewAsType(source, R.id.layout_time_once, "field 'mLayoutTimeOnce'", LinearLayout.class);
    target.mLayoutTimeRepeat = Utils.findRequiredViewAsType(source, R.id.layout_time_repeat, "field 'mLayoutTimeRepeat'", LinearLayout.class);
    target.mLayoutDatePicker = Utils.findRequiredViewAsType(source, R.id.layout_date_picker, "field 'mLayoutDatePicker'", RelativeLayout.class);
    target.mLayoutTimePicker = Utils.findRequiredViewAsType(source, R.id.layout_time_picker, "field 'mLayoutTimePicker'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mListChannel = Utils.findRequiredViewAsType(source, R.id.list_channel, "field 'mListChannel'", RecyclerView.class);
    target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIRoundButton.class);
    mBtnDeleteView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", ConstraintLayout.class);
    // The five remaining click targets are not stored on the fragment; onViewClicked only sees
    // them as its argument.
    view = Utils.findRequiredView(source, R.id.layout_scheduled_once, "method 'onViewClicked'");
    mLayoutScheduledOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scheduled_repeat, "method 'onViewClicked'");
    mLayoutScheduledRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open, "method 'onViewClicked'");
    mLayoutOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    mLayoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    mBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimingSetFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views of a layout that is going
    // away.
    target.mTopBar = null;
    target.mIvScheduledOnce = null;
    target.mIvScheduledRepeat = null;
    target.mLayoutTimeOnce = null;
    target.mLayoutTimeRepeat = null;
    target.mLayoutDatePicker = null;
    target.mLayoutTimePicker = null;
    target.mList = null;
    target.mListChannel = null;
    target.mIvOpen = null;
    target.mIvClose = null;
    target.mBtnDelete = null;
    target.mLayoutChannel = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captures target.
    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;
    mLayoutScheduledOnceView.setOnClickListener(null);
    mLayoutScheduledOnceView = null;
    mLayoutScheduledRepeatView.setOnClickListener(null);
    mLayoutScheduledRepeatView = null;
    mLayoutOpenView.setOnClickListener(null);
    mLayoutOpenView = null;
    mLayoutCloseView.setOnClickListener(null);
    mLayoutCloseView = null;
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
  }
}

/*
 * Connects a DeviceTimeLoopFragment to its layout in one constructor pass. Seventeen views are
 * looked up by id and stored in the fragment's fields, and the click views are stored in this
 * binder's own fields so their listeners can later be removed. Only btn_delete is both a field and
 * a click target; the other eleven click views, such as the layout rows, btn_save and iv_explain,
 * are held only here. The fragment's onViewClicked receives the clicked view and must branch on
 * its id, since all listeners call the same method. The constructor must run before unbind, and
 * unbind only once.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;
import com.teldalio.chaodewang.fangdong.R;

/**
 * Binds DeviceTimeLoopFragment's views by id and routes twelve click targets to its onViewClicked.
 * unbind() reverses both steps.
 */
public class DeviceTimeLoopFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DeviceTimeLoopFragment target;

  /**
   * Kept so unbind can call setOnClickListener(null) on each; without them the views would keep
   * listeners that still reference the fragment.
   */
  private View loopRepeatClickView;
  private View loopTurnClickView;
  private View openClickView;
  private View closeClickView;
  private View open2ClickView;
  private View close2ClickView;
  private View statusTimeClickView;
  private View statusTime2ClickView;
  private View timeClickView;
  private View saveClickView;
  private View deleteClickView;
  private View explainClickView;

  /**
   * Lookups run in the order written. A missing or wrongly typed view throws IllegalStateException
   * at that point, leaving the fields bound before it set and the rest untouched.
   */
  public DeviceTimeLoopFragment_ViewBinding(final DeviceTimeLoopFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // Found and cast separately because the same view becomes mBtnDelete and also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIRoundButton.class);
    deleteClickView = view;
    // Each listener passes the clicked view on as p0, which is how onViewClicked tells the twelve
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mSwitchButton is bound as a field only and gets no listener here.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
    target.mIvLoopRepeat = Utils.findRequiredViewAsType(source, R.id.iv_loop_repeat, "field 'mIvLoopRepeat'", ImageView.class);
    target.mIvLoopTurn = Utils.findRequiredViewAsType(source, R.id.iv_loop_turn, "field 'mIvLoopTurn'", ImageView.class);
    target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mIvOpen2 = Utils.findRequiredViewAsType(source, R.id.iv_open2, "field 'mIvOpen2'", ImageView.class);
    target.mIvClose2 = Utils.findRequiredViewAsType(source, R.id.iv_close2, "field 'mIvClose2'", ImageView.class);
    target.mLayoutStatus2 = Utils.findRequiredViewAsType(source, R.id.layout_status2, "field 'mLayoutStatus2'", LinearLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    // The two divider views are fetched as plain View, so no type is checked for them.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_status1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line_status2, "field 'mLine2'");
    target.mTvStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'mTvStatusTime'", TextView.class);
    target.mTvStatusTime2 = Utils.findRequiredViewAsType(source, R.id.tv_status_time2, "field 'mTvStatusTime2'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The click goes on layout_loop_repeat, not on the mIvLoopRepeat field, which gets no listener
    // here.
    view = Utils.findRequiredView(source, R.id.layout_loop_repeat, "method 'onViewClicked'");
    loopRepeatClickView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs its next posted task, so two quick taps that land before then call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loop_turn, "method 'onViewClicked'");
    loopTurnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open, "method 'onViewClicked'");
    openClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open2, "method 'onViewClicked'");
    open2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close2, "method 'onViewClicked'");
    close2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_status_time, "method 'onViewClicked'");
    statusTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_status_time2, "method 'onViewClicked'");
    statusTime2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'onViewClicked'");
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike btn_delete, btn_save is a click target with no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onViewClicked'");
    explainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimeLoopFragment target = this.target;
    // Calling unbind twice throws rather than detaching listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a layout that is being torn
    // down.
    target.mTopBar = null;
    target.mBtnDelete = null;
    target.mSwitchButton = null;
    target.mIvLoopRepeat = null;
    target.mIvLoopTurn = null;
    target.mIvOpen = null;
    target.mIvClose = null;
    target.mIvOpen2 = null;
    target.mIvClose2 = null;
    target.mLayoutStatus2 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mTvStatusTime = null;
    target.mTvStatusTime2 = null;
    target.mTvTime = null;

    // Each click view loses its listener before its reference is dropped. The order among them
    // does not matter, which is why deleteClickView comes near the end here though it was bound
    // first.
    loopRepeatClickView.setOnClickListener(null);
    loopRepeatClickView = null;
    loopTurnClickView.setOnClickListener(null);
    loopTurnClickView = null;
    openClickView.setOnClickListener(null);
    openClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    open2ClickView.setOnClickListener(null);
    open2ClickView = null;
    close2ClickView.setOnClickListener(null);
    close2ClickView = null;
    statusTimeClickView.setOnClickListener(null);
    statusTimeClickView = null;
    statusTime2ClickView.setOnClickListener(null);
    statusTime2ClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    explainClickView.setOnClickListener(null);
    explainClickView = null;
  }
}

/*
 * Binds ten view fields of the TF-card management fragment from the inflated source. Taps on the
 * two record-mode radio buttons and the clear button are forwarded to its onViewClicked. The three
 * tapped views are kept in private fields because unbind needs them to remove their listeners.
 * unbind nulls every bound field so the released layout is not held, and a second call throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class DeviceCameraStoreManageFragment_ViewBinding implements Unbinder {
  private DeviceCameraStoreManageFragment target;

  private View rbRecordStopView;

  private View rbRecordCycleView;

  private View btnClearView;

  public DeviceCameraStoreManageFragment_ViewBinding(
      final DeviceCameraStoreManageFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    // The content and empty layouts are bound as plain View with no cast, matching their
    // View-typed fields; the fragment toggles them in showContentView and showEmptyView.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mTvStoreCapacity = Utils.findRequiredViewAsType(source, R.id.tv_store_capacity, "field 'mTvStoreCapacity'", TextView.class);
    target.mTvStoreRecord = Utils.findRequiredViewAsType(source, R.id.tv_store_record, "field 'mTvStoreRecord'", TextView.class);
    target.mTvStorePhoto = Utils.findRequiredViewAsType(source, R.id.tv_store_photo, "field 'mTvStorePhoto'", TextView.class);
    target.mTvStoreRemain = Utils.findRequiredViewAsType(source, R.id.tv_store_remain, "field 'mTvStoreRemain'", TextView.class);
    // Each radio button is both a field and a click source, so it is fetched once, cast into the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.rb_record_stop, "field 'mRbRecordStop' and method 'onViewClicked'");
    target.mRbRecordStop = Utils.castView(view, R.id.rb_record_stop, "field 'mRbRecordStop'", RadioButton.class);
    rbRecordStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_record_cycle, "field 'mRbRecordCycle' and method 'onViewClicked'");
    target.mRbRecordCycle = Utils.castView(view, R.id.rb_record_cycle, "field 'mRbRecordCycle'", RadioButton.class);
    rbRecordCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    // The clear button has no field; its only role is to open the format confirmation through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraStoreManageFragment target = this.target;
    // target is nulled before the fields are cleared, so this guard rejects every later unbind
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutContent = null;
    target.mPieChart = null;
    target.mTvStoreCapacity = null;
    target.mTvStoreRecord = null;
    target.mTvStorePhoto = null;
    target.mTvStoreRemain = null;
    target.mRbRecordStop = null;
    target.mRbRecordCycle = null;
    target.mLayoutEmpty = null;

    // Listeners are removed from the retained views so the click handlers no longer reference the
    // fragment.
    rbRecordStopView.setOnClickListener(null);
    rbRecordStopView = null;
    rbRecordCycleView.setOnClickListener(null);
    rbRecordCycleView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}

/*
 * Wires a HouseReleaseBatchFragment to its inflated layout with ButterKnife helpers. The
 * constructor looks up each required view by id, stores it in a fragment field, and attaches text
 * watchers and click listeners that forward into fragment methods. This object keeps each edit
 * text with its watcher, and each clickable view, so that unbind can detach exactly what the
 * constructor attached. Build it once per inflated view and call unbind once when that view is
 * torn down, because a second unbind throws.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HouseReleaseBatchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and callbacks; unbind sets it to null, and that null also
   * marks the binding as already cleared.
   */
  private HouseReleaseBatchFragment target;

  /**
   * Each edit text is kept together with its watcher so that unbind removes that same watcher
   * instance from that same view.
   */
  private View etHouseAreaView;

  private TextWatcher etHouseAreaWatcher;

  private View etRentMoneyView;

  private TextWatcher etRentMoneyWatcher;

  private View etDescribeView;

  private TextWatcher etDescribeWatcher;

  /**
   * Clickable views are held only so unbind can clear their listeners; the fragment gets no field
   * for them.
   */
  private View layoutHouseTypeView;

  private View btnSaveView;

  public HouseReleaseBatchFragment_ViewBinding(final HouseReleaseBatchFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a view of the wrong class throws
    // IllegalStateException here with the quoted field name in the message; the layout and the
    // fragment must stay in step.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mFlowRoomType = Utils.findRequiredViewAsType(source, R.id.flow_room_type, "field 'mFlowRoomType'", TagFlowLayout.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mTvHousePosition = Utils.findRequiredViewAsType(source, R.id.tv_house_position, "field 'mTvHousePosition'", TextView.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", ConstraintLayout.class);
    target.mLineAddress = Utils.findRequiredView(source, R.id.line_address, "field 'mLineAddress'");
    target.mTvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'mTvHouseAddress'", TextView.class);
    target.mTvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'mTvHouseType'", TextView.class);
    // The view is found once and then cast, so a single lookup serves both the fragment field and
    // the watcher registration.
    view = Utils.findRequiredView(source, R.id.et_house_area, "field 'mEtHouseArea' and method 'onAreaChanged'");
    target.mEtHouseArea = Utils.castView(view, R.id.et_house_area, "field 'mEtHouseArea'", EditText.class);
    etHouseAreaView = view;
    etHouseAreaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires on every change, including programmatic setText, so onAreaChanged sees the
        // whole current text each time; typing "8" then "0" delivers "8" and then "80".
        target.onAreaChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etHouseAreaWatcher);
    view = Utils.findRequiredView(source, R.id.et_rent_money, "field 'mEtRentMoney' and method 'onMoneyChanged'");
    target.mEtRentMoney = Utils.castView(view, R.id.et_rent_money, "field 'mEtRentMoney'", EditText.class);
    etRentMoneyView = view;
    etRentMoneyWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMoneyChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etRentMoneyWatcher);
    view = Utils.findRequiredView(source, R.id.et_describe, "field 'mEtDescribe' and method 'onDescribeChanged'");
    target.mEtDescribe = Utils.castView(view, R.id.et_describe, "field 'mEtDescribe'", EditText.class);
    etDescribeView = view;
    etDescribeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onDescribeChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etDescribeWatcher);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mListFacility = Utils.findRequiredViewAsType(source, R.id.list_facility, "field 'mListFacility'", RecyclerView.class);
    target.mListTag = Utils.findRequiredViewAsType(source, R.id.list_tag, "field 'mListTag'", RecyclerView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // This layout and the save button both call the same onViewClicked, so the fragment must
    // branch on v's id. The debouncing listener ignores any further click, on this or any other
    // debounced view, that arrives before the main thread runs its re-enable post.
    view = Utils.findRequiredView(source, R.id.layout_house_type, "method 'onViewClicked'");
    layoutHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a repeated call fails at the null check
    // instead of running the cleanup twice.
    HouseReleaseBatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that no longer belong to a live
    // layout.
    target.mTopBar = null;
    target.mFlowRoomType = null;
    target.mTvHouseName = null;
    target.mTvHousePosition = null;
    target.mLayoutAddress = null;
    target.mLineAddress = null;
    target.mTvHouseAddress = null;
    target.mTvHouseType = null;
    target.mEtHouseArea = null;
    target.mEtRentMoney = null;
    target.mEtDescribe = null;
    target.mTvNum = null;
    target.mListFacility = null;
    target.mListTag = null;
    target.mEtPhone = null;

    ((TextView) etHouseAreaView).removeTextChangedListener(etHouseAreaWatcher);
    etHouseAreaWatcher = null;
    etHouseAreaView = null;
    ((TextView) etRentMoneyView).removeTextChangedListener(etRentMoneyWatcher);
    etRentMoneyWatcher = null;
    etRentMoneyView = null;
    ((TextView) etDescribeView).removeTextChangedListener(etDescribeWatcher);
    etDescribeWatcher = null;
    etDescribeView = null;

    layoutHouseTypeView.setOnClickListener(null);
    layoutHouseTypeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}

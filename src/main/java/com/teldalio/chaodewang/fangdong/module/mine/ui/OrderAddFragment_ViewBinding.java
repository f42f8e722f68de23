/*
 * Binds OrderAddFragment's seven fields to its layout and routes btn_buy, btn_sub and btn_add to
 * onViewClicked, which switches on the view id. btn_buy is both a field and a click target, so it
 * is looked up once and then cast. unbind() clears the fields, detaches the three listeners and
 * throws if called a second time.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class OrderAddFragment_ViewBinding implements Unbinder {
  private OrderAddFragment target;

  /**
   * These three fields hold the btn_buy, btn_sub and btn_add views, in that order, so unbind() can
   * detach their listeners.
   */
  private View view7f0900a0;
  private View view7f090089;
  private View view7f09008a;

  public OrderAddFragment_ViewBinding(final OrderAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvMealName = Utils.findRequiredViewAsType(source, R.id.tv_meal_name, "field 'mTvMealName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvRoomCapacity = Utils.findRequiredViewAsType(source, R.id.tv_room_capacity, "field 'mTvRoomCapacity'", TextView.class);
    target.mTvRoomPrice = Utils.findRequiredViewAsType(source, R.id.tv_room_price, "field 'mTvRoomPrice'", TextView.class);
    target.mEtRoomNum = Utils.findRequiredViewAsType(source, R.id.et_room_num, "field 'mEtRoomNum'", EditText.class);
    // The description names both the field and the method, so a missing btn_buy is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view is not a QMUIRoundButton. The same view
    // object is kept for its listener just below.
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", QMUIRoundButton.class);
    view7f0900a0 = view;
    // A second click before the main thread loops again is dropped here, on top of the fragment's
    // own isFastClick check on buy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'onViewClicked'");
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvMealName = null;
    target.mTvDate = null;
    target.mTvRoomCapacity = null;
    target.mTvRoomPrice = null;
    target.mEtRoomNum = null;
    // mBtnBuy is nulled like the other fields; its listener is removed separately, through
    // view7f0900a0 below.
    target.mBtnBuy = null;

    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}

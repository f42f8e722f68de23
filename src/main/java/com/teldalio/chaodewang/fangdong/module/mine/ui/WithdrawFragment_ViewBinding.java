/*
 * Connects WithdrawFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it, and assigns it to the fragment's field. It attaches a TextWatcher that forwards
 * text changes to onMoneyChanged, and debounced click listeners on the clear icon, the "all" label
 * and the withdraw button that forward to onViewClicked. It keeps its own references to the views
 * that carry listeners. unbind uses these to detach the listeners and null the fragment's fields,
 * and may run only once.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here marks the bindings as already released.
   */
  private WithdrawFragment target;

  /**
   * These views are held apart from the fragment's fields because unbind nulls those fields before
   * it detaches the listeners from these views.
   */
  private View etMoneyView;
  private TextWatcher etMoneyTextWatcher;
  private View clearMoneyView;
  private View tvAllView;
  private View withdrawView;

  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = Utils.castView(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvRate = Utils.castView(view, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_money, "field 'mEtMoney' and method 'onMoneyChanged'");
    target.mEtMoney = Utils.castView(view, R.id.et_money, "field 'mEtMoney'", EditText.class);
    etMoneyView = view;
    // Only onTextChanged is forwarded. The before and after callbacks are left empty.
    etMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoneyChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etMoneyTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_money, "field 'mIvClearMoney' and method 'onViewClicked'");
    target.mIvClearMoney = Utils.castView(view, R.id.iv_clear_money, "field 'mIvClearMoney'", ImageView.class);
    clearMoneyView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks arriving in quick succession. All
    // three click targets share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = Utils.castView(view, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onViewClicked'");
    target.mBtnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", QMUIRoundButton.class);
    withdrawView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.mTvRate = null;
    target.mEtMoney = null;
    target.mIvClearMoney = null;
    target.mTvAll = null;
    target.mTvTip = null;
    target.mBtnWithdraw = null;

    ((TextView) etMoneyView).removeTextChangedListener(etMoneyTextWatcher);
    etMoneyTextWatcher = null;
    etMoneyView = null;
    // Each click listener is detached so later clicks no longer reach the released fragment.
    clearMoneyView.setOnClickListener(null);
    clearMoneyView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}

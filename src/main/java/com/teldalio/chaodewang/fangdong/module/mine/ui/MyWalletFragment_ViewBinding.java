/*
 * Fills MyWalletFragment's eight bound view fields from the given root and routes clicks on
 * btn_withdraw to onViewClicked. The button view is also kept in btnWithdrawView, so unbind can
 * remove its click listener after nulling the fields. Each required lookup fails, naming the
 * quoted field or method, when the id is missing or the view has the wrong type.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.teldalio.chaodewang.fangdong.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  /**
   * Held only so that unbind can clear the listener set on this view.
   */
  private View btnWithdrawView;

  public MyWalletFragment_ViewBinding(MyWalletFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    View view;
    // Looked up untyped first, because the same view is needed untyped for the listener and typed
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onViewClicked'");
    target.mBtnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", QMUIRoundButton.class);
    btnWithdrawView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while an earlier one is
    // still being handled, then calls onViewClicked, which adds its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvBalance = null;
    target.mTvDeposit = null;
    target.mBtnWithdraw = null;
    target.mSwipeLayout = null;
    target.mList = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;

    // Clearing the listener drops the reference to the fragment that the anonymous listener holds
    // through target.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}

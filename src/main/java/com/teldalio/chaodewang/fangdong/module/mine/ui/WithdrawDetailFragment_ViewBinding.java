/*
 * Connects WithdrawDetailFragment's @BindView fields to views. The constructor looks up each id
 * under the given root view, checks its type and assigns it to the matching field. unbind sets
 * every one of those fields back to null. The binding holds the fragment as its target from
 * construction until unbind, which may run only once. The fragment's callbacks write to these
 * fields directly, so they rely on the constructor having run first.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;

public class WithdrawDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private WithdrawDetailFragment target;

  /**
   * source is the root view the ids are searched under. Each lookup uses ButterKnife's
   * required-view helper, which throws an exception naming the field when the id is absent or the
   * view has another type. A layout missing any id therefore fails at bind time, not later in the
   * callbacks.
   */
  public WithdrawDetailFragment_ViewBinding(WithdrawDetailFragment target, View source) {
    this.target = target;

    // If one lookup throws, the fields before it stay assigned and the rest stay null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mLayoutWithdraw = Utils.findRequiredViewAsType(source, R.id.layout_withdraw, "field 'mLayoutWithdraw'", ConstraintLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvFactorage = Utils.findRequiredViewAsType(source, R.id.tv_factorage, "field 'mTvFactorage'", TextView.class);
    target.mTvCashType = Utils.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'mTvCashType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumber, "field 'mTvOrderNumber'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'mTvReasonTitle'", TextView.class);
    // Lease views are required too, so they must exist in the layout even for records that keep
    // this panel hidden.
    target.mLayoutLease = Utils.findRequiredViewAsType(source, R.id.layout_lease, "field 'mLayoutLease'", ConstraintLayout.class);
    target.mTvLeaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_lease_money, "field 'mTvLeaseMoney'", TextView.class);
    target.mTvLeaseStatus = Utils.findRequiredViewAsType(source, R.id.tv_lease_status, "field 'mTvLeaseStatus'", TextView.class);
    target.mTvBillName = Utils.findRequiredViewAsType(source, R.id.tv_billName, "field 'mTvBillName'", TextView.class);
    target.mTvRenterName = Utils.findRequiredViewAsType(source, R.id.tv_renterName, "field 'mTvRenterName'", TextView.class);
    target.mTvRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_roomInfo, "field 'mTvRoomInfo'", TextView.class);
    target.mTvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_billDate, "field 'mTvBillDate'", TextView.class);
    target.mTvBillDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_billDate_title, "field 'mTvBillDateTitle'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'mTvPayTime'", TextView.class);
    // Rebate views are also required, whatever record type is later shown.
    target.mLayoutCommission = Utils.findRequiredViewAsType(source, R.id.layout_commission, "field 'mLayoutCommission'", ConstraintLayout.class);
    target.mTvCommissionMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'mTvCommissionMoney'", TextView.class);
    target.mTvCommissionStatus = Utils.findRequiredViewAsType(source, R.id.tv_commission_status, "field 'mTvCommissionStatus'", TextView.class);
    target.mTvStartProfitTime = Utils.findRequiredViewAsType(source, R.id.tv_startProfitTime, "field 'mTvStartProfitTime'", TextView.class);
    target.mTvEndProfitTime = Utils.findRequiredViewAsType(source, R.id.tv_endProfitTime, "field 'mTvEndProfitTime'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mTvNeedPayerNum = Utils.findRequiredViewAsType(source, R.id.tv_needPayerNum, "field 'mTvNeedPayerNum'", TextView.class);
    target.mTvRealPayerNum = Utils.findRequiredViewAsType(source, R.id.tv_realPayerNum, "field 'mTvRealPayerNum'", TextView.class);
    target.mTvProfitMoney = Utils.findRequiredViewAsType(source, R.id.tv_profitMoney, "field 'mTvProfitMoney'", TextView.class);
    target.mTvPromoteNum = Utils.findRequiredViewAsType(source, R.id.tv_promoteNum, "field 'mTvPromoteNum'", TextView.class);
    target.mTvTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_totalProfit, "field 'mTvTotalProfit'", TextView.class);
    target.mTvSettlementTime = Utils.findRequiredViewAsType(source, R.id.tv_settlementTime, "field 'mTvSettlementTime'", TextView.class);
    // A new @BindView in the fragment needs a matching line here and in unbind.
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  /**
   * The target is cleared before the fields are nulled, so a second call hits the check and throws
   * instead of running again.
   */
  @Override
  public void unbind() {
    WithdrawDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree. Callbacks must not run
    // after this, since they dereference these fields.
    target.mTopBar = null;
    target.mLayoutWithdraw = null;
    target.mIvIcon = null;
    target.mTvType = null;
    target.mTvMoney = null;
    target.mTvStatus = null;
    target.mTvFactorage = null;
    target.mTvCashType = null;
    target.mTvDate = null;
    target.mTvOrderNumber = null;
    target.mTvUserName = null;
    target.mTvReason = null;
    target.mTvReasonTitle = null;
    target.mLayoutLease = null;
    target.mTvLeaseMoney = null;
    target.mTvLeaseStatus = null;
    target.mTvBillName = null;
    target.mTvRenterName = null;
    target.mTvRoomInfo = null;
    target.mTvBillDate = null;
    target.mTvBillDateTitle = null;
    target.mTvPayTime = null;
    target.mLayoutCommission = null;
    target.mTvCommissionMoney = null;
    target.mTvCommissionStatus = null;
    target.mTvStartProfitTime = null;
    target.mTvEndProfitTime = null;
    target.mTvDays = null;
    target.mTvNeedPayerNum = null;
    target.mTvRealPayerNum = null;
    target.mTvProfitMoney = null;
    target.mTvPromoteNum = null;
    target.mTvTotalProfit = null;
    target.mTvSettlementTime = null;
    // The list mirrors the constructor one-for-one.
    target.mTvRemark = null;
  }
}

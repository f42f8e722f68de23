/*
 * Shows one capital-flow record in one of three panels: a withdrawal panel, a bill-income panel
 * for rent collection or lease termination, and a device-service-fee rebate panel. A factory
 * method stores a query mode, and for mode 0 a flow id, in the arguments. initView reads them and
 * asks the presenter for either that flow or the latest withdrawal. The presenter answers through
 * the contract callbacks: the start callback shows a loading dialog, and the success or failure
 * callback dismisses it. On success, the record's capital flow type picks which panel is shown and
 * filled.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.WithdrawDetailContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.WithdrawDetailPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;

public class WithdrawDetailFragment extends BaseFragment implements WithdrawDetailContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    /**
     * Withdrawal panel. It is made visible up front in latest-withdrawal mode, or later by a
     * success result whose type is "withdraw".
     */
    @BindView(R.id.layout_withdraw)
    ConstraintLayout mLayoutWithdraw;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_factorage)
    TextView mTvFactorage;
    @BindView(R.id.tv_cash_type)
    TextView mTvCashType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_orderNumber)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    /**
     * The reason row is only ever made visible, for a failed withdrawal with a non-empty reason;
     * nothing here hides it again.
     */
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_reason_title)
    TextView mTvReasonTitle;

    /**
     * Bill-income panel, shared by "rentCollection" and "offLease" results; mTvBillDateTitle
     * switches its label between the two.
     */
    @BindView(R.id.layout_lease)
    ConstraintLayout mLayoutLease;
    @BindView(R.id.tv_lease_money)
    TextView mTvLeaseMoney;
    @BindView(R.id.tv_lease_status)
    TextView mTvLeaseStatus;
    @BindView(R.id.tv_billName)
    TextView mTvBillName;
    @BindView(R.id.tv_renterName)
    TextView mTvRenterName;
    @BindView(R.id.tv_roomInfo)
    TextView mTvRoomInfo;
    @BindView(R.id.tv_billDate)
    TextView mTvBillDate;
    @BindView(R.id.tv_billDate_title)
    TextView mTvBillDateTitle;
    @BindView(R.id.tv_payTime)
    TextView mTvPayTime;

    /**
     * Rebate panel for "commission" results; mTvRemark spells out the payer count times unit price
     * formula.
     */
    @BindView(R.id.layout_commission)
    ConstraintLayout mLayoutCommission;
    @BindView(R.id.tv_commission_money)
    TextView mTvCommissionMoney;
    @BindView(R.id.tv_commission_status)
    TextView mTvCommissionStatus;
    @BindView(R.id.tv_startProfitTime)
    TextView mTvStartProfitTime;
    @BindView(R.id.tv_endProfitTime)
    TextView mTvEndProfitTime;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.tv_needPayerNum)
    TextView mTvNeedPayerNum;
    @BindView(R.id.tv_realPayerNum)
    TextView mTvRealPayerNum;
    @BindView(R.id.tv_profitMoney)
    TextView mTvProfitMoney;
    @BindView(R.id.tv_promoteNum)
    TextView mTvPromoteNum;
    @BindView(R.id.tv_totalProfit)
    TextView mTvTotalProfit;
    @BindView(R.id.tv_settlementTime)
    TextView mTvSettlementTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    /**
     * Mode 0 looks up a single flow record by id; initView passes this id straight to the
     * presenter.
     */
    public static WithdrawDetailFragment newInstance(int flowId){
        Bundle args = new Bundle();
        args.putInt("type",0);//0按流水id查询 1查询最新提现
        args.putInt("flowId",flowId);
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 1 fetches the latest withdrawal. No flowId is stored, so initView reads the Bundle
     * default of 0 but never uses it in this mode.
     */
    public static WithdrawDetailFragment newInstance(){
        Bundle args = new Bundle();
        args.putInt("type",1);//0按流水id查询 1查询最新提现
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_withdraw_detail;
    }

    /**
     * Without arguments nothing is requested, so the loading dialog never appears and every panel
     * keeps its layout visibility.
     */
    @Override
    public void initView() {
        WithdrawDetailPresenter presenter = new WithdrawDetailPresenter(this,this);

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        if(getArguments() != null){
            int flowId = getArguments().getInt("flowId");

            // In mode 1 the title and withdrawal panel are set before the request, so they show
            // while loading. In mode 0 the panels keep their layout visibility until the result's
            // type is known.
            if(1 == getArguments().getInt("type")){
                mTopBar.setTitle(R.string.withdraw_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLayoutWithdraw.setVisibility(View.VISIBLE);
                mLayoutLease.setVisibility(View.GONE);
                mLayoutCommission.setVisibility(View.GONE);

                presenter.getNewWithdrawCashDetail();
            }else{
                presenter.getWithdrawCashDetail(flowId);
            }
        }
    }

    /**
     * Paired with the success and failure callbacks, each of which cancels this dialog.
     */
    @Override
    public void getWithdrawCashDetailStart() {
        showLoadingDialog();
    }

    /**
     * The dialog is dismissed before the null check, so it closes even for a null result. A null
     * or unrecognised type leaves every panel as it was.
     */
    @Override
    public void getWithdrawCashDetailSuc(WithdrawCashInfo result) {
        cancelLoadingDialog();

        if(result == null)return;

        String type = result.getCapitalFlowType();
        if(type != null){
            switch (type){
                // Both lease types share one panel; the check below picks the date label and which
                // date field fills it.
                case "rentCollection":
                case "offLease":
                    mTopBar.setTitle("账单收入详情").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLayoutWithdraw.setVisibility(View.GONE);
                    mLayoutLease.setVisibility(View.VISIBLE);
                    mLayoutCommission.setVisibility(View.GONE);

                    mTvLeaseMoney.setText(result.getMoney());
                    mTvLeaseStatus.setText("账单收入");

                    mTvBillName.setText(result.getBillName());
                    mTvRenterName.setText(result.getRenterName());
                    mTvRoomInfo.setText(result.getRoomInfo());
                    if("rentCollection".equals(result.getCapitalFlowType())){
                        mTvBillDateTitle.setText("账单周期");
                        mTvBillDate.setText(result.getBillCycle());
                    }else{
                        mTvBillDateTitle.setText("退租日期");
                        mTvBillDate.setText(result.getQuitDate());
                    }
                    mTvPayTime.setText(result.getPayTime());
                    break;
                case "commission":
                    mTopBar.setTitle("设备服务费返利详情").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLayoutWithdraw.setVisibility(View.GONE);
                    mLayoutLease.setVisibility(View.GONE);
                    mLayoutCommission.setVisibility(View.VISIBLE);

                    mTvCommissionMoney.setText(result.getMoney());
                    mTvCommissionStatus.setText("设备服务费返利");
                    mTvStartProfitTime.setText(result.getStartProfitTime());
                    mTvEndProfitTime.setText(result.getEndProfitTime());
                    // Each value gets its unit suffix by plain string concatenation, so it is
                    // shown as returned, with no formatting or rounding.
                    mTvDays.setText(result.getDays()+"天");
                    mTvNeedPayerNum.setText(result.getNeedPayerNums() + "人");
                    mTvRealPayerNum.setText(result.getRealPayerNums() + "人");
                    mTvProfitMoney.setText(result.getProfitMoney() + "元/人");
                    mTvPromoteNum.setText(result.getPromoteNums() + "个");
                    mTvTotalProfit.setText(result.getTotalProfit() + "元");
                    mTvSettlementTime.setText(result.getSettlementTime());
                    // The remark shows the formula with the record's values. For example, 5 payers
                    // at 2 per payer with a total of 10 gives "...=5人X2元/人=10元". The total comes
                    // from getTotalProfit and is not computed here.
                    mTvRemark.setText("设备服务费返利金额=累计付费人数X返利单价=" + result.getRealPayerNums()+"人X"+result.getProfitMoney() + "元/人=" + result.getTotalProfit() + "元");
                    break;
                case "withdraw":
                    mTopBar.setTitle(R.string.withdraw_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLayoutWithdraw.setVisibility(View.VISIBLE);
                    mLayoutLease.setVisibility(View.GONE);
                    mLayoutCommission.setVisibility(View.GONE);

                    // Only "wxChange" withdrawals set the icon and type labels; any other cash
                    // type keeps what the layout shows.
                    if("wxChange".equals(result.getWithdrawCashType())){
                        mIvIcon.setImageResource(R.mipmap.icon_wx);
                        mTvType.setText("微信零钱");
                        mTvCashType.setText("微信零钱");
                    }

                    mTvMoney.setText(result.getMoney());
                    // Any status other than ok or error, including null, is shown as processing in
                    // red.
                    if("withdrawCashOk".equals(result.getWithdrawCashStatus())){
                        mTvStatus.setText("提现成功");
                        mTvStatus.setTextColor(getResources().getColor(R.color.text_color_gray));
                    }else if("withdrawCashError".equals(result.getWithdrawCashStatus())){
                        mTvStatus.setText("提现失败");
                        mTvStatus.setTextColor(getResources().getColor(R.color.text_color_gray));
                        if(!Utils.isEmpty(result.getReason())){
                            mTvReason.setText(result.getReason());
                            mTvReason.setVisibility(View.VISIBLE);
                            mTvReasonTitle.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mTvStatus.setText("处理中");
                        mTvStatus.setTextColor(getResources().getColor(R.color.red_ff6666));
                    }

                    mTvFactorage.setText(result.getFactorage() + "元");
                    // Removes the last three characters to drop the seconds, so "HH:mm:ss" becomes
                    // "HH:mm". An empty or short addTime leaves the date view unchanged.
                    if(!Utils.isEmpty(result.getAddTime()) && result.getAddTime().length() > 3){
                        mTvDate.setText(result.getAddTime().substring(0,result.getAddTime().length()-3));//去除秒
                    }
                    mTvOrderNumber.setText(result.getOrderNumber());
                    mTvUserName.setText(result.getUserName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only dismisses the dialog; no view changes and no error is shown here.
     */
    @Override
    public void getWithdrawCashDetailFail() {
        cancelLoadingDialog();
    }

}

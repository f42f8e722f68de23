/*
 * Shows one rental bill, loaded by its id, and lets the user act on it according to its status.
 * initView creates the presenter, puts a header of bill fields above a list of charge items, and
 * requests the bill plus two explanation pages. Presenter callbacks fill the header and switch
 * rows and buttons per status. Rent edits and item edits (through the adapter's updateEdit
 * callback) update the shared BigDecimal fields rent, deposit and payItemMoney, and the total is
 * recomputed locally from them. Actions go through a confirm dialog and then the presenter, and
 * most successes reload the bill.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.EditDialog;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.BillPayItemAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillDetailContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillDetailPresenter;
import com.teldalio.chaodewang.fangdong.module.login.ui.HtmlTextFragment;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the charge-item adapter's callback, so both server results
 * and in-row edits arrive here on the same fields.
 */
public class BillDetailFragment extends BaseFragment implements BillDetailContract.View, BillPayItemAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.btn_cancel)
    QMUIRoundButton mBtnCancel;
    @BindView(R.id.btn_settle)
    QMUIRoundButton mBtnSettle;
    @BindView(R.id.btn_press)
    QMUIRoundButton mBtnPress;
    @BindView(R.id.layout_bottom_normal)
    LinearLayout mLayoutBottomNormal;
    @BindView(R.id.layout_bottom_quit)
    LinearLayout mLayoutBottomQuit;
    @BindView(R.id.layout_shadow)
    ShadowLayout mLayoutShadow;

    /**
     * Built once by getHeaderView; every header widget field below is looked up from it, so those
     * fields stay null until initView has run.
     */
    private View mHeaderView;
    private BillPayItemAdapter mAdapter;
    /**
     * Stays 0 when the fragment was created without arguments; it is the id sent with every
     * presenter call.
     */
    private int billId;

    /**
     * The same list instance is handed to the adapter, so getBillDetailSuc refills it in place
     * rather than replacing it. updateEdit edits its items, and settlement sends it as is.
     */
    private List<BillPayItemInfo> mBillPayItemList;
    /**
     * Null until getPageInfoSuc delivers the "registerRent" page; the rent explain icon shows a
     * toast while it is null.
     */
    private AgreementInfo mRentAgreementInfo;
    /**
     * Null until the "quitRent" page arrives; backs the total-money explain icon.
     */
    private AgreementInfo mTotalAgreementInfo;
    private BillDetailPresenter mPresenter;
    /**
     * Null until the first successful load; click handlers check it before reading status or rent.
     */
    private BillInfo mBillInfo;
    private TextView mTvStatus;
    private TextView mTvHouseName;
    private TextView mTvRentDate;
    private TextView mTvQuitDate;
    private TextView mTvCloseTime;
    private TextView mTvCancelTime;
    private TextView mTvPayTime;
    private TextView mTvPayType;
    private TextView mTvBillDate;
    private TextView mTvRent;
    private TextView mTvDeposit;
    private TextView mTvPayItemMoney;
    private TextView mTvTotalMoney;
    private ConstraintLayout mLayoutCancel;
    private EditText mEtRemark;
    private QMUIRoundButton mBtnAdd;
    private View mLine1;
    private View mLine2;
    private TextView mTvRentTitle;
    private ImageView mIvRentArrow;
    private LinearLayout mLayoutRentDate;
    private LinearLayout mLayoutQuitDate;
    private LinearLayout mLayoutBillDate;
    private ConstraintLayout mLayoutPay;
    private ConstraintLayout mLayoutClose;
    private ConstraintLayout mLayoutRemark;
    private TextView mTvDepositTitle;
    private View mLine4;
    private ImageView mIvRentExplain;
    private ImageView mIvTotalExplain;

    /**
     * The id is stored under "billId", the key initView reads back.
     */
    public static BillDetailFragment newInstance(int billId) {
        Bundle args = new Bundle();
        args.putInt("billId", billId);
        BillDetailFragment fragment = new BillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_detail;
    }

    @Override
    public void initView() {
        // Created first because every later step in initView calls it.
        mPresenter = new BillDetailPresenter(this, this);

        mTopBar.setTitle(R.string.detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        if (getArguments() != null) {
            billId = getArguments().getInt("billId");
        }

        mBillPayItemList = new ArrayList<>();
        mAdapter = new BillPayItemAdapter(mBillPayItemList, this);
        // Adding the header here creates the header widgets that getBillDetailSuc writes into, so
        // it must run before any load result arrives.
        mAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The size check drops a click whose position is past the current list, so
                        // no id is read for an item that is not there.
                        if (mBillPayItemList.size() > position) {
                            mPresenter.deleteBillPayItem(mBillPayItemList.get(position).getId());
                        }
                        break;
                }
            }
        });
        // The first load passes change=false, so rent and total come from the server. Both page
        // requests return through getPageInfoSuc, which sorts them by page type.
        mPresenter.getBillDetail(billId, false);
        mPresenter.getPageInfo("registerRent");
        mPresenter.getPageInfo("quitRent");
    }

    /**
     * Inflates the header once and caches it together with its widgets and click handlers; later
     * calls return the same view.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_bill_detail, null);
            mTvStatus = mHeaderView.findViewById(R.id.tv_status);
            mTvHouseName = mHeaderView.findViewById(R.id.tv_house_name);
            mLayoutRentDate = mHeaderView.findViewById(R.id.layout_rent_date);
            mTvRentDate = mHeaderView.findViewById(R.id.tv_rent_date);
            mLayoutQuitDate = mHeaderView.findViewById(R.id.layout_quit_date);
            mTvQuitDate = mHeaderView.findViewById(R.id.tv_quit_date);
            mLayoutClose = mHeaderView.findViewById(R.id.layout_close);
            mTvCloseTime = mHeaderView.findViewById(R.id.tv_close_time);
            mLayoutCancel = mHeaderView.findViewById(R.id.layout_cancel);
            mTvCancelTime = mHeaderView.findViewById(R.id.tv_cancel_time);
            mLayoutPay = mHeaderView.findViewById(R.id.layout_pay);
            mTvPayTime = mHeaderView.findViewById(R.id.tv_pay_time);
            mTvPayType = mHeaderView.findViewById(R.id.tv_pay_type);
            mLayoutBillDate = mHeaderView.findViewById(R.id.layout_bill_date);
            mTvBillDate = mHeaderView.findViewById(R.id.tv_bill_date);
            mTvRentTitle = mHeaderView.findViewById(R.id.tv_rent_title);
            mIvRentExplain = mHeaderView.findViewById(R.id.iv_rent_explain);
            mTvRent = mHeaderView.findViewById(R.id.tv_rent);
            mIvRentArrow = mHeaderView.findViewById(R.id.iv_rent_arrow);
            mTvDeposit = mHeaderView.findViewById(R.id.tv_deposit);
            mLine4 = mHeaderView.findViewById(R.id.line4);
            mTvDepositTitle = mHeaderView.findViewById(R.id.tv_deposit_title);
            mTvPayItemMoney = mHeaderView.findViewById(R.id.tv_payItemMoney);
            mIvTotalExplain = mHeaderView.findViewById(R.id.iv_totalMoney_explain);
            mTvTotalMoney = mHeaderView.findViewById(R.id.tv_totalMoney);
            mLayoutRemark = mHeaderView.findViewById(R.id.layout_remark);
            mEtRemark = mHeaderView.findViewById(R.id.et_remark);
            mLine1 = mHeaderView.findViewById(R.id.line_add1);
            mLine2 = mHeaderView.findViewById(R.id.line_add2);
            mBtnAdd = mHeaderView.findViewById(R.id.btn_add);
            mHeaderView.findViewById(R.id.layout_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated quick taps are dropped, here and in every other handler in this
                    // class.
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "daijiesuan_click_lianxizukeicon");
                    // Before the bill has loaded there is no phone number, so the tap does
                    // nothing.
                    if (mBillInfo != null) {
                        // callPhone opens the dialer with the number filled in; it does not place
                        // the call itself.
                        callPhone(mBillInfo.getRenterTelephone());
                    }
                }
            });
            mHeaderView.findViewById(R.id.tv_rent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    // Rent can be edited only in "settlement" status. The dialog opens prefilled
                    // with the current rent, which may already hold an earlier local edit.
                    if (mBillInfo != null && "settlement".equals(mBillInfo.getBillStatus())) {
                        MobclickAgent.onEvent(getActivity(), "daijiesuan_click_yinghouzujingyoujiantou");
                        showEditDialog(mBillInfo.getRent() + "");
                    }
                }
            });
            mHeaderView.findViewById(R.id.iv_rent_explain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    if (mRentAgreementInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "daijiesuan_click_wentishuomingicon");
                        startFragment(HtmlTextFragment.newInstance("租金计算说明", mRentAgreementInfo.getContent()));
                    } else {
                        showToast("获取内容失败，请稍后再试");
                    }
                }
            });
            mHeaderView.findViewById(R.id.iv_totalMoney_explain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    if (mTotalAgreementInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "daijiesuan_click_wentishuomingicon");
                        startFragment(HtmlTextFragment.newInstance("应收总金额说明", mTotalAgreementInfo.getContent()));
                    } else {
                        showToast("获取内容失败，请稍后再试");
                    }
                }
            });
            mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "daijiesuan_click_tianjiashoufeixiangmuicon");
                    // Request code 888 means a RESULT_OK from the add screen closes this screen as
                    // well (see onFragmentResult). Any other outcome reloads the bill.
                    startFragmentForResult(BillAddPayFragment.newInstance(mBillInfo.getId(), mBillInfo.isShowMeterReadingFlag()), 888);
                }
            });
        }
        return mHeaderView;
    }

    /**
     * Each id is handled at most once per tap. The same btn_cancel and btn_settle buttons do
     * different things depending on the loaded bill status.
     */
    @OnClick({R.id.btn_press, R.id.btn_cancel, R.id.tv_press, R.id.tv_sure, R.id.tv_again, R.id.tv_cancel, R.id.btn_settle})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mBillInfo != null) {
                    // In "cancel" status the button restores the bill. In "settlement" and
                    // "collectRents" it cancels the bill. Any other status makes it do nothing.
                    switch (mBillInfo.getBillStatus()) {
                        case "cancel":
                            MobclickAgent.onEvent(getActivity(), "yiquxiao_click_huifuzhangdanicon");
                            showRecoverDialog();
                            break;
                        case "settlement":
                        case "collectRents":
                            MobclickAgent.onEvent(getActivity(), "daijiesuan_click_quxiaozhangdanicon");
                            showCancelDialog("您确定要取消账单吗？", false);
                            break;
                    }
                }
                break;
            case R.id.btn_press:
            case R.id.tv_press:
                MobclickAgent.onEvent(getActivity(), "daishouzu_click_cuizuicon");
                showSendDialog();
                break;
            case R.id.tv_again:
                MobclickAgent.onEvent(getActivity(), "weiqingsuan_click_chongxinjiesuanicon");
                showQuitAgainSettlementDialog();
                break;
            case R.id.tv_cancel:
                MobclickAgent.onEvent(getActivity(), "weiqingsuan_click_quxiaotuizuicon");
                // isFromQuit=true makes cancelBillSuc leave the screen instead of reloading it.
                showCancelDialog("您确定要取消退租吗？", true);
                break;
            case R.id.tv_sure:
                MobclickAgent.onEvent(getActivity(), "weiqingsuan_click_querentuizuicon");
                // Shares request code 888 with the add-item screen, so a RESULT_OK from the
                // confirm screen also pops this fragment.
                startFragmentForResult(BillQuitConfirmFragment.newInstance(billId), 888);
                break;
            case R.id.btn_settle:
                if (mBillInfo != null) {
                    // In "collectRents" the button starts re-settlement. In "settlement" it checks
                    // the items first, and only after every item passes does it open the settle
                    // confirm.
                    switch (mBillInfo.getBillStatus()) {
                        case "collectRents":
                            MobclickAgent.onEvent(getActivity(), "daishouzu_click_chongxinjiesuanicon");
                            showAgainSettlementDialog();
                            break;
                        case "settlement":
                            // The first item that fails stops everything with one toast. A "fixed"
                            // item needs money. Any other pay type needs price, start and end
                            // readings, with end >= start. For example, start "120" and end "100"
                            // gives compareTo < 0, so the user sees the reading toast. An empty
                            // list passes straight through.
                            for (BillPayItemInfo payItemInfo : mBillPayItemList) {
                                if (payItemInfo.getName() == null || "".equals(payItemInfo.getName())) {
                                    showToast("请填写自定义收费项目名称");
                                    return;
                                }
                                if ("fixed".equals(payItemInfo.getPayType())) {
                                    if (Utils.isEmpty(payItemInfo.getMoney())) {
                                        showToast("请填写" + payItemInfo.getName() + "金额");
                                        return;
                                    }
                                } else {
                                    if (Utils.isEmpty(payItemInfo.getPrice())) {
                                        showToast("请填写" + payItemInfo.getName() + "单价");
                                        return;
                                    }
                                    if (Utils.isEmpty(payItemInfo.getStartReading())) {
                                        showToast("请填写" + payItemInfo.getName() + "开始读数");
                                        return;
                                    }
                                    if (Utils.isEmpty(payItemInfo.getEndReading())) {
                                        showToast("请填写" + payItemInfo.getName() + "结束读数");
                                        return;
                                    }
                                    BigDecimal endReading = new BigDecimal(payItemInfo.getEndReading());
                                    BigDecimal startReading = new BigDecimal(payItemInfo.getStartReading());
                                    if (endReading.compareTo(startReading) < 0) {
                                        showToast(payItemInfo.getName() + "的结束读数不能小于开始读数");
                                        return;
                                    }
                                }
                            }
                            MobclickAgent.onEvent(getActivity(), "daijiesuan_click_jiesuanicon");
                            showSettlementDialog();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request 888 with RESULT_OK passes RESULT_OK back to the caller and pops this fragment. Every
     * other result reloads with change=true, which keeps the locally edited rent. That includes
     * the 666 re-settle screen and any 888 that was not OK.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == RESULT_OK) {
            setFragmentResult(RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(BillDetailFragment.class);
        } else {
            mPresenter.getBillDetail(billId, true);
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer. FLAG_ACTIVITY_NEW_TASK lets it start as its own task.
     */
    private void callPhone(String phone) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    //租金
    private BigDecimal rent;
    //押金
    private BigDecimal deposit;
    //收费项目金额
    private BigDecimal payItemMoney;

    /**
     * The callback keeps input only when it is non-empty and Utils.isDouble accepts it. The new
     * value goes to the label, to the rent field, and to mBillInfo, whose rent settlement sends.
     * Total = rent + deposit + payItemMoney, for example 1500 + 3000 + 120.5 gives ￥4620.5.
     * deposit and payItemMoney are already set, because the editor opens only once a bill has
     * loaded.
     */
    private void showEditDialog(String money) {
        EditDialog dialog = new EditDialog(getActivity());
        dialog.setData("请输入金额", money, new EditDialog.OnClickListener() {
            @Override
            public void onClick(String v) {
                //修改租金
                if (!Utils.isEmpty(v) && Utils.isDouble(v)) {
                    // The label shows the text as the user typed it, while the total goes through
                    // toStripZeroString.
                    mTvRent.setText("￥" + v);
                    rent = new BigDecimal(v);
                    mBillInfo.setRent(v);
                    mTvTotalMoney.setText("￥" + BigDecimalUtils.toStripZeroString(rent.add(deposit).add(payItemMoney)));
                }
            }
        });
        dialog.show();
    }

    /**
     * isFromQuit passes through the presenter unchanged and comes back in cancelBillSuc, where it
     * decides between leaving the screen and reloading.
     */
    private void showCancelDialog(String desc, boolean isFromQuit) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.cancelBill(billId, isFromQuit);
            }
        });
        dialog.show();
    }

    /**
     * Confirming asks the presenter to restore the bill. This is reached only from "cancel"
     * status.
     */
    private void showRecoverDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "您确定要恢复账单吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.recoverBill(billId);
            }
        });
        dialog.show();
    }

    /**
     * Confirming sends the rent reminder through presenter.sendValidateCode. The send callbacks
     * only manage the loading dialog and do not reload.
     */
    private void showSendDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "每个账单每天只能催租一次，您确定要对账单发送催租通知吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.sendValidateCode(billId);
            }
        });
        dialog.show();
    }

    /**
     * The remark is trimmed. The rent comes from mBillInfo, so it includes any edit from
     * showEditDialog or a change=true reload. The list goes to the presenter as it is after the
     * onViewClicked checks.
     */
    private void showSettlementDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "您确定结算吗？请确定相关费用的数据填写正确", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                String remark = mEtRemark.getText().toString().trim();
                mPresenter.settlementBill(billId, mBillInfo.getRent(), remark, mBillPayItemList);
            }
        });
        dialog.show();
    }

    /**
     * Confirming calls againSettlementBill. This is reached only from "collectRents" status.
     */
    private void showAgainSettlementDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "您确定要重新结算吗？上次保存的结算数据将会被清除!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.againSettlementBill(billId);
            }
        });
        dialog.show();
    }

    /**
     * Uses request code 666, not 888. Whatever that screen returns, onFragmentResult goes to its
     * reload branch with change=true.
     */
    private void showQuitAgainSettlementDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "您确定要重新结算吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                startFragmentForResult(BillQuitFragment.newInstance(billId, true), 666);
            }
        });
        dialog.show();
    }

    /**
     * Adapter callback for an edit to one item. Category 1 sets money on "fixed" items and price
     * on others, 2 sets the start reading, and 3 sets the end reading. Other categories change
     * nothing, but the totals are still recomputed.
     */
    @Override
    public void updateEdit(int category, int position, String content) {
        switch (category) {
            case 1:
                if ("fixed".equals(mBillPayItemList.get(position).getPayType())) {
                    mBillPayItemList.get(position).setMoney(content);
                } else {
                    mBillPayItemList.get(position).setPrice(content);
                }
                break;
            case 2:
                mBillPayItemList.get(position).setStartReading(content);
                break;
            case 3:
                mBillPayItemList.get(position).setEndReading(content);
                break;
        }
        //处理用量
        if ("meterReading".equals(mBillPayItemList.get(position).getPayType())) {
            if (!Utils.isEmpty(mBillPayItemList.get(position).getPrice())
                    && !Utils.isEmpty(mBillPayItemList.get(position).getStartReading())
                    && !Utils.isEmpty(mBillPayItemList.get(position).getEndReading())) {

                BigDecimal price = new BigDecimal(mBillPayItemList.get(position).getPrice());
                BigDecimal startReading = new BigDecimal(mBillPayItemList.get(position).getStartReading());
                BigDecimal endReading = new BigDecimal(mBillPayItemList.get(position).getEndReading());
                // When end < start, dosage and money keep their old values. notifyMoneyData leaves
                // the item out of the sum.
                if (endReading.compareTo(startReading) >= 0) {
                    mBillPayItemList.get(position).setDosage(BigDecimalUtils.toStripZeroString(endReading.subtract(startReading)));
                    mBillPayItemList.get(position).setMoney(BigDecimalUtils.toStripZeroString(endReading.subtract(startReading).multiply(price)));
                }
            }
        }
        notifyMoneyData();
    }

    /**
     * Rebuilds the charge sum from scratch on every edit instead of adjusting it. "fixed" items
     * add their money. Other types add (end − start) × price once all three values are filled in
     * and end >= start; otherwise they add 0. For example, a fixed 50 plus a metered (140 − 100) ×
     * 0.5 gives 70.
     */
    private void notifyMoneyData() {
        //重新计算收费项目金额total
        payItemMoney = new BigDecimal(0);
        for (BillPayItemInfo payItemInfo : mBillPayItemList) {
            if ("fixed".equals(payItemInfo.getPayType())) {//固定收费
                if (!Utils.isEmpty(payItemInfo.getMoney())) {
                    payItemMoney = payItemMoney.add(new BigDecimal(payItemInfo.getMoney()));
                }
            } else {//计量收费
                if (!Utils.isEmpty(payItemInfo.getPrice())
                        && !Utils.isEmpty(payItemInfo.getStartReading())
                        && !Utils.isEmpty(payItemInfo.getEndReading())) {
                    BigDecimal price = new BigDecimal(payItemInfo.getPrice());
                    BigDecimal startReading = new BigDecimal(payItemInfo.getStartReading());
                    BigDecimal endReading = new BigDecimal(payItemInfo.getEndReading());
                    if (endReading.compareTo(startReading) >= 0) {
                        payItemMoney = payItemMoney.add((endReading.subtract(startReading).multiply(price)));
                    }
                }
            }
        }
        mTvPayItemMoney.setText("￥" + BigDecimalUtils.toStripZeroString(payItemMoney));

        // In "unClear" status the total label keeps the server amount set in getBillDetailSuc, and
        // only the charge sum changes.
        if (!"unClear".equals(mBillInfo.getBillStatus())) {
            mTvTotalMoney.setText("￥" + BigDecimalUtils.toStripZeroString(payItemMoney.add(deposit).add(rent)));
        }
    }

    @Override
    public void getPageInfoSuc(AgreementInfo agreementInfo) {
        if (agreementInfo != null) {
            if ("registerRent".equals(agreementInfo.getPageType())) {//租金计算
                this.mRentAgreementInfo = agreementInfo;
            } else if ("quitRent".equals(agreementInfo.getPageType())) {//应收总金额说明
                this.mTotalAgreementInfo = agreementInfo;
            }
        }
    }

    @Override
    public void getBillDetailStart() {
        // Paired with cancelLoadingDialog in getBillDetailSuc and getBillDetailFail.
        showLoadingDialog();
    }

    @Override
    public void getBillDetailSuc(BillInfo billInfo, boolean change) {
        cancelLoadingDialog();
        if (billInfo == null) {
            return;
        }
        mBillInfo = billInfo;
        // Server items replace the list, so unsaved local edits to items are lost on every reload.
        mBillPayItemList.clear();
        mBillPayItemList.addAll(billInfo.getBillPayItemList());
        mAdapter.notifyDataSetChanged();

        mTvHouseName.setText(billInfo.getHouseName() + "-" + billInfo.getRoomNumber() + "-" + billInfo.getRenterName());
        mTvRentDate.setText(billInfo.getRentDate());
        mTvQuitDate.setText(billInfo.getQuitDate());
        mTvCloseTime.setText(billInfo.getClosingTime());
        mTvCancelTime.setText(billInfo.getCancelTime());
        mTvPayTime.setText(billInfo.getPayTime());
        if (!Utils.isEmpty(billInfo.getPayMethod())) {
            // Lowercasing lets mixed-case methods match. An unknown method leaves the label as it
            // was.
            switch (billInfo.getPayMethod().toLowerCase()) {
                case "alipay":
                    mTvPayType.setText("支付宝");
                    break;
                case "wxpay":
                    mTvPayType.setText("微信");
                    break;
                case "bank":
                    mTvPayType.setText("银行转账");
                    break;
                case "pos":
                    mTvPayType.setText("POS机刷卡");
                    break;
                case "cash":
                    mTvPayType.setText("现金");
                    break;
                case "check":
                    mTvPayType.setText("支票");
                    break;
            }
        }
        mTvBillDate.setText(billInfo.getStartDate() + "~" + billInfo.getEndDate());

        // Deposit rows show only when the deposit is > 0. "clear" and "unClear" force them visible
        // again below.
        if (new BigDecimal(billInfo.getDeposit()).compareTo(new BigDecimal(0)) > 0) {
            mLine4.setVisibility(View.VISIBLE);
            mTvDeposit.setVisibility(View.VISIBLE);
            mTvDepositTitle.setVisibility(View.VISIBLE);
        } else {
            mLine4.setVisibility(View.GONE);
            mTvDeposit.setVisibility(View.GONE);
            mTvDepositTitle.setVisibility(View.GONE);
        }

        // deposit and payItemMoney are reset from the server on every load. rent is reset only
        // when change is false.
        deposit = new BigDecimal(billInfo.getDeposit());
        payItemMoney = new BigDecimal(billInfo.getPayItemMoney());
        mTvDeposit.setText("￥" + billInfo.getDeposit());
        mTvPayItemMoney.setText("￥" + billInfo.getPayItemMoney());
        // With change=false, rent and total come from the server. With change=true, the rent field
        // from an earlier load or edit is kept, written back to mBillInfo for settlement, and the
        // total is recomputed, for example 1600 + 0 + 85 gives ￥1685. This needs an earlier
        // change=false load to have set rent.
        if (!change) {
            rent = new BigDecimal(billInfo.getRent());
            mTvRent.setText("￥" + billInfo.getRent());
            mTvTotalMoney.setText("￥" + billInfo.getAmountMoney());
        } else {
            mTvRent.setText("￥" + rent);
            mBillInfo.setRent(rent + "");
            mTvTotalMoney.setText("￥" + BigDecimalUtils.toStripZeroString(rent.add(deposit).add(payItemMoney)));
        }
        // The remark row shows only when there is text, but "settlement" status forces it visible
        // below.
        if (!Utils.isEmpty(billInfo.getRemark())) {
            mEtRemark.setText(billInfo.getRemark());
            mLayoutRemark.setVisibility(View.VISIBLE);
        } else {
            mLayoutRemark.setVisibility(View.GONE);
        }
        //隐藏说明图标
        mIvRentExplain.setVisibility(View.GONE);
        mIvTotalExplain.setVisibility(View.GONE);

        // cancel="已取消" complete="已收租" unClear="未清算" settlement="待结算" clear="已清算" collectRents="待收租"
        switch (billInfo.getBillStatus()) {
            // The only status where items, rent and remark can be edited. setSettlement(true)
            // turns on the adapter's item editing.
            case "settlement":
                mTvStatus.setText("待结算");
                mLayoutBottomNormal.setVisibility(View.VISIBLE);
                mLayoutBottomQuit.setVisibility(View.GONE);
                mLayoutShadow.setVisibility(View.VISIBLE);
                mLayoutClose.setVisibility(View.GONE);
                mLayoutCancel.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnSettle.setVisibility(View.VISIBLE);
                mBtnSettle.setText("结算");
                mBtnPress.setVisibility(View.GONE);

                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.VISIBLE);

                mBtnCancel.setText("取消账单");
                mBtnCancel.setTextColor(getResources().getColor(R.color.text_color_gray));
                mTvRentTitle.setText("应收租金");
                mIvRentArrow.setVisibility(View.VISIBLE);
                mTvDepositTitle.setText("应收押金");
                mTvRent.setTextColor(getResources().getColor(R.color.red_ff6666));
                mLayoutRentDate.setVisibility(View.VISIBLE);
                mLayoutQuitDate.setVisibility(View.GONE);
                // A "quitBill" hides the billing period row.
                if ("quitBill".equals(billInfo.getBillType())) {
                    mLayoutBillDate.setVisibility(View.GONE);
                } else {
                    mLayoutBillDate.setVisibility(View.VISIBLE);
                }
                mLayoutRemark.setVisibility(View.VISIBLE);
                mIvRentExplain.setVisibility(View.VISIBLE);
                mEtRemark.setEnabled(true);

                //增加点击事件
                mAdapter.setSettlement(true);
                break;
            // btn_settle stays visible and is relabelled for re-settlement, and the reminder
            // button appears.
            case "collectRents":
                mTvStatus.setText("待收租");
                mLayoutBottomNormal.setVisibility(View.VISIBLE);
                mLayoutBottomQuit.setVisibility(View.GONE);
                mLayoutShadow.setVisibility(View.VISIBLE);
                mLayoutClose.setVisibility(View.VISIBLE);
                mLayoutCancel.setVisibility(View.GONE);
                mBtnCancel.setText("取消账单");
                mBtnCancel.setTextColor(getResources().getColor(R.color.text_color_gray));
                mBtnSettle.setText("重新结算");
                mBtnPress.setVisibility(View.VISIBLE);
                mIvRentArrow.setVisibility(View.GONE);
                mTvRentTitle.setText("应收租金");
                mTvDepositTitle.setText("应收押金");
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.GONE);
                mTvRent.setTextColor(getResources().getColor(R.color.text_color_normal));
                mLayoutRentDate.setVisibility(View.VISIBLE);
                mLayoutQuitDate.setVisibility(View.GONE);
                mLayoutBillDate.setVisibility(View.VISIBLE);
                mEtRemark.setEnabled(false);

                mAdapter.setSettlement(false);
                break;
            case "cancel":
                mTvStatus.setText("已取消");
                mLayoutBottomNormal.setVisibility(View.VISIBLE);
                mLayoutBottomQuit.setVisibility(View.GONE);
                mLayoutShadow.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnCancel.setText("恢复账单");
                mBtnCancel.setTextColor(getResources().getColor(R.color.app_color));
                mBtnSettle.setVisibility(View.GONE);
                mBtnPress.setVisibility(View.GONE);
                // The closing time row shows only when the server sent a closing time.
                if (Utils.isEmpty(billInfo.getClosingTime())) {
                    mLayoutClose.setVisibility(View.GONE);
                } else {
                    mLayoutClose.setVisibility(View.VISIBLE);
                }
                mLayoutCancel.setVisibility(View.VISIBLE);
                mIvRentArrow.setVisibility(View.GONE);
                mTvRentTitle.setText("应收租金");
                mTvDepositTitle.setText("应收押金");
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.GONE);
                mTvRent.setTextColor(getResources().getColor(R.color.text_color_normal));
                mLayoutRentDate.setVisibility(View.VISIBLE);
                mLayoutQuitDate.setVisibility(View.GONE);
                mLayoutBillDate.setVisibility(View.VISIBLE);
                mEtRemark.setEnabled(false);

                mAdapter.setSettlement(false);
                break;
            // Read-only. The bottom bar is hidden and the payment time and method row is shown.
            case "complete":
                mTvStatus.setText("已收租");
                mLayoutBottomNormal.setVisibility(View.GONE);
                mLayoutBottomQuit.setVisibility(View.GONE);
                mLayoutShadow.setVisibility(View.GONE);
                mLayoutClose.setVisibility(View.VISIBLE);
                mLayoutCancel.setVisibility(View.GONE);
                mLayoutPay.setVisibility(View.VISIBLE);
                mIvRentArrow.setVisibility(View.GONE);
                mTvRentTitle.setText("应收租金");
                mTvDepositTitle.setText("应收押金");
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.GONE);
                mTvRent.setTextColor(getResources().getColor(R.color.text_color_normal));
                mLayoutRentDate.setVisibility(View.VISIBLE);
                mLayoutQuitDate.setVisibility(View.GONE);
                mLayoutBillDate.setVisibility(View.VISIBLE);
                mEtRemark.setEnabled(false);

                mAdapter.setSettlement(false);
                break;
            case "clear":
                //已清算
                mTopBar.setTitle("退租账单").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvStatus.setText("已清算");
                mLayoutBottomNormal.setVisibility(View.GONE);
                mLayoutBottomQuit.setVisibility(View.GONE);
                mLayoutShadow.setVisibility(View.GONE);
                mLayoutClose.setVisibility(View.VISIBLE);
                mLayoutCancel.setVisibility(View.GONE);
                mLayoutPay.setVisibility(View.VISIBLE);
                mIvRentArrow.setVisibility(View.GONE);
                // The rent row is reused for the deposit to refund and the deposit row for the
                // reduction. Both are shown as magnitudes.
                mTvRentTitle.setText("应退押金");
                mTvDepositTitle.setText("减免费用");

                BigDecimal totalMoney = new BigDecimal(billInfo.getDeposit());
                BigDecimal zero = new BigDecimal(0);

                // A negative value is flipped: a deposit of -800 becomes 0 − (−800) = 800 and
                // shows as ￥800.
                if (zero.compareTo(totalMoney) > 0) {//负数
                    totalMoney = zero.subtract(totalMoney);
                }
                mTvRent.setText("￥" + totalMoney);
                BigDecimal reduceMoney = new BigDecimal(billInfo.getReduceMoney());
                if (zero.compareTo(reduceMoney) > 0) {//负数
                    reduceMoney = zero.subtract(reduceMoney);
                }
                mTvDeposit.setText("￥" + reduceMoney);

                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mBtnAdd.setVisibility(View.GONE);
                mTvRent.setTextColor(getResources().getColor(R.color.text_color_normal));
                mLayoutRentDate.setVisibility(View.GONE);
                mLayoutQuitDate.setVisibility(View.VISIBLE);
                mLayoutBillDate.setVisibility(View.GONE);
                mEtRemark.setEnabled(false);

                mAdapter.setSettlement(false);
                mLine4.setVisibility(View.VISIBLE);
                mTvDeposit.setVisibility(View.VISIBLE);
                mTvDepositTitle.setVisibility(View.VISIBLE);
                break;
            // Shows the move-out action bar in place of the normal buttons. The total keeps the
            // server amount, because notifyMoneyData skips the total in this status.
            case "unClear":
                //未清算
                mTopBar.setTitle("退租账单").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvStatus.setText("未清算");
                mLayoutBottomNormal.setVisibility(View.GONE);
                mLayoutBottomQuit.setVisibility(View.VISIBLE);
                mLayoutShadow.setVisibility(View.VISIBLE);
                mLayoutRentDate.setVisibility(View.GONE);
                mLayoutQuitDate.setVisibility(View.VISIBLE);
                mLayoutClose.setVisibility(View.VISIBLE);
                mLayoutCancel.setVisibility(View.GONE);
                mLayoutBillDate.setVisibility(View.GONE);
                mIvRentArrow.setVisibility(View.GONE);
                mTvRent.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTvRentTitle.setText("应退押金");
                mTvDepositTitle.setText("减免费用");
                BigDecimal refundDeposit = new BigDecimal(billInfo.getDeposit());
                BigDecimal reduceAmount = new BigDecimal(billInfo.getReduceMoney());
                BigDecimal money = new BigDecimal(0);
                // Negative amounts are flipped to positive the same way as in "clear".
                if (money.compareTo(refundDeposit) > 0) {//负数
                    refundDeposit = money.subtract(refundDeposit);
                }
                mTvRent.setText("￥" + refundDeposit);
                if (money.compareTo(reduceAmount) > 0) {//负数
                    reduceAmount = money.subtract(reduceAmount);
                }
                mTvDeposit.setText("￥" + reduceAmount);

                mLine4.setVisibility(View.VISIBLE);
                mTvDeposit.setVisibility(View.VISIBLE);
                mTvDepositTitle.setVisibility(View.VISIBLE);
                mIvTotalExplain.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getBillDetailFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteBillPayItemSuc() {
        mPresenter.getBillDetail(billId, true);
    }

    /**
     * 取消账单流程开始
     */
    @Override
    public void cancelBillStart() {
        showLoadingDialog();
    }

    /**
     * 取消账单流程结束
     */
    @Override
    public void cancelBillSuc(boolean fromQuit) {
        cancelLoadingDialog();
        if (fromQuit) {
            popBackStack();
        } else {
            mPresenter.getBillDetail(billId, false);
        }
    }

    /**
     * 取消账单流程结束
     */
    @Override
    public void cancelBillFail() {
        cancelLoadingDialog();
    }

    /**
     * 结算账单流程开始
     */
    @Override
    public void settlementBillStart() {
        showLoadingDialog();
    }

    /**
     * 结算账单流程结束
     */
    @Override
    public void settlementBillSuc() {
        cancelLoadingDialog();
        mPresenter.getBillDetail(billId, false);
    }

    /**
     * 结算账单流程结束
     */
    @Override
    public void settlementBillFail() {
        cancelLoadingDialog();
    }

    @Override
    public void sendStart() {
        showLoadingDialog();
    }

    @Override
    public void sendSuc() {
        cancelLoadingDialog();
    }

    @Override
    public void sendFail() {
        cancelLoadingDialog();
    }
}

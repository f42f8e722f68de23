/*
 * Drives the tenant move-out settlement screen. It loads a bill and lets the user adjust the
 * refundable deposit, the fee reduction, the move-out date, a remark and a list of fixed or
 * meter-reading charge items, then submits the settlement through the presenter. The isAgain
 * argument picks one of two modes: a first settlement keyed by leaseId, where charge items are
 * added and removed in the local list, or re-editing an existing bill, where adds and deletes go
 * to the server and the bill is fetched again. Presenter callbacks fill the header views and the
 * shared money fields, and local edits recompute the totals through notifyMoneyData. The header
 * must exist before a callback arrives, and initView builds it before issuing any request.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.teldalio.chaodewang.fangdong.module.house.adapter.BillQuitAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillQuitContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillQuitPresenter;
import com.teldalio.chaodewang.fangdong.module.login.ui.HtmlTextFragment;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.TimePickerUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks and the adapter's Callback, through which row edits
 * arrive in updateEdit.
 */
public class BillQuitFragment extends BaseFragment implements BillQuitContract.View, BillQuitAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.btn_cancel)
    QMUIRoundButton mBtnCancel;
    @BindView(R.id.btn_settle_again)
    QMUIRoundButton mBtnSettleAgain;
    @BindView(R.id.btn_settle)
    QMUIRoundButton mBtnSettle;

    private BillQuitPresenter mPresenter;
    private BillInfo mBillInfo;
    /**
     * Backing list shared with mAdapter; it is changed in place (cleared, appended, edited) so the
     * adapter keeps seeing the same instance.
     */
    private List<BillPayItemInfo> mBillPayItemList;
    private BillQuitAdapter mAdapter;
    /**
     * Read from the arguments; isAgain stays false when the one-argument factory was used, because
     * getBoolean returns false for a missing key.
     */
    private int leaseId;
    private boolean isAgain;

    private AgreementInfo mAgreementInfo;
    /**
     * After a load these hold the positive size of the deposit and the reduction, since
     * getConfirmQuitSuc flips negative server values; the total is computed as payItemMoney minus
     * deposit minus reduceMoney.
     */
    private BigDecimal deposit;
    private BigDecimal reduceMoney;
    /**
     * Sum of the charge items, first taken from the server and later recomputed by
     * notifyMoneyData; showEditDialog reuses it without recomputing.
     */
    private BigDecimal payItemMoney;

    /**
     * Header views are created once in getHeaderView and stay null until then.
     */
    private View mHeaderView;
    private TextView mTvHouseName;
    private TextView mTvQuitDate;
    private TextView mTvDeposit;
    private TextView mTvReduceMoney;
    private TextView mTvPayItemMoney;
    private TextView mTvTotalMoney;

    private EditText mEtRemark;

    /**
     * Opens the first-settlement mode; isAgain is not put in the bundle, so it reads as false.
     */
    public static BillQuitFragment newInstance(int leaseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("leaseId", leaseId);
        BillQuitFragment billQuitFragment = new BillQuitFragment();
        billQuitFragment.setArguments(bundle);
        return billQuitFragment;
    }

    /**
     * Package-private factory that can open the re-edit mode, where actions target an existing
     * bill.
     */
    static BillQuitFragment newInstance(int leaseId, boolean isAgain) {
        Bundle bundle = new Bundle();
        bundle.putInt("leaseId", leaseId);
        bundle.putBoolean("isAgain", isAgain);
        BillQuitFragment billQuitFragment = new BillQuitFragment();
        billQuitFragment.setArguments(bundle);
        return billQuitFragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_quit;
    }

    @Override
    public void initView() {
        // Created first because the requests at the end of initView and the header's listeners all
        // use it.
        mPresenter = new BillQuitPresenter(this, this);

        mTopBar.setTitle(R.string.quit_confirm).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // Without arguments, leaseId stays 0 and isAgain false, so the screen behaves as a first
        // settlement.
        if (getArguments() != null) {
            this.leaseId = getArguments().getInt("leaseId");
            this.isAgain = getArguments().getBoolean("isAgain");
            // Re-edit shows cancel plus settle-again, and first settlement shows only settle; both
            // settle buttons run the same validation in onViewClicked.
            if (isAgain) {
                mBtnSettle.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.VISIBLE);
                mBtnSettleAgain.setVisibility(View.VISIBLE);
            } else {
                mBtnSettle.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnSettleAgain.setVisibility(View.GONE);
            }
        }

        // The list must exist before the adapter wraps it, since later loads fill this same
        // instance.
        mBillPayItemList = new ArrayList<>();
        mAdapter = new BillQuitAdapter(mBillPayItemList, this);
        // The header holds the summary fields and is attached before any data arrives, so
        // presenter callbacks can write to its views.
        mAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Guards against a stale position after the list has shrunk.
                    if (mBillPayItemList.size() > position) {
                        // In re-edit the item is deleted on the server and deleteBillPayItemSuc
                        // reloads the bill; otherwise the row is dropped locally and the totals
                        // are recomputed at once.
                        if (isAgain) {
                            mPresenter.deleteBillPayItem(mBillPayItemList.get(position).getId());
                        } else {
                            mBillPayItemList.remove(position);
                            mAdapter.notifyDataSetChanged();

                            notifyMoneyData();
                        }
                    }
                }
            }
        });

        if (isAgain) {
            // 再次编辑 跳转过来 取 bill_detail 信息
            mPresenter.getBillDetail(leaseId);
        } else {
            // First settlement asks for a preview of the move-out bill; its result arrives in
            // getConfirmQuitSuc, which fills the header and the item list.
            mPresenter.getConfirmQuit(leaseId);
        }

        // Loads the explanatory text for the total; the info icon only shows a toast until
        // getPageInfoSuc stores it.
        mPresenter.getPageInfo();
    }

    /**
     * Inflates the summary header once and caches its child views in fields; later calls return
     * the same view. Most handlers below do nothing while no bill has loaded.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_bill_quit, null);
            mTvHouseName = mHeaderView.findViewById(R.id.tv_house_name);
            mTvQuitDate = mHeaderView.findViewById(R.id.tv_quit_date);
            mTvDeposit = mHeaderView.findViewById(R.id.tv_deposit);
            mTvReduceMoney = mHeaderView.findViewById(R.id.tv_reduceMoney);
            mTvPayItemMoney = mHeaderView.findViewById(R.id.tv_payItemMoney);
            mTvTotalMoney = mHeaderView.findViewById(R.id.tv_totalMoney);

            mEtRemark = mHeaderView.findViewById(R.id.et_remark);

            mHeaderView.findViewById(R.id.layout_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击事件
                    if (ViewOnClickUtils.isFastClick(v)) return;

                    if (mBillInfo != null) {
                        // Opens the dialer through callPhone with the renter's number from the
                        // loaded bill.
                        callPhone(mBillInfo.getRenterTelephone());
                    }
                }
            });
            // 退租日期
            mHeaderView.findViewById(R.id.layout_quit_date).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBillInfo != null && mBillInfo.getQuitDate() != null) {
                        // The picker starts at the bill's quit date. The chosen date only replaces
                        // the header text, formatted yyyy-MM-dd, and mBillInfo keeps its old date;
                        // showSettlementDialog later reads that text as the date to submit.
                        TimePickerUtils.showCurTimePicker(getActivity(), mBillInfo.getQuitDate(), (date, v1) -> {
                            MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_tuizuriqi");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            mTvQuitDate.setText(format.format(date));
                        });
                    }
                }
            });
            // 应退押金
            mHeaderView.findViewById(R.id.layout_deposit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击事件
                    if (ViewOnClickUtils.isFastClick(v)) return;

                    if (mBillInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_yingtuiyajin");

                        // The dialog is prefilled with the positive size of the bill's deposit: a
                        // stored "-500" is shown as "500", and "500" stays as is.
                        BigDecimal result = new BigDecimal(mBillInfo.getDeposit());
                        BigDecimal zero = new BigDecimal(0);
                        if (zero.compareTo(result) > 0) {
                            result = zero.subtract(result);
                        }

                        // Type 1 makes showEditDialog write the entry to the deposit.
                        showEditDialog(1, "" + result);
                    }
                }
            });
            // 减免费用
            mHeaderView.findViewById(R.id.layout_reduceMoney).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击事件
                    if (ViewOnClickUtils.isFastClick(v)) return;

                    if (mBillInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_jianmianfeiyong");

                        // Same sign handling as the deposit; type 2 routes the entry to the fee
                        // reduction.
                        BigDecimal result = new BigDecimal(mBillInfo.getReduceMoney());
                        BigDecimal zero = new BigDecimal(0);

                        if (zero.compareTo(result) > 0) {
                            result = zero.subtract(result);
                        }

                        showEditDialog(2, "" + result);
                    }
                }
            });
            // 应收总金额说明
            mHeaderView.findViewById(R.id.iv_totalMoney_explain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击事件
                    if (ViewOnClickUtils.isFastClick(v)) return;

                    if (mAgreementInfo != null) {
                        MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_yingshouzongjineshuomingicon");
                        // Opens a text page titled with the total-amount explanation, using the
                        // content loaded by getPageInfo.
                        startFragment(HtmlTextFragment.newInstance("应收总金额说明", mAgreementInfo.getContent()));
                    } else {
                        showToast("获取内容失败，请稍后再试");
                    }
                }
            });
            // 添加收费项目
            mHeaderView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速点击事件
                    if (ViewOnClickUtils.isFastClick(v)) return;

                    MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_tianjiashoufeixiangmuicon");

                    // Names of the items already in the list; they are handed to
                    // BillAddPayFragment only in first-settlement mode.
                    ArrayList<String> selectList = new ArrayList<>();
                    for (BillPayItemInfo itemInfo : mBillPayItemList) {
                        selectList.add(itemInfo.getName());
                    }
                    // Re-edit passes the bill id and its meter flag and returns under request code
                    // 777, after which the bill is reloaded; first settlement uses 888 and
                    // receives the new items in the result.
                    if (isAgain) {
                        // 账单信息尚未加载成功时无法添加
                        if (mBillInfo == null) return;
                        startFragmentForResult(BillAddPayFragment.newInstance(mBillInfo.getId(),
                                mBillInfo.isShowMeterReadingFlag()), 777);
                    } else {
                        startFragmentForResult(BillAddPayFragment.newInstance(selectList), 888);
                    }
                }
            });
        }
        return mHeaderView;
    }

    /**
     * Cancel just leaves. Either settle button checks every item in list order and stops at the
     * first problem with a toast naming the item; the confirmation dialog opens only when all
     * items pass.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_settle, R.id.btn_settle_again})
    public void onViewClicked(View view) {
        // 防止快速点击事件
        if (ViewOnClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.btn_cancel:
                popBackStack();
                break;
            case R.id.btn_settle:
            case R.id.btn_settle_again:
                for (BillPayItemInfo itemInfo1 : mBillPayItemList) {
                    // A blank name is rejected before any amount check, since the later messages
                    // include the name.
                    if (itemInfo1.getName() == null || "".equals(itemInfo1.getName())) {
                        showToast("请填写自定义收费项目名称");
                        return;
                    }
                    // Any pay type other than "fixed" is validated as a meter reading and needs a
                    // price, a start reading and an end reading.
                    if ("fixed".equals(itemInfo1.getPayType())) {
                        // 固定费用
                        if (Utils.isEmpty(itemInfo1.getMoney())) {
                            showToast("请填写" + itemInfo1.getName() + "金额");
                            return;
                        }
                    } else {
                        // 抄表费用
                        if (Utils.isEmpty(itemInfo1.getPrice())) {
                            showToast("请填写" + itemInfo1.getName() + "单价");
                            return;
                        }

                        if (Utils.isEmpty(itemInfo1.getStartReading())) {
                            showToast("请填写" + itemInfo1.getName() + "开始读数");
                            return;
                        }
                        if (Utils.isEmpty(itemInfo1.getEndReading())) {
                            showToast("请填写" + itemInfo1.getName() + "结束读数");
                            return;
                        }

                        // Equal readings pass, giving zero usage; only an end reading below the
                        // start is refused.
                        BigDecimal endReading = new BigDecimal(itemInfo1.getEndReading());
                        BigDecimal startReading = new BigDecimal(itemInfo1.getStartReading());
                        if (endReading.compareTo(startReading) < 0) {
                            showToast(itemInfo1.getName() + "的结束读数不能小于开始读数");
                            return;
                        }
                    }
                }
                showSettlementDialog();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // New items come back only on RESULT_OK with a non-null intent; they are appended, the
        // list is refreshed and the totals recomputed. Request 777 reloads the bill whatever the
        // result code.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // 获取添加的收费项目 notifyDataSet
            if (data != null) {
                ArrayList<BillPayItemInfo> list = data.getParcelableArrayListExtra("list");
                if (list != null) {
                    mBillPayItemList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                notifyMoneyData();
            }
        } else if (requestCode == 777) {
            mPresenter.getBillDetail(leaseId);
        }
    }

    /**
     * Recomputes payItemMoney from the local items and refreshes the item sum and the total. Fixed
     * items add their money; other items add (end minus start) times price, and are skipped while
     * a field is blank or the end is below the start. Example: fixed 200 plus a meter item from
     * 100 to 130 at 1.5 gives 200 + 45 = 245; with deposit 500 and reduction 20 the total shows
     * 245 - 500 - 20 = -275. It reads deposit and reduceMoney, which are set once a bill has
     * loaded.
     */
    private void notifyMoneyData() {
        // 计算收费项目总和
        payItemMoney = new BigDecimal(0);
        for (BillPayItemInfo itemInfo : mBillPayItemList) {
            if ("fixed".equals(itemInfo.getPayType())) {
                // 固定费用
                if (!Utils.isEmpty(itemInfo.getMoney())) {
                    payItemMoney = payItemMoney.add(new BigDecimal(itemInfo.getMoney()));
                }
            } else {
                // 抄表费用
                if (Utils.isEmpty(itemInfo.getPrice()) || Utils.isEmpty(itemInfo.getStartReading()) || Utils.isEmpty(itemInfo.getEndReading())) {
                    continue;
                }

                BigDecimal price = new BigDecimal(itemInfo.getPrice());
                BigDecimal startReading = new BigDecimal(itemInfo.getStartReading());
                BigDecimal endReading = new BigDecimal(itemInfo.getEndReading());

                if (endReading.compareTo(startReading) >= 0) {
                    payItemMoney = payItemMoney.add(endReading.subtract(startReading).multiply(price));
                }
            }
        }

        mTvPayItemMoney.setText("￥" + BigDecimalUtils.toStripZeroString(payItemMoney));
        mTvTotalMoney.setText("￥" + BigDecimalUtils.toStripZeroString(payItemMoney.subtract(deposit).subtract(reduceMoney)));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
     */
    private void callPhone(String phone) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Prompts for an amount and applies it to the deposit when type is 1, or to the reduction
     * otherwise. Input that is empty or fails Utils.isDouble is ignored. The value is written both
     * to mBillInfo, which settlement later reads, and to the BigDecimal field used for the total.
     */
    private void showEditDialog(final int type, String defText) {
        EditDialog dialog = new EditDialog(getActivity());
        dialog.setData("请输入金额", defText, new EditDialog.OnClickListener() {
            @Override
            public void onClick(String value) {
                if (!Utils.isEmpty(value) && Utils.isDouble(value)) {
                    if (type == 1) {
                        mTvDeposit.setText("￥" + value);
                        mBillInfo.setDeposit(value);
                        deposit = new BigDecimal(mBillInfo.getDeposit());
                    } else {
                        mTvReduceMoney.setText("￥" + value);
                        mBillInfo.setReduceMoney(value);
                        reduceMoney = new BigDecimal(mBillInfo.getReduceMoney());
                    }
                    // Only the total is refreshed, and payItemMoney is reused as last computed.
                    // Example: items 245, deposit changed to 300, reduction 20 gives -75.
                    mTvTotalMoney.setText("￥" + BigDecimalUtils.toStripZeroString(payItemMoney.subtract(deposit).subtract(reduceMoney)));
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation, then submits. The deposit and the reduction are sent as non-positive
     * values: a positive amount is negated and a negative one is left as is, so an entered 500 is
     * sent as "-500", the reverse of the display, which shows positive amounts.
     */
    private void showSettlementDialog() {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData(getString(R.string.tip), "您确定结算吗？请确定相关费用的数据填写正确", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速点击事件
                if (ViewOnClickUtils.isFastClick(v)) return;

                // 账单信息尚未加载成功时无法结算
                if (mBillInfo == null) return;

                // The quit date is taken from the header text, so a date picked earlier is the one
                // submitted.
                String quitDate = mTvQuitDate.getText().toString().trim();
                String remark = mEtRemark.getText().toString().trim();

                BigDecimal tmpDeposit = new BigDecimal(mBillInfo.getDeposit());
                BigDecimal zero = new BigDecimal(0);
                if (zero.compareTo(tmpDeposit) < 0) {
                    tmpDeposit = zero.subtract(tmpDeposit);
                }

                BigDecimal tmpReduceMoney = new BigDecimal(mBillInfo.getReduceMoney());
                if (zero.compareTo(tmpReduceMoney) < 0) {
                    tmpReduceMoney = zero.subtract(tmpReduceMoney);
                }

                MobclickAgent.onEvent(getActivity(), "tuizuqueren_click_jiesuanicon");

                // Re-edit settles the existing bill by its id, and first settlement uses leaseId;
                // both send the current item list as edited.
                if (isAgain) {
                    mPresenter.quitAgainSettlement(mBillInfo.getId(), "" + tmpDeposit, "" + tmpReduceMoney, quitDate,
                            remark, mBillPayItemList);
                } else {
                    mPresenter.quitSettlement(leaseId, "" + tmpDeposit, "" + tmpReduceMoney, quitDate, remark,
                            mBillPayItemList);
                }
            }
        });
        dialog.show();
    }

    /**
     * Called by the adapter when a row field changes. Type 1 sets the money of a fixed item or the
     * price of any other; types 2 and 3 set the start and end readings. Any other type changes
     * nothing but still refreshes the totals.
     */
    @Override
    public void updateEdit(int type, int position, String value) {
        switch (type) {
            case 1:
                // 金额或单价修改
                if ("fixed".equals(mBillPayItemList.get(position).getPayType())) {
                    mBillPayItemList.get(position).setMoney(value);
                } else {
                    mBillPayItemList.get(position).setPrice(value);
                }
                break;
            case 2:
                // 开始读数修改
                mBillPayItemList.get(position).setStartReading(value);
                break;
            case 3:
                // 结束读数修改
                mBillPayItemList.get(position).setEndReading(value);
                break;
        }
        // 修改包含信息，刷新用量，金额
        if ("meterReading".equals(mBillPayItemList.get(position).getPayType())) {
            if (Utils.isEmpty(mBillPayItemList.get(position).getPrice()) ||
                    Utils.isEmpty(mBillPayItemList.get(position).getStartReading()) ||
                    Utils.isEmpty(mBillPayItemList.get(position).getEndReading())) {
                notifyMoneyData();
                return;
            }
            BigDecimal price = new BigDecimal(mBillPayItemList.get(position).getPrice());
            BigDecimal startReading = new BigDecimal(mBillPayItemList.get(position).getStartReading());
            BigDecimal endReading = new BigDecimal(mBillPayItemList.get(position).getEndReading());
            if (endReading.compareTo(startReading) >= 0) {
                mBillPayItemList.get(position).setDosage(BigDecimalUtils.toStripZeroString(endReading.subtract(startReading)));
                mBillPayItemList.get(position).setMoney(BigDecimalUtils.toStripZeroString(endReading.subtract(startReading).multiply(price)));
            }
        }
        // 刷新所有收费项目的 money
        notifyMoneyData();
    }

    @Override
    public void getPageInfoSuc(AgreementInfo agreementInfo) {
        // Cached for the total-explanation icon.
        this.mAgreementInfo = agreementInfo;
    }

    @Override
    public void getConfirmQuitStart() {
        // Shows a loading dialog that the matching success or failure callback closes.
        showLoadingDialog();
    }

    @Override
    public void getConfirmQuitSuc(BillInfo billInfo) {
        // The loading dialog is closed first, so a null result still dismisses it.
        cancelLoadingDialog();

        if (billInfo == null) return;
        this.mBillInfo = billInfo;
        // Replaces the list contents rather than the list object, since the adapter holds this
        // instance.
        mBillPayItemList.clear();
        mBillPayItemList.addAll(billInfo.getBillPayItemList());
        mAdapter.notifyDataSetChanged();

        mTvHouseName.setText(billInfo.getHouseName() + "-" + billInfo.getRoomNumber() + "-" + billInfo.getRenterName());
        mTvQuitDate.setText(billInfo.getQuitDate());
        // Deposit and reduction are parsed from the server strings and flipped to positive if
        // negative, so "-500" becomes 500 both for display and for the total formula.
        deposit = new BigDecimal(billInfo.getDeposit());
        reduceMoney = new BigDecimal(billInfo.getReduceMoney());
        payItemMoney = new BigDecimal(billInfo.getPayItemMoney());

        BigDecimal zero = new BigDecimal(0);
        if (zero.compareTo(deposit) > 0) {
            deposit = zero.subtract(deposit);
        }
        if (zero.compareTo(reduceMoney) > 0) {
            reduceMoney = zero.subtract(reduceMoney);
        }

        mTvDeposit.setText("￥" + deposit);
        mTvReduceMoney.setText("￥" + reduceMoney);
        // The item sum and the total shown here are the server's values; local figures replace
        // them only once notifyMoneyData runs after an edit. payItemMoney is also taken from the
        // server, so dialog edits start from it.
        mTvPayItemMoney.setText("￥" + billInfo.getPayItemMoney());
        mTvTotalMoney.setText("￥" + billInfo.getAmountMoney());
        // An empty server remark leaves the field as it is.
        if (!Utils.isEmpty(billInfo.getRemark())) {
            mEtRemark.setText(billInfo.getRemark());
        }
    }

    @Override
    public void getConfirmQuitFail() {
        cancelLoadingDialog();
    }

    @Override
    public void deleteBillPayItemSuc() {
        // Reloads the bill so the list matches the server after a re-edit delete.
        mPresenter.getBillDetail(leaseId);
    }

    @Override
    public void quitSettlementStart() {
        showLoadingDialog();
    }

    @Override
    public void quitSettlementSuc(BillInfo billInfo) {
        cancelLoadingDialog();

        // Opens the detail of the settled bill through startFragmentAndDestroyCurrent, using the
        // id the server returned.
        startFragmentAndDestroyCurrent(BillDetailFragment.newInstance(billInfo.getId()));
    }

    @Override
    public void quitSettlementFail() {
        // A failure only closes the loading dialog; the list and the inputs are untouched, so the
        // user can submit again.
        cancelLoadingDialog();
    }


    @Override
    public void quitAgainSettlementStart() {
        showLoadingDialog();
    }

    @Override
    public void quitAgainSettlementSuc() {
        cancelLoadingDialog();

        // Re-edit returns to the previous screen once the settlement is saved.
        popBackStack();
    }

    @Override
    public void quitAgainSettlementFail() {
        cancelLoadingDialog();
    }
}

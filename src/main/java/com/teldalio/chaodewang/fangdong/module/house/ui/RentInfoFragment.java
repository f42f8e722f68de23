/*
 * Shows the details of one lease as a RecyclerView of renters. A header above the rows holds the
 * house name. A footer below holds the dates, rent, deposit, an optional move-out section, an
 * optional remark and pay-item rows built in code. initView inflates the header and footer once,
 * attaches them to RentInfoAdapter and asks RentInfoPresenter for the lease by id.
 * getLeaseDetailSuc then fills the renter list and every header and footer view. Tapping a child
 * view in a renter row flips that renter's show flag and redraws the list.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.RentInfoAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RentInfoContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RentInfoPresenter;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：租客历史记录详情
 */
public class RentInfoFragment extends BaseFragment implements RentInfoContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private RentInfoAdapter mAdapter;
    private List<RenterInfo> mRenterList;

    private View mHeaderView; // 列表头布局
    private View mFooterView; // 列表底布局

    // header
    private TextView mTvHouseName;

    // footer
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvRentCycle;
    private TextView mTvRentMoney;
    private TextView mTvRentDeposit;
    private TextView mTvRentTime;
    private TextView mTvAddTime;
    private ConstraintLayout mLayoutRentExit;
    private TextView mTvExitDate;
    private TextView mTvExitTime;
    private TextView mTvTotalDay;
    private TextView mTvTotalMoney;
    private ConstraintLayout mLayoutRentRemark;
    private TextView mTvRemark;
    private LinearLayout mLayoutPay;

    /**
     * Lease id read from the arguments; it stays 0 when there are no arguments.
     */
    private int id;
    private String houseName;

    public static RentInfoFragment newInstance(int id, String houseName) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("houseName", houseName);

        RentInfoFragment fragment = new RentInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Kept as a local because the screen makes only this one request.
        RentInfoPresenter mPresenter = new RentInfoPresenter(this, this);

        mTopBar.setTitle(R.string.rent_info)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(v -> {
                    popBackStack();
                });

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            id = getArguments().getInt("id");
            houseName = getArguments().getString("houseName");
        }

        mRenterList = new ArrayList<>();
        mAdapter = new RentInfoAdapter(mRenterList);
        // The header and footer are inflated here, before the request, because getLeaseDetailSuc
        // writes straight into their cached TextViews.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions beyond the renter list.
                if (mRenterList.size() > position) {
                    // Flips the renter's show flag; notifyDataSetChanged redraws every row so the
                    // adapter can use the new flag.
                    mRenterList.get(position).setShow(!mRenterList.get(position).isShow());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mPresenter.getLeaseDetail(id);
    }

    /**
     * Inflates the header only on the first call and caches both it and its house-name TextView,
     * so later calls return the same view.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_rent_info, null);

            mTvHouseName = mHeaderView.findViewById(R.id.tv_house_name);
        }
        return mHeaderView;
    }

    /**
     * Inflates the footer once and caches each of its child views in a field, so getLeaseDetailSuc
     * can fill them without looking them up again.
     */
    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_rent_info, null);

            mTvStartDate = mFooterView.findViewById(R.id.tv_start_date);
            mTvEndDate = mFooterView.findViewById(R.id.tv_end_date);
            mTvRentCycle = mFooterView.findViewById(R.id.tv_rent_cycle);
            mTvRentMoney = mFooterView.findViewById(R.id.tv_rent_money);
            mTvRentDeposit = mFooterView.findViewById(R.id.tv_rent_deposit);
            mTvRentTime = mFooterView.findViewById(R.id.tv_rent_time);
            mTvAddTime = mFooterView.findViewById(R.id.tv_add_time);
            mLayoutRentExit = mFooterView.findViewById(R.id.layout_rent_exit);
            mTvExitDate = mFooterView.findViewById(R.id.tv_exit_date);
            mTvExitTime = mFooterView.findViewById(R.id.tv_exit_time);
            mTvTotalDay = mFooterView.findViewById(R.id.tv_rent_total_day);
            mTvTotalMoney = mFooterView.findViewById(R.id.tv_rent_total_money);
            mLayoutRentRemark = mFooterView.findViewById(R.id.layout_rent_remark);
            mTvRemark = mFooterView.findViewById(R.id.tv_remark);
            mLayoutPay = mFooterView.findViewById(R.id.layout_pay);
        }
        return mFooterView;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_rent_info;
    }

    @Override
    public void getLeaseDetailStart() {
        showLoadingDialog();
    }

    @Override
    public void getLeaseDetailSuc(RentInfo model) {
        // The dialog is closed before the null check, so it also goes away when the model is null.
        cancelLoadingDialog();

        if (model == null) {
            return;
        }

        mTvHouseName.setText(houseName);
        // Renters are appended to the list shared with the adapter, then the rows are redrawn.
        mRenterList.addAll(model.getRenterList());
        mAdapter.notifyDataSetChanged();
        mTvStartDate.setText(model.getStartDate());
        mTvEndDate.setText(model.getEndDate());
        // Pay cycle text: getPaySeveral 3 gives "付3月/次".
        mTvRentCycle.setText("付" + model.getPaySeveral() + "月/次");
        mTvRentMoney.setText("￥" + model.getRent());
        mTvRentDeposit.setText("￥" + model.getDeposit());
        // Pay day text: getPayDay 5 gives "每月5号".
        mTvRentTime.setText("每月" + model.getPayDay() + "号");
        mTvAddTime.setText(model.getAddTime());

        // The remark block is shown only when Utils.isEmpty says the remark has content.
        if (Utils.isEmpty(model.getRemark())) {
            mLayoutRentRemark.setVisibility(View.GONE);
        } else {
            mLayoutRentRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(model.getRemark());
        }

        // A move-out date decides whether the move-out block appears. When it does, the total-days
        // text comes from DateUtils.getEndFormCurDay applied to the start and move-out dates.
        if (Utils.isEmpty(model.getQuitDate())) {
            mLayoutRentExit.setVisibility(View.GONE);
        } else {
            mLayoutRentExit.setVisibility(View.VISIBLE);
            mTvExitDate.setText(model.getQuitDate());
            mTvExitTime.setText(model.getQuitTime());
            mTvTotalDay.setText(DateUtils.getEndFormCurDay(model.getStartDate(), model.getQuitDate()));
            mTvTotalMoney.setText("￥" + model.getQuitMoney());
        }

        // Clears old rows first, so a repeated success does not stack a second set of pay items.
        mLayoutPay.removeAllViews();
        if (model.getLeasePayItemList() != null) {
            for (PayItemInfo item : model.getLeasePayItemList()) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Each pay item becomes a horizontal row 50 dp tall, converted to pixels with
                // QMUIDisplayHelper.dp2px.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getContext(), 50)));

                TextView textView = new TextView(getContext());
                // Meter-read items show their unit price next to the name. For example, price 12
                // gives "name (单价：￥12)". Other items show only the name.
                if ("meterReading".equals(item.getPayType())) {
                    textView.setText(item.getName() + " (单价：￥" + item.getPrice() + ")");
                } else {
                    textView.setText(item.getName());
                }
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Weight 1 lets the name take the leftover width, which pushes the amount to the
                // right edge; long text is cut with an ellipsis on one line.
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(textView);

                TextView tvMoney = new TextView(getContext());
                // On the right, meter-read items show their starting reading. Other items show a
                // monthly price, for example price 100 gives "￥100/月".
                if ("meterReading".equals(item.getPayType())) {
                    tvMoney.setText("初始读数: " + item.getInitialReading());
                } else {
                    tvMoney.setText("￥" + item.getPrice() + "/月");
                }
                tvMoney.setTextSize(15);
                tvMoney.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tvMoney.setSingleLine(true);
                tvMoney.setEllipsize(TextUtils.TruncateAt.END);
                tvMoney.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.addView(tvMoney);

                mLayoutPay.addView(linearLayout);
            }
        }
    }

    @Override
    public void getLeaseDetailFail() {
        cancelLoadingDialog();
    }
}

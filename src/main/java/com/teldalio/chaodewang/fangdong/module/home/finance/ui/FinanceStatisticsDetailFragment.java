/*
 * Shows the money breakdown for one finance item: a header with the item name and signed total,
 * and a list of detail rows. newInstance packs the six filter values into the arguments. initView
 * builds the list, then reads the same keys back and asks a new presenter for the detail. The
 * presenter then calls the start, success and failure methods. These open the loading dialog, fill
 * in the header and list, or just close the dialog.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceDetailInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.finance.adapter.FinanceStatisticsDetailAdapter;
import com.teldalio.chaodewang.fangdong.module.home.finance.presenter.FinanceStatisticsDetailContract;
import com.teldalio.chaodewang.fangdong.module.home.finance.presenter.FinanceStatisticsDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 */
public class FinanceStatisticsDetailFragment extends BaseFragment implements FinanceStatisticsDetailContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.list)
    RecyclerView mList;

    private FinanceStatisticsDetailAdapter mAdapter;
    /**
     * This is the same list instance the adapter renders. It is cleared and refilled in place and
     * never reassigned, so the adapter always sees the current rows.
     */
    private List<FinanceDetailInfo.FinanceDetailBean> mInfos;

    /**
     * The keys written here must match the ones read in initView. Bundle.getString returns null
     * for a missing key, so a mismatch sends null for that filter.
     */
    static FinanceStatisticsDetailFragment newInstance(String item, String houseId, String cycleType,
                                                       String financeType, String startDate, String endDate) {
        Bundle args = new Bundle();
        args.putString("item", item);
        args.putString("houseId", houseId);
        args.putString("cycleType", cycleType);
        args.putString("financeType", financeType);
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        FinanceStatisticsDetailFragment fragment = new FinanceStatisticsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_finance_statistics_detail;
    }

    @Override
    public void initView() {
        // The fragment serves as both the callback view and the lifecycle owner. A local presenter
        // is enough because the request is bound to this fragment's lifecycle and not to the
        // presenter.
        FinanceStatisticsDetailPresenter presenter = new FinanceStatisticsDetailPresenter(this, this);
        mTopBar.setTitle("费用明细").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new FinanceStatisticsDetailAdapter(mInfos);
        mList.setAdapter(mAdapter);
        // Without arguments no request is made, no loading dialog opens, and the list stays empty.
        if (getArguments() != null) {
            presenter.getFinanceStatisticsDetail(getArguments().getString("item"), getArguments().getString("houseId"), getArguments().getString("cycleType"),
                    getArguments().getString("financeType"), getArguments().getString("startDate"), getArguments().getString("endDate"));
        }
    }

    @Override
    public void getFinanceStatisticsDetailStart() {
        showLoadingDialog();
    }

    @Override
    public void getFinanceStatisticsDetailSuc(FinanceDetailInfo info) {
        // A null result closes the dialog and leaves the header and list unchanged.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        mTvName.setText(info.getItem());
        // Uses the same sign rule as the row adapter: a plus is put in front unless the text
        // already contains a minus.
        mTvMoney.setText(info.getMoney().contains("-") ? info.getMoney() : ("+" + info.getMoney()));
        // Clearing first means a response with no detail list leaves the list empty instead of
        // showing the old rows.
        mInfos.clear();
        if (info.getFinanceStatisticsDetailDtoList() != null) {
            mInfos.addAll(info.getFinanceStatisticsDetailDtoList());
        }
        // A full refresh is used because the whole backing list was replaced, not single rows.
        mAdapter.notifyDataSetChanged();
        cancelLoadingDialog();
    }

    @Override
    public void getFinanceStatisticsDetailFail() {
        cancelLoadingDialog();
    }
}

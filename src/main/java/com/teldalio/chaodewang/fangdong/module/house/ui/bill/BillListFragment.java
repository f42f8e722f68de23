/*
 * Keeps mInfos as the one list shared with BillListAdapter, so every load mutates it in place and
 * then notifies the adapter. pageIndex is the only paging state. Refresh and a returning detail
 * screen reset it to 1, load-more increments it before the request, and a failed load-more steps
 * it back. getBillListStart, getBillListSuc and getBillListFail are the contract callbacks for
 * each getBillList request. The success callback decides between the empty layout and the list,
 * and tells the adapter whether more pages may follow.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.BillListAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillListContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.BillListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 租约账单列表
 * The bills of one lease, page by page, with pull-to-refresh and load-more. A row opens its
 * BillDetailFragment; a bill changed there reloads the list and is passed on as RESULT_OK.
 */
public class BillListFragment extends BaseFragment implements BillListContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private BillListPresenter mPresenter;
    private BillListAdapter mAdapter;
    /**
     * Same instance the adapter was built with. It is cleared and refilled, never reassigned after
     * initView, so notifyDataSetChanged shows the new rows.
     */
    private List<BillInfo> mInfos;
    private int pageIndex = 1;//当前页
    private int leaseId;//租约id

    /**
     * The lease id travels in the arguments Bundle under the key leaseId, so it survives the
     * fragment being recreated; initView reads it back.
     */
    public static BillListFragment newInstance(int leaseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("leaseId", leaseId);
        BillListFragment fragment = new BillListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    public void initView() {
        mPresenter = new BillListPresenter(this, this);
        mTopBar.setTitle("账单").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mTvEmptyTip.setText("暂无账单");

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // Without arguments leaseId stays 0, and that 0 is what the presenter receives.
        if (getArguments() != null) {
            leaseId = getArguments().getInt("leaseId");
        }

        mInfos = new ArrayList<>();
        mAdapter = new BillListAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // 下拉刷新
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            // The assignment resets paging and passes 1 in one step. The request is made after a
            // 1000 ms delay, and the spinner is hidden as soon as the call is made, not when data
            // arrives.
            mPresenter.getBillList(leaseId, pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        // 上拉加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // ++pageIndex advances the page before the request: after page 1, the first load-more asks
        // for page 2. getBillListFail steps it back if that request fails.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getBillList(leaseId, ++pageIndex));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick filters rapid taps on a row so only one detail screen is started.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Skips a position that is no longer inside mInfos.
                if (mInfos.size() > position) {
                    // Request code 888 is the one matched in onFragmentResult.
                    startFragmentForResult(BillDetailFragment.newInstance(mInfos.get(position).getId()), 888);
                }
            }
        });

        mPresenter.getBillList(leaseId, pageIndex);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload. It is forwarded first so the screen that opened
        // this list also learns a bill changed; then page 1 is fetched again.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
            mPresenter.getBillList(leaseId, pageIndex = 1);
        }
    }

    /**
     * Hides the whole swipe layout, so pull-to-refresh is unavailable while the list is empty.
     */
    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getBillListStart() {
        // Only an empty list shows the blocking dialog; refresh and load-more have their own.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getBillListSuc(int pageIndex, List<BillInfo> billInfos) {
        mSwipeLayout.setRefreshing(false);
        // The pageIndex parameter, not the field, decides this: page 1 replaces the list, any
        // later page appends.
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (billInfos != null && billInfos.size() > 0) {
            mInfos.addAll(billInfos);
        }
        mAdapter.notifyDataSetChanged();

        // Example: a refresh returning 0 bills clears mInfos and shows the empty layout. A
        // load-more returning 0 keeps the earlier rows and ends load-more in the else branch.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A full page of 20 means more may exist.
            if (billInfos != null && billInfos.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                // Fewer than 20 rows, e.g. 7, marks the last page, so the adapter stops asking for
                // more.
                mAdapter.loadMoreEnd();
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getBillListFail() {
        cancelLoadingDialog();
        // Only a failed load-more moves the page back. For example, page 3 failing returns
        // pageIndex to 2, so the next attempt asks for 3 again. A failed first load or refresh
        // leaves the list as it was.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
    }
}

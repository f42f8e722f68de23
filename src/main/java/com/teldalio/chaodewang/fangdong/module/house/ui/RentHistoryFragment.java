/*
 * Shows a paged list of past leases for one room and opens RentInfoFragment for the tapped lease.
 * initView loads page 1 through RentHistoryPresenter. The presenter reports back through
 * getHistoryLeaseListStart, Suc and Fail. pageIndex drives paging: pull-to-refresh resets it to 1,
 * load-more increments it before each request, and a failed load-more rolls it back. On success,
 * page 1 replaces the list and later pages append to it. The view then switches between the empty
 * layout and the list.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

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
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.RentHistoryAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RentHistoryContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.RentHistoryPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：租客历史
 */
public class RentHistoryFragment extends BaseFragment implements RentHistoryContract.View {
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

    private RentHistoryPresenter mPresenter;
    private RentHistoryAdapter mAdapter;
    /**
     * One-based number of the last page requested; it is shared by refresh, load-more and the
     * failure rollback.
     */
    private int pageIndex = 1;

    /**
     * The same list object is handed to the adapter, so the code edits it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private List<RentInfo> mInfos;

    private int roomId; // 房间id
    private String houseName;

    /**
     * The room id and house name travel as arguments, so they survive re-creation of the fragment;
     * initView reads them back under the same keys.
     */
    static RentHistoryFragment newInstance(int roomId, String houseName) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putString("houseName", houseName);

        RentHistoryFragment fragment = new RentHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new RentHistoryPresenter(this, this);

        mTopBar.setTitle(R.string.bottom_dialog_rent_history)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(v -> {
                    popBackStack();
                });

        mTvEmptyTip.setText(R.string.tip_empty_rent_history);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // Without arguments, roomId stays 0 and houseName stays null, and the request still goes
        // out with room 0.
        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId");
            houseName = getArguments().getString("houseName");
        }

        mInfos = new ArrayList<>();
        mAdapter = new RentHistoryAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // Refresh waits 1000 ms, requests page 1 and turns the spinner off at once without waiting
        // for the response; getHistoryLeaseListSuc also turns it off.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.getHistoryLeaseList(roomId, pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Pre-increment: after the first page pageIndex is 1, so the first load-more requests page
        // 2 and leaves the field at 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getHistoryLeaseList(roomId, ++pageIndex));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ViewOnClickUtils.isFastClick flags are ignored, so a quick double tap
                // cannot push the detail screen twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                next(position);
            }
        });

        mPresenter.getHistoryLeaseList(roomId, pageIndex);
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_rent_history;
    }

    private void next(int position) {
        // Bounds check, so a tap on a position beyond the loaded data does nothing.
        if (mInfos.size() > position) {
            startFragment(RentInfoFragment.newInstance(mInfos.get(position).getId(), houseName));
        }
    }

    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHistoryLeaseListStart() {
        // The blocking dialog appears only when nothing is shown yet, so refresh and load-more on
        // a filled list keep the list usable.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getHistoryLeaseListSuc(int pageIndex, List<RentInfo> list) {
        mSwipeLayout.setRefreshing(false);

        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();

        // When the list is empty the swipe layout is set to GONE, so pull-to-refresh cannot be
        // used until a later load succeeds.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            if (list != null) {
                // A page of 20 or more entries means more may follow: 20 rows leads to
                // loadMoreComplete, while 7 rows or a null list leads to loadMoreEnd and stops
                // further paging.
                if (list.size() >= 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else {
                mAdapter.loadMoreEnd();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getHistoryLeaseListFail() {
        // Rolls back the increment made by load-more, so the next attempt asks for the same page
        // again: a failed page-3 request leaves pageIndex at 2, and the retry requests 3. A
        // failure on page 1 changes nothing and does not mark load-more as failed.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

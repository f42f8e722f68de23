/*
 * Shows a paged list of operation logs for one device, with pull-to-refresh and load-more.
 * initView wires the views and asks the presenter for the first page; the presenter then calls
 * back getLogListStart, getLogListSuc or getLogListFail with the page number it loaded. pageIndex
 * is the shared cursor: refresh resets it to 1, load-more increments it before requesting, and a
 * failure on a later page steps it back. mInfos is the same list the adapter displays, so it is
 * changed in place and followed by notifyDataSetChanged.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.LogListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.OperateLogListContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.OperateLogListPresenter;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class OperateLogListFragment extends BaseFragment implements OperateLogListContract.View {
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
    @BindView(R.id.tv1)
    TextView mTv1;

    /**
     * Passed to the adapter in initView; replacing it instead of mutating it would leave the
     * adapter showing the old list.
     */
    private List<OperateLogInfo> mInfos;
    private LogListAdapter mAdapter;
    private String deviceId;
    private int pageIndex = 1;//当前页
    private OperateLogListPresenter mPresenter;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_operate_log_list;
    }

    @Override
    public void initView() {
        mPresenter = new OperateLogListPresenter(this, this);
        mTopBar.setTitle(R.string.operate_log).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            popBackStack();
        });

        mTvEmptyTip.setText(R.string.tip_empty_open_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            // deviceId stays null when no arguments were set, and is passed to the presenter as
            // is.
            deviceId = getArguments().getString("deviceId");
        }

        mInfos = new ArrayList<>();
        mAdapter = new LogListAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // 下拉刷新
        mSwipeLayout.setOnRefreshListener(() -> {
            // The reload runs one second after the pull and the spinner is hidden then, before the
            // response arrives; the assignment inside the call resets the cursor so later
            // load-more requests continue from page 2.
            new Handler().postDelayed(() -> {
                mPresenter.getOperateLogList(deviceId, pageIndex = 1);
                mSwipeLayout.setRefreshing(false);
            }, 1000);
        });

        // 上拉加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // pageIndex is advanced before the request, and getLogListFail moves it back.
            mPresenter.getOperateLogList(deviceId, ++pageIndex);
        });

        mPresenter.getOperateLogList(deviceId, pageIndex);
    }

    /**
     * Stores the device id under the same "deviceId" key that initView reads back.
     */
    static OperateLogListFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        OperateLogListFragment fragment = new OperateLogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 没有数据
    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        mTv1.setVisibility(View.GONE);
    }

    // 显示有数据
    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
        mTv1.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLogListStart(int pageIndex) {
        // Only the first page shows the blocking dialog; load-more relies on the adapter's footer
        // instead.
        if (pageIndex == 1) showLoadingDialog();
    }

    @Override
    public void getLogListSuc(int pageIndex, List<OperateLogInfo> operateLogInfoList) {
        mSwipeLayout.setRefreshing(false);
        // A first-page result replaces the list; any other page is appended.
        if (pageIndex == 1) mInfos.clear();

        if (operateLogInfoList != null && operateLogInfoList.size() > 0) {
            mInfos.addAll(operateLogInfoList);
        }

        mAdapter.notifyDataSetChanged();

        // 控制隐藏和显示空数据的view
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();

            List infos = new ArrayList<>();
            // The page-size check counts the nested entries of every returned item, not the items
            // themselves: three items holding 8, 7 and 5 entries give 20, so more pages are
            // offered, while 19 would end loading.
            if (operateLogInfoList != null)
                for (OperateLogInfo info : operateLogInfoList) {
                    infos.addAll(info.getOperateLogDtoList());
                }
            int pageSize = 20;
            if (infos.size() >= pageSize) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getLogListFail() {
        // A failed first page, from the initial load or a refresh, leaves pageIndex at 1 and
        // changes no adapter state; only the dialog is closed.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

/*
 * Shows the user's past plan orders as a paged list with pull-to-refresh and load-more. pageIndex
 * is the shared cursor: initView requests page 1, load-more raises it, refresh resets it, and
 * getOrderListFail rolls it back when a later page fails. getOrderListSuc replaces the list on
 * page 1 and appends on later pages, switches between the empty view and the list, and ends paging
 * when a page has fewer than 20 orders. Tapping a child view of any row opens OrderAddFragment.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.adapter.OrderListAdapter;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderListContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.OrderListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单
 */
public class OrderListFragment extends BaseFragment implements OrderListContract.View {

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

    private OrderListPresenter mPresenter;

    private OrderListAdapter mAdapter;
    private List<OrderInfo> mInfos;

    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView() {
        mPresenter = new OrderListPresenter(this, this);
        mTopBar.setTitle("历史订单").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mTvEmptyTip.setText(R.string.tip_empty_order_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new OrderListAdapter(mInfos);
        mList.setAdapter(mAdapter);


        // A refresh waits 1000 ms before asking for page 1 and hides the spinner at once, without
        // waiting for the reply.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageIndex = 1;
            mPresenter.getOrderList(pageIndex);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // load the next page after the one already shown
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getOrderList(++pageIndex));


        // The position is not used, so a child click on any row opens the same screen.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if(ViewOnClickUtils.isFastClick(view)) return;
                MobclickAgent.onEvent(getActivity(), "lishidingdan_click_zengjiarongliangicon");
                startFragment(new OrderAddFragment());
            }
        });


        mPresenter.getOrderList(pageIndex);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // A result with request code 888 reloads only the page in pageIndex, not the whole list.
        if(requestCode == 888) {
            mPresenter.getOrderList(pageIndex);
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
    public void getOrderListStart() {
        // The blocking loading dialog shows only while the list is empty, so refresh and load-more
        // leave the list usable.
        if(mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    /**
     * A full page of 20 keeps load-more active: 20 orders call loadMoreComplete, while 7 or none
     * call loadMoreEnd. The check uses the page just received, not the whole of mInfos.
     */
    @Override
    public void getOrderListSuc(int page, List<OrderInfo> orderInfos) {
        mSwipeLayout.setRefreshing(false);
        if(page == 1) {
            mInfos.clear();
        }

        if(orderInfos != null && orderInfos.size() > 0) {
            mInfos.addAll(orderInfos);
        }
        mAdapter.notifyDataSetChanged();

        if(mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();

            if(orderInfos == null || orderInfos.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getOrderListFail() {
        // The rollback makes the next load-more request the same failed page again. A failed first
        // page only closes the dialog.
        if(pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

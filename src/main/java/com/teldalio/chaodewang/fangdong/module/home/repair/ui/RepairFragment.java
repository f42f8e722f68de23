/*
 * Shows a paged list of repair records for one status filter, chosen from a three-tab bar, and
 * opens a record's detail screen when a row is tapped. Each request goes through
 * RepairPresenter.getRepairList(status, page), and the presenter reports back through
 * getRepairListStart, getRepairListSuc and getRepairListFail. pageIndex and repairStatus are
 * shared by every request path: a tab change, pull-to-refresh and a returning detail screen all
 * reset to page 1. Only load-more moves to the next page, and a failed load-more steps back.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.ui;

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
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.repair.adapter.RepairListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.repair.presenter.RepairContract;
import com.teldalio.chaodewang.fangdong.module.home.repair.presenter.RepairPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class RepairFragment extends BaseFragment implements RepairContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;
    /**
     * mInfos is handed to the adapter, and later code changes mInfos and calls
     * notifyDataSetChanged rather than passing the adapter a new list.
     */
    private List<RepairInfo> mInfos;
    private RepairListAdapter mAdapter;
    private RepairPresenter mPresenter;

    /**
     * Page number of the last request. It starts at 1, is raised before each load-more request and
     * is lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent with every request. The empty string is what tab 0 selects, and
     * tabSelected sets the other values.
     */
    private String repairStatus = "";

    @Override
    public int getContextViewId() {
        return R.layout.fragment_repair;
    }

    @Override
    public void initView() {
        mPresenter = new RepairPresenter(this, this);
        mTopBar.setTitle(R.string.device_repair)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTvEmptyTip.setText(R.string.tip_empty);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new RepairListAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // The reload is posted after a 1000 ms delay. The spinner is then hidden as soon as the
        // request is issued; getRepairListSuc also hides it.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageIndex = 1;
            mPresenter.getRepairList(repairStatus, 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // The prefix increment sends the next page number; for example, 1 becomes 2 before the
        // call. getRepairListFail undoes this if the request fails.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getRepairList(repairStatus, ++pageIndex));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that isFastClick rejects, and checks the position against mInfos so
                // a stale position cannot index past the list.
                if (ViewOnClickUtils.isFastClick(view))
                    return;
                if (mInfos.size() > position) {
                    // Request code 888 must match the check in onFragmentResult so that a result
                    // from the detail screen reloads the list.
                    startFragmentForResult(
                            RepairDetailFragment.newInstance(mInfos.get(position).getId()), 888);
                }
            }
        });
        initTabSegment();
    }

    private void initTabSegment() {
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_tab_indicator));
        // Uses a null typeface, and only the selected tab is drawn bold.
        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public Typeface getTypeface() {
                return null;
            }

            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }
        });
        // initView issues no request of its own, so the first list load depends on the
        // selectTab(0) below reaching tabSelected through this listener.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSelected(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        // Tab order must match the indices in tabSelected: 0 is all, 1 is unhandled and 2 is
        // handled.
        mTabSegment.addTab(new QMUITabSegment.Tab("全部"));
        mTabSegment.addTab(new QMUITabSegment.Tab("待处理"));
        mTabSegment.addTab(new QMUITabSegment.Tab("已处理"));
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    /**
     * Maps a tab index to the status filter and reloads from page 1. For example, index 1 sets
     * "unHandle". An index outside 0 to 2 keeps the previous filter but still reloads.
     */
    private void tabSelected(int index) {
        switch (index) {
            case 0:
                repairStatus = "";
                break;
            case 1:
                repairStatus = "unHandle";
                break;
            case 2:
                repairStatus = "handle";
                break;
        }
        pageIndex = 1;
        mPresenter.getRepairList(repairStatus, 1);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads page 1 only when the detail screen opened with request code 888 finishes with
        // RESULT_OK.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            pageIndex = 1;
            mPresenter.getRepairList(repairStatus, 1);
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
    public void getRepairListStart() {
        // Shows the blocking dialog only while nothing is listed, so refreshes and load-more over
        // existing rows do not cover the list.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getRepairListSuc(int page, List<RepairInfo> infos) {
        mSwipeLayout.setRefreshing(false);
        // Page 1 replaces the list, and later pages append to it. A null or empty result adds
        // nothing.
        if (page == 1) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on this page. For example, an empty page 2
        // after 20 rows still shows content and ends load-more.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A page of at least 20 rows allows another load-more. A shorter page marks the end.
            if (infos != null && infos.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getRepairListFail() {
        // Only a failed load-more rolls back the page; for example, pageIndex 3 returns to 2. A
        // failed page-1 request leaves the list and views as they were.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

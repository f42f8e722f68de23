/*
 * Shows a paged list of bill statistics, filtered by a status tab, a month and a house. Every
 * filter change writes pageIndex = 1 and asks BillStatisticsListPresenter for that page. Load-more
 * increments pageIndex before requesting. The presenter's callbacks then clear and refill mInfos
 * on page 1, append on later pages, or step pageIndex back on a failed load-more. The house list
 * is fetched once in initView and only feeds the house picker dialog. Opening a bill detail uses
 * request code 888, and a RESULT_OK result reloads page 1.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillStatusInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.BottomHouseChooseDialog;
import com.teldalio.chaodewang.fangdong.module.home.bill.adapter.BillStatisticsListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.bill.adapter.BillStatusAdapter;
import com.teldalio.chaodewang.fangdong.module.home.bill.presenter.BillStatisticsListContract;
import com.teldalio.chaodewang.fangdong.module.home.bill.presenter.BillStatisticsListPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillDetailFragment;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.TimePickerUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表
 */

public class BillStatisticsListFragment extends BaseFragment implements BillStatisticsListContract.View{

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.list_tab)
    RecyclerView mListTab;
    @BindView(R.id.layout_tab)
    QMUIRoundLinearLayout mLayoutTab;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_house)
    TextView mTvHouse;
    /**
     * Swapped against mSwipeLayout: exactly one of the two is visible after each bill load.
     */
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    private BillStatisticsListPresenter mPresenter;
    private BillStatisticsListAdapter mAdapter;
    /**
     * The backing list shared with mAdapter. It is mutated in place and followed by
     * notifyDataSetChanged, so replacing the reference would detach it from the adapter.
     */
    private List<BillInfo> mInfos;
    /**
     * The seven status tabs built by initTabData; the click handlers keep exactly one of them
     * selected.
     */
    private List<BillStatusInfo> mTabInfos;
    private BillStatusAdapter mBillStatusAdapter;

    /**
     * Filled by getHouseListSuc, and always starts with an entry that has an empty id and is
     * labelled as all houses.
     */
    private List<HouseInfo> mHouseList = new ArrayList<>();//房屋列表
    private boolean isMore;//是否处于点击更多的状态
    /**
     * An index into mTabInfos. If it is 7 or more, initView selects no tab and makes no initial
     * bill request.
     */
    private int curPosition = 0;//当前展示的位置

    /**
     * The 1-based page last requested. getBillListSuc reads it to decide between replacing and
     * appending rows.
     */
    private int pageIndex = 1;
    /**
     * Starts empty. Picking the leading all-houses entry in the dialog sets it back to an empty
     * id.
     */
    private String houseId = "";//房子id
    /**
     * Set to the current year and month in initView before the first request, then replaced by the
     * picker's "yyyy-MM" value.
     */
    private String statMonth = "";//筛选时间
    /**
     * The status code of the selected tab; the first tab's code is empty.
     */
    private String billStatus = "";


    /**
     * Stores the tab index that initView reads back to preselect a status tab.
     */
    public static BillStatisticsListFragment newInstance(int curPosition) {
        Bundle args = new Bundle();
        args.putInt("position", curPosition);
        BillStatisticsListFragment fragment = new BillStatisticsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_statistics_list;
    }

    @Override
    public void initView() {
        // The fragment is passed twice: once as the view that receives callbacks, and once as the
        // lifecycle owner for AutoDispose.
        mPresenter = new BillStatisticsListPresenter(this,this);
        if (getArguments() != null) {
            curPosition = getArguments().getInt("position");//当前需要展示的位置
        }

        // Four columns give two rows for the seven tabs. Vertical scrolling is turned off so the
        // grid stays fixed inside mLayoutTab.
        mListTab.setLayoutManager(new GridLayoutManager(getContext(), 4){

            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滚动
                return false;
            }
        });
        mListTab.setHasFixedSize(true);

        // Must run before the adapter is created, because BillStatusAdapter receives mTabInfos.
        initTabData();
        mBillStatusAdapter = new BillStatusAdapter(mTabInfos);
        mListTab.setAdapter(mBillStatusAdapter);
        mBillStatusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every tab's selection and then selects the clicked one, so at most one
                // tab shows as selected.
                if(mTabInfos.size() > position){
                    for (BillStatusInfo info : mTabInfos) {
                        info.setSelect(false);
                    }
                    mTabInfos.get(position).setSelect(true);
                    billStatus = mTabInfos.get(position).getBillStatus();
                    mBillStatusAdapter.notifyDataSetChanged();

                    // The assignment both resets the field and passes 1. getBillListSuc then sees
                    // pageIndex == 1 and clears the old rows.
                    mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);

                    // Tab 0 (all statuses) has no case, so it sends no analytics event.
                    switch (position) {
                        case 1:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_daijiesuanzhuangtai");
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_daishouzuzhuangtai");
                            break;
                        case 3:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_weiqingsuanzhuangtai");
                            break;
                        case 4:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_yishouzuzhuangtai");
                            break;
                        case 5:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_yiqingsuanzhuangtai");
                            break;
                        case 6:
                            MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_yiquxiaozhuangtai");
                            break;
                    }
                }
            }
        });

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new BillStatisticsListAdapter(mInfos);
        mList.setAdapter(mAdapter);
        //下拉刷新
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        //上拉加载
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Pre-increments before the call. For example, pageIndex 2 becomes 3 and page 3 is
        // requested; if that fails, getBillListFail moves it back to 2.
        mAdapter.setOnLoadMoreListener(()-> mPresenter.getBillList(houseId, statMonth, billStatus, ++pageIndex));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps so the detail page does not open twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if(mInfos.size() > position){
                    MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_zhangdanliebiaoxiang");
                    // Request code 888 is the one onFragmentResult checks before reloading.
                    startFragmentForResult(BillDetailFragment.newInstance(mInfos.get(position).getId()), 888);
                }
            }
        });

        // Must be set before the first getBillList call below, which otherwise would send an empty
        // month.
        statMonth = DateUtils.getCurrentYearAndMonth();
        mTvDate.setText(statMonth);

        // Runs separately from the bill request; its result only fills mHouseList for the picker.
        mPresenter.getHouseListNoPage();

        // Repeats the tab click handler's selection logic for the preselected index, without an
        // analytics event.
        if(mTabInfos.size() > curPosition){
            for (BillStatusInfo info : mTabInfos) {
                info.setSelect(false);
            }
            mTabInfos.get(curPosition).setSelect(true);
            billStatus = mTabInfos.get(curPosition).getBillStatus();
            mBillStatusAdapter.notifyDataSetChanged();
            mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);
        }
    }

    /**
     * The order sets the position-to-status mapping that newInstance's position and the analytics
     * switch depend on. The first tab starts selected with an empty status code.
     */
    private void initTabData() {
        mTabInfos = new ArrayList<>();
        mTabInfos.add(new BillStatusInfo("全部", "", true));
        mTabInfos.add(new BillStatusInfo("待结算", "settlement", false));
        mTabInfos.add(new BillStatusInfo("待收租", "collectRents", false));
        mTabInfos.add(new BillStatusInfo("未清算", "unClear", false));
        mTabInfos.add(new BillStatusInfo("已收租", "complete", false));
        mTabInfos.add(new BillStatusInfo("已清算", "clear", false));
        mTabInfos.add(new BillStatusInfo("已取消", "cancel", false));

    }

    /**
     * The status bar is set to dark mode while the fragment is resumed and back to light mode when
     * its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    /**
     * Every branch except layout_more is guarded by isFastClick.
     */
    @OnClick({R.id.iv_back, R.id.layout_date, R.id.layout_house, R.id.layout_more, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                popBackStack();
                break;
            case R.id.layout_search:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // The search screen opens on the month currently shown here.
                startFragment(BillStatisticsSearchFragment.newInstance(statMonth));
                break;
            case R.id.layout_date:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                TimePickerUtils.showYearAndMonthPicker(getActivity(), statMonth, (date, v) -> {
                    // Formats the picked date as a four-digit year, a hyphen and a two-digit
                    // month, the same shape that is shown in mTvDate and sent as statMonth.
                    SimpleDateFormat simpleYearAndMonthFormat = new SimpleDateFormat("yyyy-MM");
                    statMonth = simpleYearAndMonthFormat.format(date);
                    mTvDate.setText(statMonth);
                    mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);
                });
                break;
            case R.id.layout_house:
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Opens the picker with whatever mHouseList holds; before the house request
                // succeeds, that list is still empty.
                if(mHouseList != null){
                    BottomHouseChooseDialog dialog = new BottomHouseChooseDialog(getActivity());
                    dialog.setData(mHouseList, new BottomHouseChooseDialog.OnClickListener() {
                        @Override
                        public void onClick(HouseInfo info) {
                            // The label, the filter and a page-1 reload are all updated together
                            // when a house is picked.
                            mTvHouse.setText(info.getName());
                            houseId = info.getId();
                            mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.layout_more:
                // Expands the tab container to 85 dp or collapses it to 55 dp. dp2px converts
                // these values to pixels for the screen density.
                isMore = !isMore;
                if(isMore){
                    mTvMore.setText("收起");
                    mIvArrow.setImageResource(R.mipmap.ic_arrow_up_app);
                    ViewGroup.LayoutParams layoutParams = mLayoutTab.getLayoutParams();
                    layoutParams.height = QMUIDisplayHelper.dp2px(getActivity(), 85);
                    mLayoutTab.setLayoutParams(layoutParams);
                    MobclickAgent.onEvent(getActivity(),"zhangdantongji_click_gengduo");
                }else{
                    mTvMore.setText("更多");
                    mIvArrow.setImageResource(R.mipmap.ic_arrow_down_app);
                    ViewGroup.LayoutParams layoutParams = mLayoutTab.getLayoutParams();
                    layoutParams.height = QMUIDisplayHelper.dp2px(getActivity(), 55);
                    mLayoutTab.setLayoutParams(layoutParams);
                }
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is.
        if(requestCode == 888 && resultCode == Activity.RESULT_OK){
            mPresenter.getBillList(houseId, statMonth, billStatus, pageIndex = 1);
        }
    }

    /**
     * Shows the empty placeholder and hides the refresh layout together with the list inside it.
     */
    private void showEmptyView(){
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }
    private void showContentView(){
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getHouseListSuc(List<HouseInfo> list) {
        mHouseList.clear();
        mHouseList.add(new HouseInfo("", "全部房产"));
        if (list != null && list.size() > 0) {
            mHouseList.addAll(list);
        }
        cancelLoadingDialog();
    }

    @Override
    public void getBillListStart(int currentPage) {
        if (currentPage == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void getBillListSuc(List<BillInfo> list) {
        // Clears the swipe spinner, which may still be showing if the response came from a
        // pull-to-refresh.
        mSwipeLayout.setRefreshing(false);
        // A page-1 response replaces the rows, and any later page is appended. This depends on
        // pageIndex still matching the request that just returned.
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        // If no rows remain after the merge, the empty view is shown and the footer state is left
        // untouched.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();

            // A full page of 20 or more rows leaves load-more open. For example, 20 rows allow
            // another request, while 7 rows call loadMoreEnd and stop further paging.
            if(list != null && list.size() >= 20){
                mAdapter.loadMoreComplete();
            }else{
                mAdapter.loadMoreEnd();
            }
        }

        cancelLoadingDialog();
    }

    @Override
    public void getBillListFail() {
        // On failure the current rows are kept. A failed load-more restores the previous page
        // index and lets the footer retry.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

/*
 * Builds a paged list of BillInfo for one statistics month, filtered by a keyword. The presenter
 * does the fetch and calls back into getBillListStart, getBillListSuc or getBillListFail. initView
 * creates the presenter, wires the adapter and asks for page 1 with a loading dialog. Text changes
 * and a RESULT_OK from the detail page ask for page 1 again without the dialog, while scrolling to
 * the end asks for the next page. currentPage is the state that requests and callbacks share, and
 * the callbacks read it to choose between replacing and appending rows.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.bill.adapter.BillStatisticsListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.bill.presenter.BillStatisticsSearchContract;
import com.teldalio.chaodewang.fangdong.module.home.bill.presenter.BillStatisticsSearchPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillDetailFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单统计，搜索
 * Searches the bills of the month the statistics list shows. Every change of the search text asks
 * again for page 1; a row opens BillDetailFragment.
 */
public class BillStatisticsSearchFragment extends BaseFragment implements BillStatisticsSearchContract.View {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.list)
    RecyclerView mList;

    private BillStatisticsSearchPresenter mPresenter;
    private BillStatisticsListAdapter mAdapter;
    private List<BillInfo> mInfos;
    /**
     * Read from the arguments in initView and sent unchanged with every request.
     */
    private String statMonth;//筛选时间
    /**
     * Trimmed text of the search field; empty until the user types, and sent with every request,
     * including load-more.
     */
    private String keyword = "";
    /**
     * The presenter does not hand the page back, so the page asked for last decides whether the
     * rows are replaced (1) or appended.
     */
    private int currentPage = 1;

    /**
     * Stores the month under "statMonth", the key initView reads back.
     */
    public static BillStatisticsSearchFragment newInstance(String statMonth) {
        Bundle bundle = new Bundle();
        bundle.putString("statMonth", statMonth);
        BillStatisticsSearchFragment fragment = new BillStatisticsSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_bill_statistics_search;
    }

    @Override
    public void initView() {
        mPresenter = new BillStatisticsSearchPresenter(this, this);
        if (getArguments() != null) {
            statMonth = getArguments().getString("statMonth");
        }

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new BillStatisticsListAdapter(mInfos);
        // The adapter shows this layout while mInfos is empty.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_search, null));
        mList.setAdapter(mAdapter);

        //上拉加载
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // currentPage is raised before the request, so getBillListFail must lower it again. For
        // example, a failed page 3 leaves it at 2, and the next scroll asks for page 3 again.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getBillList(statMonth, keyword, ++currentPage, false));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // Skips a position outside mInfos, since the rows may have been replaced by a
                // newer search.
                if (mInfos.size() > position) {
                    // Request code 888 is matched in onFragmentResult.
                    startFragmentForResult(BillDetailFragment.newInstance(mInfos.get(position).getId()), 888);
                }
            }
        });

        mPresenter.getBillList(statMonth, keyword, currentPage, true);
        QMUIKeyboardHelper.showKeyboard(mEtSearch, true);
    }

    @OnTextChanged(R.id.et_search)
    void onTextChanged(CharSequence text) {
        // Resetting currentPage in the same call makes the answer replace the rows instead of
        // appending to the previous search's results.
        keyword = text.toString().trim();
        mPresenter.getBillList(statMonth, keyword, currentPage = 1, false);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            mPresenter.getBillList(statMonth, keyword, currentPage = 1, false);
        }
    }

    @Override
    public void getBillListStart(boolean isShowLoading) {
        // Only the first request from initView passes true; every other request runs without the
        // dialog.
        if (isShowLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void getBillListSuc(List<BillInfo> list) {
        if (currentPage == 1) {
            mInfos.clear();
        }
        // A null or empty answer adds nothing, so on page 1 the list ends up empty and the empty
        // view appears.
        if (list != null && list.size() > 0) {
            mInfos.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // A full page of 20 means more may follow.
        if (list != null && list.size() >= 20) {
            mAdapter.loadMoreComplete();
        } else {
            // Example: an answer of 7 rows, or null, ends loading, so scrolling stops asking for
            // pages.
            mAdapter.loadMoreEnd();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getBillListFail() {
        // On page 1 nothing is rolled back and the earlier rows stay. On later pages the counter
        // is restored and the adapter shows its load-more failure state.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

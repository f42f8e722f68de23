/*
 * Shows the signed-in user's houses as a paged list, with a header button that starts the
 * add-house flow. HousePresenter loads the pages. getHouseListSuc replaces the list on page 1 and
 * appends on later pages, pageIndex tracks the last page requested, and getHouseListFail steps it
 * back so the next load-more asks for the same page again. A refresh, onResume and any child
 * result each reload from page 1, while a logged-out user sees the empty layout instead. Tapping a
 * row opens HouseDetailFragment for that house.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.HouseAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HouseContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.HousePresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.add.HouseAddFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class HouseFragment extends BaseFragment implements HouseContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    private HousePresenter mPresenter;

    /**
     * Passed to HouseAdapter at creation; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<HouseInfo> mInfos;
    /**
     * Page number of the last page requested; refresh resets it to 1.
     */
    private int pageIndex = 1;
    private HouseAdapter mAdapter;
    private View mHeaderView;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_house;
    }

    @Override
    public void initView() {
        mPresenter = new HousePresenter(this, this);
        mTopBar.setTitle("房产").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        mInfos = new ArrayList<>();
        mAdapter = new HouseAdapter(mInfos);
        // getHeaderView keeps one inflated view, so repeated calls return the same header instead
        // of inflating another.
        mAdapter.addHeaderView(getHeaderView());
        mList.setAdapter(mAdapter);

        //刷新
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageIndex = 1;
            mPresenter.getHouseList(pageIndex);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        //加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Pre-increment advances the value, then sends it. For example, pageIndex 2
        // requests page 3 and leaves 3 for next time.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getHouseList(++pageIndex));
        //点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mInfos.size() > position) {
                    // The size check skips positions beyond the loaded items. Request code 888
                    // needs no special handling, because onFragmentResult reloads whatever code
                    // comes back.
                    startFragmentForResult(HouseDetailFragment.newInstance(mInfos.get(position).getId(), 0), 888);
                }
            }
        });
    }

    @Override
    protected void onLazyInit() {
        super.onLazyInit();
        // Logged-out users get the empty layout and no request is made.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.getHouseList(1);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginInfo.getInstance().isLogin()) {
            pageIndex = 1;
            mPresenter.getHouseList(pageIndex);
        } else {
            showEmptyView();
        }
    }

    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = getLayoutInflater().inflate(R.layout.header_house_add, null);
            // The header's btn_add calls addHouse directly; the @OnClick binding below covers
            // btn_add in the fragment's own layout.
            mHeaderView.findViewById(R.id.btn_add).setOnClickListener(view -> addHouse());
        }
        return mHeaderView;
    }

    private void addHouse(){
        // The add screen opens only when isLoginAndStart returns true.
        if(LoginInfo.getInstance().isLoginAndStart(getActivity())){
            startFragmentForResult(new HouseAddFragment(), 999);
        }
    }
    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add:
                addHouse();
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Reloads from page 1 after any child result, whatever the request or result
        // code.
        pageIndex = 1;
        mPresenter.getHouseList(pageIndex);
    }

    private void showEmptyView(){
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
    }
    private void showContentView(){
        mLayoutEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void getHouseListStart(int page) {
        // Only the first page shows the blocking dialog; later pages show progress in the
        // adapter's load-more footer.
        if (page == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void getHouseListSuc(int page, List<HouseInfo> infos) {
        mSwipeLayout.setRefreshing(false);
        if (page == 1) {
            mInfos.clear();
        }
        // A null or empty result adds nothing, so an empty later page leaves the loaded items in
        // place.
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }

        mAdapter.notifyDataSetChanged();

        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A page of 20 or more items keeps load-more on; fewer, for example 7, marks the end
            // so no further page is requested.
            if (infos != null && infos.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getHouseListFail() {
        // Undoes the load-more pre-increment, for example from 3 back to 2, so the next attempt
        // asks for page 3 again; page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mAdapter.loadMoreFail();
        cancelLoadingDialog();
    }
}

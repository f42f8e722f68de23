/*
 * Runs the account screen: balance and deposit at the top, a withdraw button, and a paged,
 * pull-to-refresh list of withdrawal records. The MyWalletContract.View callbacks take the wallet
 * summary and the record pages, and fill mMyWalletInfo and the mInfos list that
 * WithdrawListAdapter shows. pageIndex is the single page counter. Refresh and returning from the
 * withdraw screen reset it to 1, load-more increments it, and a failed load-more steps it back.
 * Page 1 replaces the list; any later page appends to it.
 */
package com.teldalio.chaodewang.fangdong.module.mine.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MyWalletInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashListInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.mine.adapter.WithdrawListAdapter;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.MyWalletContract;
import com.teldalio.chaodewang.fangdong.module.mine.presenter.MyWalletPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletFragment extends BaseFragment implements MyWalletContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;
    @BindView(R.id.btn_withdraw)
    QMUIRoundButton mBtnWithdraw;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private MyWalletPresenter mPresenter;
    /**
     * Shared with mAdapter and assigned once. It is changed in place and the adapter is then
     * notified.
     */
    private List<WithdrawCashListInfo> mInfos;
    private WithdrawListAdapter mAdapter;
    /**
     * Last page requested, counted from 1.
     */
    private int pageIndex = 1;
    /**
     * Latest wallet summary. The withdraw button does nothing until it arrives.
     */
    private MyWalletInfo mMyWalletInfo;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public void initView() {
        mPresenter = new MyWalletPresenter(this, this);
        mTopBar.setTitle(R.string.mine_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new WithdrawListAdapter(mInfos);
        mList.setAdapter(mAdapter);

        // Refresh waits one second, asks for page 1, and turns the spinner off right after the
        // request. getWithdrawCashListSuc turns it off again.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.getWithdrawCashList(pageIndex = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Asks for the next page, e.g. after page 1 the field becomes 2 before the call.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getWithdrawCashList(++pageIndex));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // The bounds check skips a tap whose position is no longer in mInfos, e.g. after a
                // refresh has cleared it.
                if (mInfos.size() > position) {
                    startFragment(WithdrawDetailFragment.newInstance(mInfos.get(position).getId()));
                }
            }
        });

        mPresenter.getMyWallet();
        mPresenter.getWithdrawCashList(pageIndex);
    }

    @OnClick({R.id.btn_withdraw})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_withdraw:
                if (mMyWalletInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "wodezhanghu_click_tixiicon");
                    // Opens the withdraw screen with the current balance, using request code 888,
                    // which onFragmentResult matches to reload.
                    startFragmentForResult(WithdrawFragment.newInstance(mMyWalletInfo.getBalance()), 888);
                }
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // After the withdraw screen returns, both the summary and page 1 are reloaded, because the
        // balance and records can change there.
        if (requestCode == 888) {
            mPresenter.getMyWallet();
            mPresenter.getWithdrawCashList(pageIndex = 1);
        }
    }

    private void showEmptyView() {
        mIvEmpty.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.VISIBLE);
        // The empty views replace the whole swipe layout, so pull-to-refresh is unavailable while
        // the list is empty.
        mSwipeLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        mIvEmpty.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMyWalletSuc(MyWalletInfo myWalletInfo) {
        if (myWalletInfo == null) {
            return;
        }
        mMyWalletInfo = myWalletInfo;
        // The balance is shown as received, prefixed with ￥, e.g. "12.50" becomes "￥12.50".
        String balanceStr = String.format("￥%s", myWalletInfo.getBalance());
        mTvBalance.setText(balanceStr);
        String depositStr = String.format("账户余额包含押金￥%s不能提现", myWalletInfo.getDeposit());
        mTvDeposit.setText(depositStr);

        // The deposit line is hidden when the deposit is empty or parses to zero or less, and
        // shown when it is above zero, e.g. "0" hides it and "50" shows it. A non-numeric value
        // leaves the visibility as it was.
        if (Utils.isEmpty(myWalletInfo.getDeposit())) {
            mTvDeposit.setVisibility(View.GONE);
        } else if (Utils.isDouble(myWalletInfo.getDeposit())) {
            if (Double.parseDouble(myWalletInfo.getDeposit()) > 0) {
                mTvDeposit.setVisibility(View.VISIBLE);
            } else {
                mTvDeposit.setVisibility(View.GONE);
            }
        }
        // The button is enabled when the balance parses to a number above zero, e.g. "0.01".
        if (!Utils.isEmpty(myWalletInfo.getBalance()) && Utils.isDouble(myWalletInfo.getBalance())) {
            if (Double.parseDouble(myWalletInfo.getBalance()) > 0) {
                mBtnWithdraw.setEnabled(true);
            }
        }
    }

    @Override
    public void getWithdrawCashListStart() {
        // The dialog shows only when loading into an empty list. Refresh and load-more have their
        // own indicators.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getWithdrawCashListSuc(int pageIndex, List<WithdrawCashListInfo> infos) {
        mSwipeLayout.setRefreshing(false);
        // This parameter shadows the field. Page 1 clears the list before appending.
        if (1 == pageIndex) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }
        mAdapter.notifyDataSetChanged();
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            // A page of 20 or more items keeps load-more active; a shorter page ends it. For
            // example, 20 items allow more, while 7 items mark the end.
            if (infos != null && infos.size() >= 20) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        cancelLoadingDialog();
    }

    @Override
    public void getWithdrawCashListFail() {
        // The dialog is dismissed. A failed load-more is reported to the adapter and its page is
        // asked again next time. The list stays as it was.
        if (pageIndex > 1) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        cancelLoadingDialog();
    }
}

/*
 * This screen lists leases that have already expired and leases expiring within a month. initView
 * builds the adapter over the shared mInfos list and starts the fetch. The presenter then calls
 * the Contract View methods: these open and close the loading dialog, rebuild mInfos into at most
 * two groups, and switch between the empty view and the list. Header taps flip a group's expanded
 * flag. Row taps arrive through Callback and open that lease's house detail.
 */
package com.teldalio.chaodewang.fangdong.module.home.lease;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseListInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpireLeaseFragment extends BaseFragment implements ExpireLeaseContract.View, ExpireLeaseAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private ExpireLeaseAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so every change to it must be followed by
     * notifyDataSetChanged before the screen updates.
     */
    private List<ExpireLeaseListInfo> mInfos;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_expire_lease;
    }

    @Override
    public void initView() {
        // The fragment is passed both as the view and as the lifecycle owner, so the request is
        // disposed when the fragment is destroyed.
        ExpireLeasePresenter presenter = new ExpireLeasePresenter(this, this);

        mTopBar.setTitle(R.string.expire_lease).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        mTvEmptyTip.setText(R.string.tip_empty_expire_lease);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        // The list must exist before the adapter is built and before the fetch starts, because the
        // success callback clears and refills it.
        mInfos = new ArrayList<>();
        mAdapter = new ExpireLeaseAdapter(mInfos, this);
        mList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The bounds check skips clicks whose position no longer matches the current list.
                if (mInfos.size() > i) {
                    // Flipping isShow and rebinding makes convert show or hide that group's nested
                    // list.
                    mInfos.get(i).setShow(!mInfos.get(i).isShow());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        presenter.getExpireLease();
    }

    @Override
    public void ClickChildListener(int parentPosition, int childPosition) {
        // Both indexes are checked against the current data, so a click from a stale row cannot go
        // out of range.
        if (mInfos.size() > parentPosition && mInfos.get(parentPosition).getExpireLeaseList().size() > childPosition) {
            startFragment(HouseDetailFragment.newInstance(mInfos.get(parentPosition).getExpireLeaseList().get(childPosition).getHouseId(), 3));
        }
    }

    private void showEmptyView() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mList.setVisibility(View.GONE);
    }

    private void showContentView() {
        mLayoutEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
    }

    @Override
    public void getExpireLeaseStart() {
        showLoadingDialog();
    }

    @Override
    public void getExpireLeaseSuc(ExpireLeaseInfo info) {
        // A null result only closes the dialog. The list and the empty/content state stay as they
        // were.
        if (info == null) {
            cancelLoadingDialog();
            return;
        }
        // The list is cleared first so that repeated fetches do not stack duplicate groups.
        mInfos.clear();
        if (info.getExpireRenterDtoList() != null) {
            List<ExpireLeaseInfo.ExpireLeaseBean> expireRenterDtoList = info.getExpireRenterDtoList();
            if (expireRenterDtoList.size() > 0) {
                // Id 0 marks the expired group, which drives its red badge and text in both
                // adapters. Empty lists add no group. For example, 0 expired and 2 expiring leases
                // produce a single group with id 1.
                mInfos.add(new ExpireLeaseListInfo("已到期", 0, false, expireRenterDtoList));
            }
        }
        if (info.getFastExpireRenterDtoList() != null) {
            List<ExpireLeaseInfo.ExpireLeaseBean> fastExpireRenterDtoList = info.getFastExpireRenterDtoList();
            if (fastExpireRenterDtoList.size() > 0) {
                mInfos.add(new ExpireLeaseListInfo("一个月内到期", 1, false, fastExpireRenterDtoList));
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows when both lease lists are null or empty.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getExpireLeaseFail() {
        // A failure only closes the dialog; the toast is shown by the presenter, and the previous
        // list stays on screen.
        cancelLoadingDialog();
    }

}

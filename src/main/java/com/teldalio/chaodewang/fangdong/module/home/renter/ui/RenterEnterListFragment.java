/*
 * Shows empty rooms grouped in an expandable list and opens a registration screen for a chosen
 * room. initView builds the presenter and an adapter over the shared mInfos list, wires the group
 * toggle, and starts the first load. The presenter's callbacks refill mInfos, expand the first
 * group and switch between the list and an empty view. A child click starts RenterEnter1Fragment
 * with request code 888. When that screen returns RESULT_OK, onFragmentResult reloads the list.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.renter.adapter.RenterEnterListAdapter;
import com.teldalio.chaodewang.fangdong.module.home.renter.presenter.RenterEnterListContract;
import com.teldalio.chaodewang.fangdong.module.home.renter.presenter.RenterEnterListPresenter;
import com.teldalio.chaodewang.fangdong.module.house.ui.RenterEnter1Fragment;

import java.util.ArrayList;
import java.util.List;

public class RenterEnterListFragment extends BaseFragment implements RenterEnterListContract.View, RenterEnterListAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    /**
     * The adapter holds this same list, so the list is refilled in place rather than replaced, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<EmptyRoomInfo> mInfos;

    private RenterEnterListPresenter mPresenter;
    private RenterEnterListAdapter mAdapter;

    @Override
    public void initView() {
        // This fragment is both the view that receives callbacks and the lifecycle owner that
        // bounds the request.
        mPresenter = new RenterEnterListPresenter(this, this);

        mTopBar.setTitle(R.string.home_renter_enter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        mTvEmptyTip.setText(R.string.tip_empty_room_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new RenterEnterListAdapter(mInfos, this);
        mList.setAdapter(mAdapter);

        // Acts as an accordion, with at most one group shown at a time. If group 2 is open,
        // clicking group 0 hides every group and then shows group 0. Clicking group 2 again only
        // hides it, leaving all groups closed.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the end of the list, for example after a refill
                // has shrunk it.
                if (mInfos.size() > position) {
                    EmptyRoomInfo info = mInfos.get(position);
                    if (info.isShow()) {
                        info.setShow(false);
                    } else {
                        for (EmptyRoomInfo bean : mInfos) {
                            bean.setShow(false);
                        }
                        info.setShow(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mPresenter.getEmptyRoomList();
    }

    /**
     * Both indices are checked against the current data before use, so a stale click does nothing.
     */
    @Override
    public void ClickChildListener(int groupPosition, int childPosition) {
        if (mInfos.size() > groupPosition) {
            if (mInfos.get(groupPosition).getEmptyRoomList().size() > childPosition) {
                EmptyRoomInfo.EmptyRoomListBean bean = mInfos.get(groupPosition).getEmptyRoomList().get(childPosition);
                MobclickAgent.onEvent(getActivity(),"zukedengji_click_ruzhudengjiicon");
                // The request code 888 must match the check in onFragmentResult, or a completed
                // registration will not refresh this list.
                startFragmentForResult(RenterEnter1Fragment.newInstance(bean.getHouseName(), bean.getRoomNumber(), bean.getId()), 888);
            }
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The list is refetched only when the registration screen reports success; any other
        // result leaves it as it was.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            mPresenter.getEmptyRoomList();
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
    public void getEmptyRoomStart() {
        showLoadingDialog();
    }

    @Override
    public void getEmptyRoomSuc(List<EmptyRoomInfo> data) {
        // Clearing happens before the null check, so a null or empty response empties the list and
        // leads to the empty view.
        mInfos.clear();
        if (data != null && data.size() > 0) {
            mInfos.addAll(data);
            // The first group starts expanded after each load, and any groups opened before the
            // reload are discarded.
            mInfos.get(0).setShow(true);
        }
        mAdapter.notifyDataSetChanged();

        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }

        // The dialog is cancelled after the views are updated; on failure only the dialog is
        // cancelled and the old rows stay.
        cancelLoadingDialog();
    }

    @Override
    public void getEmptyRoomFail() {
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_renter_enter_list;
    }
}

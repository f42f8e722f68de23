/*
 * Lists the fee-item configurations of one house and keeps the list current through
 * ChargeListPresenter. Loading happens on init, after any fragment result and after a successful
 * delete, and each load switches between the list and an empty layout. Each row can open
 * ChargeRoomEditFragment for its project group or ask for confirmation before deleting that group,
 * and the add button opens ChargeAddFragment.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomPayItemInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.house.adapter.ChargeListAdapter;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeListContract;
import com.teldalio.chaodewang.fangdong.module.house.presenter.ChargeListPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeListFragment extends BaseFragment implements ChargeListContract.View {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;

    private String houseId;
    private ChargeListAdapter mAdapter;
    /**
     * Backing list of the adapter; it is refilled in place rather than replaced, so the adapter
     * keeps seeing the same list.
     */
    private List<RoomPayItemInfo> mRoomPayList;
    private ChargeListPresenter mPresenter;

    public ChargeListFragment() {
    }

    static ChargeListFragment newInstance(String houseId) {
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        ChargeListFragment fragment = new ChargeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new ChargeListPresenter(this, this);
        mTopBar.setTitle(R.string.charge_list).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            houseId = getArguments().getString("houseId");
        }

        mRoomPayList = new ArrayList<>();
        mAdapter = new ChargeListAdapter(mRoomPayList);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the list are ignored, and fast repeat taps are dropped before
                // either action runs.
                if (mRoomPayList.size() > position) {
                    if (ViewOnClickUtils.isFastClick(view)) {
                        return;
                    }
                     switch (view.getId()) {
                        case R.id.layout_room:
                            // Row actions are keyed by the row's project group, which both the
                            // edit screen and the delete call take.
                            startFragmentForResult(ChargeRoomEditFragment.newInstance(houseId, mRoomPayList.get(position).getProjectGroup()), 888);
                            break;
                        case R.id.iv_delete:
                            showTipDialog(mRoomPayList.get(position).getProjectGroup());
                            break;
                    }
                    // The list is refreshed after either action.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mPresenter.getRoomPayItemList(houseId);
    }

    /**
     * The delete runs only from the listener handed to the dialog, which also drops fast repeat
     * taps.
     */
    private void showTipDialog(String projectGroup) {
        TipSureDialog dialog = new TipSureDialog(getActivity());
        dialog.setData("提示", "是否确认删除该收费项目配置？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                mPresenter.deleteRoomPayItem(projectGroup);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add:
                // Opened with request code 888 like the edit screen; onFragmentResult reloads
                // whatever comes back.
                startFragmentForResult(ChargeAddFragment.newInstance(houseId), 888);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The list reloads for every result, whatever the request or result code, so both the add
        // and the edit screen refresh it on return.
        mPresenter.getRoomPayItemList(houseId);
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
    public void getRoomPayItemListStart() {
        showLoadingDialog();
    }

    @Override
    public void getRoomPayItemListSuc(List<RoomPayItemInfo> data) {
        cancelLoadingDialog();

        // Contents are copied into the same list the adapter holds; an empty result shows the
        // empty layout instead of the list.
        mRoomPayList.clear();
        mRoomPayList.addAll(data);
        if (mRoomPayList.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRoomPayItemListFail() {
        // On failure only the loading dialog closes; the previous list and visibility stay as they
        // were.
        cancelLoadingDialog();
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();
        // A successful delete reloads the whole list through the presenter rather than removing
        // the row locally.
        mPresenter.getRoomPayItemList(houseId);
    }

    @Override
    public void deleteFail() {
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_charge_list;
    }
}

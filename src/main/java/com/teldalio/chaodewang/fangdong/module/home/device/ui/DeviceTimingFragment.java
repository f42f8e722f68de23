/*
 * Shows a device's timings as a list and lets each be switched on or off in place. initView reads
 * the arguments, builds the presenter and the adapter around mInfos, and asks for the first load.
 * The presenter then answers through the getTimingList and updateStatus callbacks below. A load
 * refills mInfos in place, notifies the adapter, then picks the empty or content view. A switch
 * change calls updateStatus with the row's position, which comes back as the index used to update
 * or rebind that row.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceTimingAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimingContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceTimingPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备定时 定时列表
 * Opened in DeviceTimingActivity with the arguments "id" (device id) and "channelNum". A row opens
 * DeviceTimingSetFragment to edit that timing, the add button opens it empty; both reload the list
 * when they return RESULT_OK.
 */
public class DeviceTimingFragment extends BaseFragment implements DeviceTimingContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private DeviceTimingPresenter mPresenter;
    private DeviceTimingAdapter mAdapter;
    /**
     * Row positions index into this list. Every use checks the size first, because an index handed
     * out earlier can outlive a reload that shortened the list.
     */
    private List<DeviceTimingInfo> mInfos;
    /**
     * Stays 0, and channelNum stays null, when no arguments are given; both are passed on
     * unchanged.
     */
    private int id;//设备id
    private String channelNum;//通道数

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_timing;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceTimingPresenter(this, this);
        mTopBar.setTitle("定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Arguments must be read before the adapter is built, since it takes channelNum at
        // construction.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            channelNum = getArguments().getString("channelNum");
        }
        mTvEmptyTip.setText("暂无定时");

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInfos = new ArrayList<>();
        // The switch sends the new state; the row shows it only once the server has accepted it.
        mAdapter = new DeviceTimingAdapter(mInfos, channelNum, (position, isChecked) -> {
            if (mInfos.size() > position) {
                mPresenter.updateStatus(id, mInfos.get(position).getMid(), isChecked, position);
            }
        });
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fast repeat tap on a row is ignored, so the edit page is not opened twice.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                if (mInfos.size() > position) {
                    // The row's mid selects the timing to edit. The add button uses the same
                    // request code 888, so onFragmentResult treats both alike.
                    startFragmentForResult(DeviceTimingSetFragment.newInstance(id, mInfos.get(position).getMid(), channelNum), 888);
                }
            }
        });

        // false marks the first load, which shows the loading dialog.
        mPresenter.getTimingList(id, false);
    }

    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add:
                // The variant without a mid opens the edit page with no timing to load.
                startFragmentForResult(DeviceTimingSetFragment.newInstance(id, channelNum), 888);
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A saved or deleted timing reloads the list without the loading dialog.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            mPresenter.getTimingList(id, true);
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

    /**
     * isBack is true for the reload after an edit page returns; only the first load shows the
     * loading dialog.
     */
    @Override
    public void getTimingListStart(boolean isBack) {
        if (!isBack) {
            showLoadingDialog();
        }
    }

    @Override
    public void getTimingListSuc(List<DeviceTimingInfo> dataList) {
        cancelLoadingDialog();
        // The list is cleared before refilling, so a null result counts as empty: 0 items, the
        // empty view shown and the list hidden.
        mInfos.clear();
        if (dataList != null) {
            mInfos.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void getTimingListFail() {
        // On failure the dialog closes, but the previous rows and visibility stay as they were.
        cancelLoadingDialog();
    }

    @Override
    public void updateStatusStart() {
        showLoadingDialog();
    }

    @Override
    public void updateStatusSuc(int index, boolean b) {
        cancelLoadingDialog();
        if (mInfos.size() > index) {
            // Only the model's status is set to b; the row is not rebound.
            mInfos.get(index).setStatus(b);
        }
    }

    /**
     * Rebinding the row puts its switch back to the state the server still holds.
     */
    @Override
    public void updateStatusFail(int index, boolean b) {
        cancelLoadingDialog();
        if (mInfos.size() > index) {
            mAdapter.notifyItemChanged(index);
        }
    }
}

/*
 * Shows the user's devices in a list they can reorder by dragging, and sends that order back
 * through the presenter when the "保存" top bar button is tapped. initView builds the top bar and
 * list and wires an ItemTouchHelper to the adapter, then starts the load; the presenter answers
 * through the getDeviceList and updateDeviceSort Start/Suc/Fail callbacks. The adapter holds the
 * same mInfos list that save sends, so the saved order is whatever order that list has at the
 * moment of the tap.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceSortInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceSortAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.ItemTouchHelperCallback;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSortContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSortPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设备排序
 */
public class DeviceSortFragment extends BaseFragment implements DeviceSortContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private DeviceSortPresenter mPresenter;
    private List<DeviceSortInfo> mInfos;
    private DeviceSortAdapter mAdapter;


    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_sort;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceSortPresenter(this, this);
        mTopBar.setTitle("设备排序").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addRightTextButton("保存", R.id.topbar_right_text).setOnClickListener(v -> {
            save();
        });
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
        mTvEmptyTip.setText("暂无设备");
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // mInfos must exist before the adapter, which is built around this instance; later loads
        // refill it in place rather than replacing it, so the adapter keeps seeing the current
        // rows.
        mInfos = new ArrayList<>();
        mAdapter = new DeviceSortAdapter(mInfos, getActivity());
        // The ItemTouchHelper reaches the adapter only through this callback, so drag handling
        // lives in the callback and adapter.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mList);
        mList.setAdapter(mAdapter);
        // The load starts last, after the adapter is attached, so the result callbacks always find
        // the list and views set up.
        mPresenter.getDeviceList();
    }

    private void save() {
        mPresenter.updateDeviceSort(mInfos);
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
    public void getDeviceListStart() {
        // The dialog appears only while no rows are shown: on the first load mInfos has size 0 and
        // the dialog appears, while a reload over existing rows keeps them visible without it.
        if (mInfos.size() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void getDeviceListSuc(List<DeviceSortInfo> infos) {
        // Clearing first means a null or empty result leaves mInfos at size 0, which then selects
        // the empty view below.
        mInfos.clear();
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }
        mAdapter.notifyDataSetChanged();
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        cancelLoadingDialog();
    }

    @Override
    public void getDeviceListFail() {
        // On failure only the dialog is dismissed; any rows already shown and the current
        // visibility stay as they were.
        cancelLoadingDialog();
    }

    @Override
    public void updateDeviceSortStart() {
        showLoadingDialog();
    }

    @Override
    public void updateDeviceSortSuc() {
        cancelLoadingDialog();
        // The screen closes only after the server accepts the order; on failure it stays open so
        // the user can tap save again.
        popBackStack();
    }

    @Override
    public void updateDeviceSortFail() {
        cancelLoadingDialog();
    }
}

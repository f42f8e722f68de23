/*
 * Lists houses that each expand to show their rooms and each room's meter bind state.
 * MeterDeviceListPresenter fetches the data and hands it back through the getMeterDevice*
 * callbacks. initView builds the list around mInfos, which the adapter shares, so every reload
 * changes that same list in place and then notifies the adapter. Tapping a house row works as an
 * accordion, leaving at most one house with isShow set. Room taps come in through the adapter
 * Callback and open either the detail screen for a bound room or the add screen for an unbound
 * one, both started for a result; an OK result reloads everything.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.ui;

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
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.meter.adapter.MeterDeviceHouseAdapter;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceListContract;
import com.teldalio.chaodewang.fangdong.module.home.meter.presenter.MeterDeviceListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MeterDeviceListFragment extends BaseFragment implements MeterDeviceListContract.View, MeterDeviceHouseAdapter.Callback {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private MeterDeviceHouseAdapter mAdapter;
    /**
     * Shared with mAdapter by reference; it must be cleared and refilled rather than reassigned,
     * or the adapter would keep drawing the old list.
     */
    private List<MeterDeviceInfo.HouseBean> mInfos;
    private MeterDeviceListPresenter mPresenter;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_meter_device_list;
    }

    @Override
    public void initView() {
        mPresenter = new MeterDeviceListPresenter(this, this);

        mTopBar.setTitle(R.string.device_electricity_meter).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTvEmptyTip.setText(R.string.tip_empty_data);

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mInfos = new ArrayList<>();
        mAdapter = new MeterDeviceHouseAdapter(mInfos, this);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside mInfos are ignored.
                if (mInfos.size() > position) {
                    MeterDeviceInfo.HouseBean houseBean = mInfos.get(position);
                    // Tapping an open house collapses it; tapping a closed one first collapses
                    // every house, so at most one stays expanded.
                    if (houseBean.isShow()) {
                        houseBean.setShow(false);
                    } else {
                        for (MeterDeviceInfo.HouseBean item : mInfos) {
                            item.setShow(false);
                        }
                        houseBean.setShow(true);
                        MobclickAgent.onEvent(getActivity(), "zhinengdianbiao_click_zhankai");
                    }
                    // A full refresh is used because one tap can change two rows: the house that
                    // closed and the one that opened.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // First load; the result comes back through getMeterDeviceStart, getMeterDeviceSuc or
        // getMeterDeviceFail.
        mPresenter.getMeterDeviceInfo();
    }

    @Override
    public void OnClickListener(int groupPosition, int childPosition) {
        if (mInfos.size() > groupPosition) {
            List<MeterDeviceInfo.HouseBean.RoomBean> roomBeans = mInfos.get(groupPosition).getRoomList();
            if (roomBeans.size() > childPosition) {
                MeterDeviceInfo.HouseBean.RoomBean roomBean = roomBeans.get(childPosition);
                if ("bind".equals(roomBean.getBindStatus())) {
                    startFragmentForResult(MeterDeviceDetailFragment.newInstance(roomBean.getId()), 888);
                }
            }
        }
    }

    @Override
    public void OnClickChildListener(int groupPosition, int childPosition) {
        if (mInfos.size() > groupPosition) {
            List<MeterDeviceInfo.HouseBean.RoomBean> roomBeans = mInfos.get(groupPosition).getRoomList();
            if (roomBeans.size() > childPosition) {
                MeterDeviceInfo.HouseBean.RoomBean roomBean = roomBeans.get(childPosition);
                if ("nuBind".equals(roomBean.getBindStatus())) {
                    //绑定设备
                    MobclickAgent.onEvent(getActivity(), "zhinengdianbiao_click_tianjiaicon");
                    startFragmentForResult(MeterDeviceAddFragment.newInstance(roomBean.getId(), (roomBean.getHouseName() + "-"+ roomBean.getRoomNumber())), 999);
                }
            }
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // An OK result from either child screen (888 or 999) reloads the whole list; requestCode
        // is not checked.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.getMeterDeviceInfo();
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
    public void getMeterDeviceStart() {
        showLoadingDialog();
    }

    @Override
    public void getMeterDeviceSuc(MeterDeviceInfo info) {
        mInfos.clear();
        // A null or empty house list leaves mInfos empty, which then brings up the empty layout.
        if (info.getHouseList() != null && info.getHouseList().size() > 0) {
            mInfos.addAll(info.getHouseList());
            // The first house starts expanded after every load, which also drops whichever house
            // the user had opened before the reload.
            mInfos.get(0).setShow(true);
        }
        mAdapter.notifyDataSetChanged();
        // Visibility is decided from mInfos after the copy, so null and empty responses both show
        // the empty view.
        if (mInfos.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }

        cancelLoadingDialog();
    }

    @Override
    public void getMeterDeviceFail() {
        // On failure the rows and their visibility stay as they were; only the loading dialog is
        // dismissed.
        cancelLoadingDialog();
    }
}

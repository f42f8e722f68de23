/*
 * Screen where the user enters each floor's number and how many rooms it has, before going on to
 * edit room numbers. The header opens a picker for the storey count from 1 to 99, and each pick
 * rebuilds the row list with that many rows. Adapter callbacks write the typed floor and room
 * values into the same list through updateNum. The footer button checks the rows and starts
 * RoomNumEditFragment with them, plus the location values taken from the arguments. A success
 * result from that screen is passed back to this screen's caller, and this screen is removed.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumAddInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.RoomNumAddAdapter;
import com.teldalio.chaodewang.fangdong.util.SingleOptionsUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomNumAddFragment extends BaseFragment implements RoomNumAddAdapter.Callback {


    /**
     * Storey count chosen in the picker, from 1 to 99. It stays 0 until a pick is made, so the
     * picker's first preselected index is -1.
     */
    private int mStoreyNum;
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    private RoomNumAddAdapter mAdapter;
    private TextView mTvStoreyNum;
    /**
     * Row data shared with the adapter: the same list object is passed to it. Clearing or
     * refilling it here and then notifying the adapter changes what is shown, and updateNum writes
     * edits into its entries.
     */
    private ArrayList<RoomNumAddInfo> mRoomAddData;

    /**
     * Picker labels "1" through "99"; index i stands for a storey count of i + 1.
     */
    private List<String> mStoreyNumData;


    /**
     * Location values read from the arguments and forwarded unchanged to RoomNumEditFragment in
     * next().
     */
    private String houseName;
    private String position;
    private String address;
    private double latitude;
    private double longitude;
    private String adCode;
    private String streetId;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_room_num_add;
    }


    @Override
    public void initView() {
        // Keys must match those written by newInstance. Without arguments these fields keep their
        // defaults of null or 0.0.
        if (getArguments() != null) {
            houseName = getArguments().getString("name");
            position = getArguments().getString("position");
            address = getArguments().getString("address");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            adCode = getArguments().getString("adCode");
            streetId = getArguments().getString("streetId");
        }

        mTopBar.setTitle(R.string.add_room_num).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());


        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        mStoreyNumData = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            mStoreyNumData.add(i + "");
        }

        mRoomAddData = new ArrayList<>();
        // Starts with one row, floor 1 with zero rooms, which fits a single storey before any
        // pick.
        mRoomAddData.add(new RoomNumAddInfo(1, 0));


        mAdapter = new RoomNumAddAdapter(mRoomAddData, this);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_room_add, null);

        // Tapping the header opens the storey picker, and mTvStoreyNum shows the chosen count.
        headerView.findViewById(R.id.layout).setOnClickListener(v -> choose());
        mTvStoreyNum = headerView.findViewById(R.id.tv_storey_num);
        mAdapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_room_add, null);
        footerView.findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Rapid repeated taps are dropped, so next() cannot push the edit screen twice.
            if (ViewOnClickUtils.isFastClick(v)) {
                return;
            }
            next();
        });


        mAdapter.addFooterView(footerView);

        mList.setAdapter(mAdapter);

    }


    /**
     * Builds the fragment with its location arguments, under the keys that initView reads back.
     */
    static RoomNumAddFragment newInstance(String houseName, String position, String address, double latitude, double longitude, String adCode, String streetId) {
        Bundle bundle = new Bundle();
        bundle.putString("name", houseName);
        bundle.putString("position", position);
        bundle.putString("address", address);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("adCode", adCode);
        bundle.putString("streetId", streetId);
        RoomNumAddFragment fragment = new RoomNumAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateNum(int type, int position, String num) {
        int number;
        if ("".equals(num)) {
            number = 0;
        } else {
            number = Integer.parseInt(num);
        }
        if (mRoomAddData.size() > position) {
            if (1 == type) {
                mRoomAddData.get(position).setRoomNum(number);
            } else {
                mRoomAddData.get(position).setFloor(number);
            }
        }
    }

    private void choose() {
        // The pick replaces all rows. Picking index 2 shows "3", sets mStoreyNum to 3 and
        // recreates rows for floors 1, 2 and 3 with zero rooms each, so values typed earlier are
        // lost.
        SingleOptionsUtils.showOptionsPicker(getActivity(), mStoreyNumData, (options1, option2, options3, v) -> {
            if (mStoreyNumData.size() > options1) {
                mTvStoreyNum.setText(mStoreyNumData.get(options1));
                mStoreyNum = options1 + 1;

                mRoomAddData.clear();
                for (int i = 0; i < mStoreyNum; i++) {
                    mRoomAddData.add(new RoomNumAddInfo(i + 1, 0));
                }
                mAdapter.notifyDataSetChanged();

            }
        }, mStoreyNum - 1);
    }


    /**
     * Checks the rows in order and stops with a toast at the first failure: a floor already seen,
     * a floor of 0, or a room count of 0. The duplicate test runs first, so two rows both left at
     * floor 0 report a repeated floor rather than a missing one.
     */
    private void next() {
        List<Integer> floors = new ArrayList<>();
        for (RoomNumAddInfo roomNumAddInfo : mRoomAddData) {
            if (floors.contains(roomNumAddInfo.getFloor())) {
                showToast("楼层不能重复");
                return;
            } else {
                floors.add(roomNumAddInfo.getFloor());
            }

            if (roomNumAddInfo.getFloor() == 0) {
                showToast("请填写所在楼层");
                return;
            }

            if (roomNumAddInfo.getRoomNum() == 0) {
                showToast("请填写房间数量");
                return;
            }

        }

        MobclickAgent.onEvent(getActivity(), "tianjiafanghao_click_xiayibuicon");

        // Request code 888 is matched in onFragmentResult.
        startFragmentForResult(RoomNumEditFragment.newInstance(mRoomAddData, houseName, position, address, latitude, longitude, adCode, streetId), 888);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == -1) {
            setFragmentResult(-1, null);
            getBaseFragmentActivity().popBackStackInclusive(RoomNumAddFragment.class);
        }
    }
}

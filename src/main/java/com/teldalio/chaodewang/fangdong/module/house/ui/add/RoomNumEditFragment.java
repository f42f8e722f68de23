/*
 * Second step of room setup: turns per-floor room counts into floor groups of generated room
 * numbers that the user can edit, then passes them to ChargeSetFragment. initView sorts the
 * incoming rows by floor and builds mGroupInfoList. The adapter shows that list and reports
 * changes through updateChildData. The footer's next() refuses to continue while any room is still
 * being edited; otherwise it flattens all rooms and starts the charge screen. A success result
 * from there is passed back, and this screen is popped.
 */
package com.teldalio.chaodewang.fangdong.module.house.ui.add;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumAddInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditChildInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditGroupInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.house.adapter.RoomNumEditAdapter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomNumEditFragment extends BaseFragment implements RoomNumEditAdapter.Callback {


    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;

    private RoomNumEditAdapter mAdapter;

    /**
     * Groups in ascending floor order, each holding its rooms. The list is shared with the
     * adapter, and updateChildData replaces one group's rooms at a time.
     */
    private List<RoomNumEditGroupInfo> mGroupInfoList = new ArrayList<>();


    /**
     * Rows received under "list". initView sorts a copy, so this list keeps its original order.
     */
    private ArrayList<RoomNumAddInfo> mRoomAddData;
    private String houseName;
    private String position;
    private String address;
    private double latitude;
    private double longitude;
    private String adCode;
    private String streetId;
    private View mFooterView;

    @Override
    public int getContextViewId() {
        return R.layout.fragment_room_num_edit;
    }

    @Override
    public void initView() {

        if (getArguments() != null) {
            // The "list" entry must be present, because sortData is built from it below.
            mRoomAddData = getArguments().getParcelableArrayList("list");
            houseName = getArguments().getString("name");
            position = getArguments().getString("position");
            address = getArguments().getString("address");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            adCode = getArguments().getString("adCode");
            streetId = getArguments().getString("streetId");
        }
        mTopBar.setTitle(R.string.edit_room).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());


        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        List<RoomNumAddInfo> sortData = new ArrayList<>(mRoomAddData);
        // Orders the rows by ascending floor, so the groups appear lowest floor first.
        Collections.sort(sortData, new Comparator<RoomNumAddInfo>() {
            @Override
            public int compare(RoomNumAddInfo info1, RoomNumAddInfo info2) {
                return (info1.getFloor() - info2.getFloor());
            }
        });

        // One group per row, with one child for each room counted on that floor.
        for (int i = 0; i < sortData.size(); i++) {
            RoomNumEditGroupInfo roomNumEditGroupInfo = new RoomNumEditGroupInfo();
            roomNumEditGroupInfo.setFloor(sortData.get(i).getFloor());
            List<RoomNumEditChildInfo> listChild = new ArrayList<>();

            for (int j = 0; j < sortData.get(i).getRoomNum(); j++) {
                RoomNumEditChildInfo roomNumEditChildInfo = new RoomNumEditChildInfo(RoomNumEditChildInfo.BODY);
                roomNumEditChildInfo.setFloor(sortData.get(i).getFloor());
                // A room number is the floor followed by a two-digit index starting at 1. Floor 3
                // gives 301 to 309, then 310; floor 12 with an eleventh room gives 1211.
                roomNumEditChildInfo.setRoomNumber(j < 9 ? sortData.get(i).getFloor() + "0" + (j + 1) : sortData.get(i).getFloor() + "" + (j + 1));

                // On a floor with a single room, that one child is flagged to hide its delete
                // control.
                if (sortData.get(i).getRoomNum() == 1) {
                    roomNumEditChildInfo.setHideDelete(true);
                }
                listChild.add(roomNumEditChildInfo);
            }
            roomNumEditGroupInfo.setList(listChild);
            mGroupInfoList.add(roomNumEditGroupInfo);
        }

        mAdapter = new RoomNumEditAdapter(mGroupInfoList, this);
        mAdapter.addFooterView(getFooterView());
        mList.setAdapter(mAdapter);

    }

    public static RoomNumEditFragment newInstance(ArrayList<RoomNumAddInfo> data, String houseName, String position, String address, double latitude, double longitude, String adCode, String streetId) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", data);
        bundle.putString("name", houseName);
        bundle.putString("position", position);
        bundle.putString("address", address);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("adCode", adCode);
        bundle.putString("streetId", streetId);

        RoomNumEditFragment fragment = new RoomNumEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Inflates the footer once and reuses it on later calls, so its click listener is attached
     * only once.
     */
    private View getFooterView() {
        if (mFooterView == null) {
            mFooterView = getLayoutInflater().inflate(R.layout.footer_room_edit, null);
            mFooterView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                // Repeated fast taps are dropped, so the charge screen is not started twice.
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                next();
            });
        }
        return mFooterView;
    }


    /**
     * Collects every room across all groups, in group order. If any room is still in edit mode, it
     * shows a toast and starts nothing.
     */
    private void next() {
        ArrayList<RoomNumEditChildInfo> list = new ArrayList<>();
        for (RoomNumEditGroupInfo roomNumEditGroupInfo : mGroupInfoList) {
            List<RoomNumEditChildInfo> childData = roomNumEditGroupInfo.getList();
            for (RoomNumEditChildInfo roomNumEditChildInfo : childData) {
                if (roomNumEditChildInfo.isEdit()) {
                    showToast("请先保存房间号");
                    return;
                } else {
                    list.add(roomNumEditChildInfo);
                }

            }
        }

        MobclickAgent.onEvent(getActivity(), "bianjifanghao_click_xiayibuicon");

        // Uses request code 888, the same value checked in onFragmentResult.
        startFragmentForResult(ChargeSetFragment.newInstance(list, houseName, position, address, latitude, longitude, adCode, streetId), 888);
    }

    @Override
    public void updateChildData(int groupPosition, List<RoomNumEditChildInfo> list) {

        mGroupInfoList.get(groupPosition).setList(list);
        int count = 0;
        for (RoomNumEditGroupInfo groupInfo : mGroupInfoList) {
            List<RoomNumEditChildInfo> data = groupInfo.getList();
            for (RoomNumEditChildInfo childInfo : data) {
                if (childInfo.isEdit()) {
                    count++;
                }
            }
        }

        if (count > 0) {
            mAdapter.setAllEdit(true);
        } else {
            mAdapter.setAllEdit(false);
        }

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 888 && resultCode == -1) {
            setFragmentResult(-1, null);
            getBaseFragmentActivity().popBackStackInclusive(RoomNumEditFragment.class);
        }
    }
}

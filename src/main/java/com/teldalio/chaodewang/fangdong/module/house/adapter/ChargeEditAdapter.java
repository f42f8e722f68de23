/*
 * Works like ChargeChooseAdapter, but tracks each room through a string setting status instead of
 * a configured flag. "darkGrey" marks a room already configured elsewhere, which is refused with a
 * TipDialog. Rooms that are rented out or expired are refused too. Any other room toggles its
 * check flag and has its status rewritten to match, so the ChargeEditChildAdapter cells, which
 * read only the status, show the change. After each toggle the floor's checked state is recomputed
 * and the floor's index and room list go to Callback.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ChargeEditAdapter extends BaseQuickAdapter<RoomChooseInfo, BaseViewHolder> {
    private Callback mCallback;

    public ChargeEditAdapter(List<RoomChooseInfo> data, Callback callback) {
        super(R.layout.item_charge_choose_group, data);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChooseInfo item) {
        helper.addOnClickListener(R.id.layout_floor);
        helper.setText(R.id.tv_floor_num, "第" + item.getFloor() + "层");
        helper.setImageResource(R.id.iv, item.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
        RecyclerView listView = helper.getView(R.id.list);
        // Vertical scrolling is turned off so the nested grid takes its full height inside the
        // outer list instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        // This is a shallow copy, so status and check changes made below land on the room objects
        // the floor item holds.
        List<RoomChooseInfo.FloorRoomListBean> childData = new ArrayList<>(item.getFloorRoomList());
        ChargeEditChildAdapter childAdapter = new ChargeEditChildAdapter(childData);
        listView.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (childData.size() > position) {
                    RoomChooseInfo.FloorRoomListBean dataBean = childData.get(position);
                    // Here "configured" is judged by the setting status rather than a configured
                    // flag, so a room whose status is not exactly "darkGrey" can still be toggled.
                    if ("darkGrey".equals(dataBean.getSettingStatus())) {
                        //已配置
                        showTipDialog("该房间已配置，如果需要重新配置，需要先从已有的配置取消该应用房间");
                    } else {
                        if ("rentOut".equals(dataBean.getRoomStatus()) || "expire".equals(dataBean.getRoomStatus())) {
                            //已出租
                            showTipDialog("该房间正在出租中，不能修改配置");
                        } else {
                            dataBean.setCheck(!dataBean.isCheck());
                            // The check flag and the status must change together. The child cells
                            // read only the status, while the floor check below reads only the
                            // check flag. Checking a room sets "brightColor" and unchecking it
                            // sets "lightGrey".
                            dataBean.setSettingStatus(dataBean.isCheck() ? "brightColor" : "lightGrey");
                            childAdapter.notifyDataSetChanged();
                            // Rooms with a "darkGrey" status and rooms that are rented or expired
                            // are left out, so only toggleable rooms decide whether the floor icon
                            // shows checked.
                            boolean isAllSelected = true;
                            for (RoomChooseInfo.FloorRoomListBean itemData : childData) {
                                if (!"darkGrey".equals(itemData.getSettingStatus())) {
                                    if ("rentOut".equals(itemData.getRoomStatus()) || "expire".equals(itemData.getRoomStatus())) {
                                        //已出租
                                    } else {
                                        if (!itemData.isCheck()) {
                                            isAllSelected = false;
                                        }
                                    }
                                }
                            }
                            item.setCheck(isAllSelected);
                            helper.setImageResource(R.id.iv, isAllSelected ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                            // The index has the header count subtracted so it points into the data
                            // list for the callback.
                            onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), childData);
                        }
                    }
                }
            }
        });
    }

    private void showTipDialog(String msg) {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setData("提示", msg);
        dialog.show();
    }

    private void onUpdateChildData(int index, List<RoomChooseInfo.FloorRoomListBean> data) {
        mCallback.updateChildData(index, data);
    }

    public interface Callback {
        void updateChildData(int index, List<RoomChooseInfo.FloorRoomListBean> data);
    }
}

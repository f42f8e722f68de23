/*
 * Lists floors, each with a nested three-column grid of its rooms, and lets the user pick which
 * rooms to select. convert builds a ChargeChooseChildAdapter per floor and handles taps on room
 * names. Rooms that already have a pay item, or that are rented out or expired, are refused with a
 * TipDialog. Any other room toggles its check flag, after which the floor's checked state is
 * recomputed and the floor's index and room list go to Callback. Taps on the floor header are
 * registered here but handled by the owner's item-child listener.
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

public class ChargeChooseAdapter extends BaseQuickAdapter<RoomChooseInfo, BaseViewHolder> {
    private Callback mCallback;

    public ChargeChooseAdapter(List<RoomChooseInfo> data, Callback callback) {
        super(R.layout.item_charge_choose_group, data);
        mCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChooseInfo item) {
        helper.addOnClickListener(R.id.layout_floor);
        helper.setText(R.id.tv_floor_num, "第" + item.getFloor() + "层");
        helper.setImageResource(R.id.iv, item.isCheck() ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
        RecyclerView listView = helper.getView(R.id.list);
        // A new grid layout manager and child adapter are created on every bind, so a recycled row
        // always shows the rooms of the floor being bound.
        listView.setLayoutManager(new GridLayoutManager(mContext, 3));
        listView.setHasFixedSize(true);
        // The list is a new ArrayList, but it holds the same room objects, so toggling a room's
        // check flag below also changes the item's own floor room list.
        List<RoomChooseInfo.FloorRoomListBean> childData = new ArrayList<>(item.getFloorRoomList());
        ChargeChooseChildAdapter childAdapter = new ChargeChooseChildAdapter(childData);
        listView.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This guards against a position beyond the copied list.
                if (childData.size() > position) {
                    RoomChooseInfo.FloorRoomListBean dataBean = childData.get(position);
                    if (dataBean.isIsSetPayItem()) {
                        //已配置
                        showTipDialog("该房间已配置，如果需要重新配置，需要先从已有的配置取消该应用房间");
                    } else {
                        if ("rentOut".equals(dataBean.getRoomStatus()) || "expire".equals(dataBean.getRoomStatus())) {
                            //已出租
                            showTipDialog("该房间正在出租中，不能修改配置");
                        } else {
                            // Only a room that is neither configured nor rented or expired reaches
                            // this toggle.
                            dataBean.setCheck(!dataBean.isCheck());
                            childAdapter.notifyDataSetChanged();
                            // The floor counts as all selected when every selectable room is
                            // checked. Configured rooms and rented or expired rooms are skipped,
                            // so they never stop the floor checkbox from showing checked.
                            boolean isAllSelected = true;
                            for (RoomChooseInfo.FloorRoomListBean itemData : childData) {
                                if (!itemData.isIsSetPayItem()) {
                                    if ("rentOut".equals(itemData.getRoomStatus()) || "expire".equals(itemData.getRoomStatus())) {
                                        //已出租
                                    } else {
                                        if (!itemData.isCheck()) {
                                            isAllSelected = false;
                                        }
                                    }
                                }
                            }
                            // Both the model flag and the icon are set here, so the icon matches
                            // the next bind without rebinding the whole row now.
                            item.setCheck(isAllSelected);
                            helper.setImageResource(R.id.iv, isAllSelected ? R.drawable.icon_checked_16 : R.drawable.icon_normal_16);
                            // The index has the header count subtracted so it points into the data
                            // list. The list passed on is the copy whose room objects were just
                            // changed.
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

/*
 * Lists a house's floors for batch selection, each with a three-column grid of rooms drawn by
 * HouseBatchChooseChildAdapter. Toggling a room flips its check flag. The floor's check mark is
 * then recomputed, and it is true only when every room on that floor is checked. The floor
 * position and its room list are then reported through the Callback given at construction. The
 * floor row itself is a child click target, so whole-floor selection is handled by whatever
 * child-click listener is set on this adapter.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;

import java.util.ArrayList;
import java.util.List;

public class HouseBatchChooseAdapter extends BaseQuickAdapter<HouseBatchChooseInfo.BatchFloorRoomListBean, BaseViewHolder> {
    private Callback mCallback;

    public HouseBatchChooseAdapter(List<HouseBatchChooseInfo.BatchFloorRoomListBean> dataList, Callback mCallback) {
        super(R.layout.item_house_batch_choose_group, dataList);
        this.mCallback = mCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBatchChooseInfo.BatchFloorRoomListBean item) {
        helper.addOnClickListener(R.id.layout_floor);
        helper.setText(R.id.tv_floor_num, "第" + item.getFloor() + "层");
        helper.setGone(R.id.iv_check, item.isCheck());
        RecyclerView recyclerView = helper.getView(R.id.list);
        // Rooms are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(true);

        // A null room list becomes an empty list. The copy is a new list of the same room objects,
        // so setCheck on a room also changes the object held in the floor's data.
        List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> mChildData = item.getBatchRoomDtoList() == null ? new ArrayList<>() : new ArrayList<>(item.getBatchRoomDtoList());
        HouseBatchChooseChildAdapter mAdapter = new HouseBatchChooseChildAdapter(mChildData);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Room taps arrive as child clicks because the child adapter registers the room
                // number and icon as child click views.
                if (mChildData.size() > i) {
                    HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean batchRoom = mChildData.get(i);
                    batchRoom.setCheck(!batchRoom.isCheck());
                    mAdapter.notifyDataSetChanged();

                    // For example, with rooms [checked, unchecked, checked] the loop stops at the
                    // second room and the floor is unchecked. Checking that room makes the floor
                    // checked.
                    boolean tag = true;
                    for (HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean batchChildRoom : mChildData) {
                        if (!batchChildRoom.isCheck()) {
                            tag = false;
                            break;
                        }
                    }
                    item.setCheck(tag);
                    // The floor icon is updated directly on this holder, so the outer row does not
                    // need a rebind.
                    helper.setGone(R.id.iv_check, tag);
                    // The position excludes header rows. The list passed is the copy, whose
                    // entries are the same objects as the floor's data.
                    onUpdateChildData(helper.getLayoutPosition() - getHeaderLayoutCount(), mChildData);
                }
            }
        });
    }

    private void onUpdateChildData(int position, List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> mChildData) {
        mCallback.updateChildData(position, mChildData);
    }

    public interface Callback {
        void updateChildData(int position, List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> mChildData);
    }
}

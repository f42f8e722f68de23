/*
 * Draws one room tile in the batch-selection grid. It shows the room number, a set/unset badge
 * from batchFlag, an occupied look for rented-out or expired rooms, and a check mark when the room
 * is selected.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;

import java.util.List;

public class HouseBatchChooseChildAdapter extends BaseQuickAdapter<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean, BaseViewHolder> {


    HouseBatchChooseChildAdapter(List<HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean> dataList) {
        super(R.layout.item_house_batch_choose_child, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBatchChooseInfo.BatchFloorRoomListBean.BatchRoomListBean item) {
        // The room number and icon are child click targets, and the parent floor adapter listens
        // for them to toggle selection.
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.iv);

        helper.setText(R.id.tv_name, item.getRoomNumber());

        // Only the exact string yes counts as set. Null or any other value gets the unset text and
        // the red badge.
        helper.setText(R.id.tv_set_status, "yes".equals(item.getBatchFlag()) ? "已设置" : "未设置");
        helper.setBackgroundRes(R.id.tv_set_status, "yes".equals(item.getBatchFlag()) ?
                R.drawable.bg_06c05f_solid_r3 : R.drawable.bg_ff6666_solid_r3);

        // A status of rentOut or expire shows tv_status and the bordered background. Any other
        // status, including null, hides tv_status and uses the plain background.
        if ("rentOut".equals(item.getRoomStatus()) ||
                "expire".equals(item.getRoomStatus())) {
            helper.setGone(R.id.tv_status, true);
            helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_app_solid_stroke_r4);
        } else {
            helper.setGone(R.id.tv_status, false);
            helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_f6_solid_r4);
        }

        helper.setGone(R.id.iv_check, item.isCheck());
    }
}

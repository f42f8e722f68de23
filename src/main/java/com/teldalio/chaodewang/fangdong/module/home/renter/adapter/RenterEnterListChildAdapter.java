/*
 * Renders each empty room as a single "houseName-roomNumber" row and registers its enter button as
 * a child click target. The row's adapter listens for taps on that button. The package-private
 * constructor limits creation to this package.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;

import java.util.List;

public class RenterEnterListChildAdapter extends BaseQuickAdapter<EmptyRoomInfo.EmptyRoomListBean, BaseViewHolder> {

    RenterEnterListChildAdapter(List<EmptyRoomInfo.EmptyRoomListBean> data) {
        super(R.layout.item_renter_enter_list_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmptyRoomInfo.EmptyRoomListBean item) {
        helper.addOnClickListener(R.id.tv_enter);
        helper.setText(R.id.tv_roomName, item.getHouseName() + "-" + item.getRoomNumber());
    }

}

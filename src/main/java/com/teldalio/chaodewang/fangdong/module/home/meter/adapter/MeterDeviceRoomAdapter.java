/*
 * Binds one room row inside a house card. The room's bind status decides whether the row shows
 * device number, access mode and online state, or an add button.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;

import java.util.List;

public class MeterDeviceRoomAdapter extends BaseQuickAdapter<MeterDeviceInfo.HouseBean.RoomBean, BaseViewHolder> {


    /**
     * Package-private, so only classes in this package, such as the house adapter, can create it.
     */
    MeterDeviceRoomAdapter(List<MeterDeviceInfo.HouseBean.RoomBean> data) {
        super(R.layout.item_meter_device_room_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeterDeviceInfo.HouseBean.RoomBean item) {
        // Taps on btn_add reach the item-child-click listener registered by the house adapter.
        // Taps elsewhere on the row reach the item click listener.
        helper.addOnClickListener(R.id.btn_add);
        helper.setText(R.id.tv_roomNumber, item.getRoomNumber());
        // Only the exact value "bind" counts as bound; null or any other status shows the add
        // button.
        if ("bind".equals(item.getBindStatus())) {         //已经绑定
            helper.setText(R.id.tv_deviceNumber, "设备编号:  " + item.getDeviceNumber());
            // Any receive way other than "mobileCard", null included, is labelled WiFi.
            helper.setText(R.id.tv_receiveWay, "mobileCard".equals(item.getReceiveWay()) ? "接入方式:  物联卡" : "接入方式:  WiFi");
            helper.setText(R.id.tv_onlineStatus, "online".equals(item.getOnlineStatus()) ? "在线" : "离线" );
            helper.setTextColor(R.id.tv_onlineStatus, "online".equals(item.getOnlineStatus()) ? mContext.getResources().getColor(R.color.app_color) : mContext.getResources().getColor(R.color.red_ff6666));
            // Both branches set all five views, because rows are recycled. A bound room shows its
            // details and arrow and hides btn_add; the else branch does the reverse.
            helper.setGone(R.id.tv_deviceNumber,true);
            helper.setGone(R.id.tv_receiveWay,true);
            helper.setGone(R.id.tv_onlineStatus,true);
            helper.setGone(R.id.iv_right,true);
            helper.setGone(R.id.btn_add,false);
        }else {
            helper.setGone(R.id.tv_deviceNumber,false);
            helper.setGone(R.id.tv_receiveWay,false);
            helper.setGone(R.id.tv_onlineStatus,false);
            helper.setGone(R.id.iv_right,false);
            helper.setGone(R.id.btn_add,true);
        }
    }
}

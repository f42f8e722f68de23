/*
 * Shows the devices in one share record, binding each ShareDeviceInfoListBean's device name and
 * add time as plain text into item_device_share_detail rows. No click handling is registered.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;

import java.util.List;

public class DeviceShareDetailAdapter extends BaseQuickAdapter<DeviceShareInfo.ShareDeviceInfoListBean, BaseViewHolder> {

    public DeviceShareDetailAdapter(List<DeviceShareInfo.ShareDeviceInfoListBean> data) {
        super(R.layout.item_device_share_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceShareInfo.ShareDeviceInfoListBean item) {
        helper.setText(R.id.tv_name, item.getDeviceName());
        helper.setText(R.id.tv_time, item.getAddTime());
    }
}

/*
 * Lists DeviceHeldInfo entries with a name and a selection icon. The row at layout position 0
 * always shows the disabled checked icon. Every later row shows checked or unchecked from isCheck.
 * Toggling isCheck is left to the host.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceHeldInfo;

import java.util.List;

/**
 * 分享设备选择adapter, 第一项固定选中不可更改
 */
public class DeviceShareAdapter extends BaseQuickAdapter<DeviceHeldInfo, BaseViewHolder> {

    public DeviceShareAdapter(List<DeviceHeldInfo> data) {
        super(R.layout.item_device_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceHeldInfo item) {
        helper.setText(R.id.tv_name, item.getDeviceName());
        // Position 0 ignores isCheck entirely, so changing that item's flag never alters its icon.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.iv, R.drawable.icon_checked_unable_23);
        } else {
            helper.setImageResource(R.id.iv, item.isCheck() ? R.drawable.icon_checked_25 : R.drawable.icon_normal_25);
        }
    }
}

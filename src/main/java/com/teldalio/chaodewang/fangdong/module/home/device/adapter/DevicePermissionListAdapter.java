/*
 * Shows each DevicePermissionInfo as a row with its name and a checked or unchecked icon chosen
 * from isChecked. It registers the row layout as a child click target, so the host can change the
 * item and rebind it.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DevicePermissionInfo;

import java.util.List;

public class DevicePermissionListAdapter extends BaseQuickAdapter<DevicePermissionInfo, BaseViewHolder> {

    public DevicePermissionListAdapter(List<DevicePermissionInfo> data) {
        super(R.layout.item_device_permission_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicePermissionInfo item) {
        helper.addOnClickListener(R.id.layout);

        helper.setText(R.id.tv_name, item.getPermissionName());
        // The icon only mirrors the item's checked flag; this adapter never changes that flag
        // itself.
        helper.setImageResource(R.id.iv_check, item.isChecked() ? R.drawable.icon_checked_25 : R.drawable.icon_normal_25);
    }
}

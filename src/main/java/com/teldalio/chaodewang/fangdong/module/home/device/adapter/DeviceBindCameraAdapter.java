/*
 * Renders CameraBindInfo items as selectable rows showing the device name and a checked or
 * unchecked icon taken from the item's flag. Taps on the whole row are reported through the
 * item-child click listener.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBindInfo;

import java.util.List;

public class DeviceBindCameraAdapter extends BaseQuickAdapter<CameraBindInfo, BaseViewHolder> {


    public DeviceBindCameraAdapter(List<CameraBindInfo> data) {
        super(R.layout.item_device_permission_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraBindInfo item) {

        //单击事件
        helper.addOnClickListener(R.id.layout);
        helper.setText(R.id.tv_name, item.getDeviceName());
        helper.setImageResource(R.id.iv_check, item.isChecked() ? R.drawable.icon_checked_25 : R.drawable.icon_normal_25);

        //底部分割线是否隐藏
        if (helper.getLayoutPosition() == (getItemCount() -1)) {
            // setGone(false) removes the last row's divider entirely (GONE), so it takes no space,
            // unlike setVisible; every other row shows it.
            helper.setGone(R.id.line_bottom, false);
        } else {
            helper.setGone(R.id.line_bottom, true);
        }
    }
}

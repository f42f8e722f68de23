/*
 * Renders CameraBasicInfo items as selectable rows showing the name and a checked or unchecked
 * icon taken from the item, and reports taps on the whole row layout to the item-child click
 * listener.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBasicInfo;

import java.util.List;

public class DeviceCameraBasicAdapter extends BaseQuickAdapter<CameraBasicInfo, BaseViewHolder> {


    public DeviceCameraBasicAdapter(List<CameraBasicInfo> data) {
        super(R.layout.item_device_permission_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraBasicInfo item) {

        //单击事件
        helper.addOnClickListener(R.id.layout);
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageResource(R.id.iv_check, item.isChecked() ? R.drawable.icon_checked_25 : R.drawable.icon_normal_25);

        //底部分割线是否隐藏
        if (helper.getLayoutPosition() == (getItemCount() -1)) {
            // On the last adapter position the divider is GONE and takes no space; on earlier
            // positions it is shown.
            helper.setGone(R.id.line_bottom, false);
        } else {
            helper.setGone(R.id.line_bottom, true);
        }
    }
}

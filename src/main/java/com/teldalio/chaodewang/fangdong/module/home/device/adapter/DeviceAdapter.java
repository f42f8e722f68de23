/*
 * Lists BottomRoomInfo entries in item_device rows, showing the item's icon resource id and name,
 * with a bottom divider on all rows but the last.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BottomRoomInfo;

import java.util.List;

/**
 * 设备Adapter
 */
public class DeviceAdapter extends BaseQuickAdapter<BottomRoomInfo, BaseViewHolder> {

    public DeviceAdapter(List<BottomRoomInfo> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomRoomInfo item) {

        helper.setImageResource(R.id.iv, item.getResId());
        helper.setText(R.id.tv_name, item.getName());

        //底部分割线是否隐藏
        if (helper.getLayoutPosition() == (getItemCount() -1)) {
            // setVisible(false) makes the last row's divider INVISIBLE, so it keeps its space;
            // with 4 items only position 3 hides it.
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }

    }
}

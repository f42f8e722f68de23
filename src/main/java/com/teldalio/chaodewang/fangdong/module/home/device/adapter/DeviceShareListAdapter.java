/*
 * Lists DeviceShareInfo records, showing the telephone and remark. The remark view is dropped when
 * empty. The bottom divider is hidden on the last row.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class DeviceShareListAdapter extends BaseQuickAdapter<DeviceShareInfo, BaseViewHolder> {

    public DeviceShareListAdapter(List<DeviceShareInfo> data) {
        super(R.layout.item_device_share_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceShareInfo item) {
        // The last row is the one at getItemCount() - 1. setVisible(false) makes the divider
        // invisible, keeping its space, rather than gone.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }

        helper.setText(R.id.tv_phone, item.getTelephone());
        helper.setText(R.id.tv_remark, item.getRemark());

        // An empty remark removes the view, so it takes no layout space.
        helper.setGone(R.id.tv_remark, !Utils.isEmpty(item.getRemark()));
    }
}

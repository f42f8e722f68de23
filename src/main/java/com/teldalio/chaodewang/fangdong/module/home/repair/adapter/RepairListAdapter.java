/*
 * Renders each repair record as a list row: a title built from house, room and renter, the device
 * name, a date line, and a Chinese status label. BaseQuickAdapter inflates item_repair_list for
 * each row and calls convert for every item it binds.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class RepairListAdapter extends BaseQuickAdapter<RepairInfo , BaseViewHolder> {

    public RepairListAdapter(List<RepairInfo> list) {
        super(R.layout.item_repair_list,list);

    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        // Joins the three names with hyphens. For example, house "A", room "101" and renter "B"
        // give "A-101-B", and a null part prints as "null".
        helper.setText(R.id.tv_title, item.getHouseName() + "-"
                + item.getRoomNumber() + "-" + item.getRenterName());
        helper.setText(R.id.tv_device, "报修设备:  " + item.getDeviceName());
        helper.setText(R.id.tv_date, "报修时间:  " + item.getAddTime());
        // Rows are recycled, so the label is cleared first or a row would keep the previous item's
        // status. tv_date is likewise reset to the add time above, because the handle case
        // overwrites it.
        helper.setText(R.id.tv_status, "");
        if (!Utils.isEmpty(item.getRepairStatus())){
            switch (item.getRepairStatus()){
                case "handle":
                    helper.setText(R.id.tv_status, "已处理");
                    helper.setText(R.id.tv_date, "处理时间： " + item.getHandleTime());
                    break;
                case "unHandle":
                    helper.setText(R.id.tv_status, "待处理");
                    break;
                case "revoke":
                    helper.setText(R.id.tv_status, "已撤销");
                    break;
                // An empty or unrecognized status leaves tv_status blank.
                default:
                    break;
            }
        }



    }
}

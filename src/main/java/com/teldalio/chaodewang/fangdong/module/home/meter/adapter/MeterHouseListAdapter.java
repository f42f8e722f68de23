/*
 * Lists houses by name, one row each, with a bottom divider on every row except the last.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

public class MeterHouseListAdapter extends BaseQuickAdapter<HouseInfo, BaseViewHolder> {


    public MeterHouseListAdapter(List<HouseInfo> data) {
        super(R.layout.item_meter_house_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseInfo item) {
        helper.setText(R.id.tv_houseName, item.getName());
        // Compares the layout position with getItemCount() - 1. With five rows and no header or
        // footer, only position 4 hides line_bottom.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setGone(R.id.line_bottom, false);
        } else {
            helper.setGone(R.id.line_bottom, true);
        }
    }
}

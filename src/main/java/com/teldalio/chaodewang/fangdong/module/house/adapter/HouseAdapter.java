/*
 * Binds each building summary to item_house_list. The row shows the name, the total room count
 * with a label, the rented, idle and expired counts, and the receivable, received and uncollected
 * amounts. It registers no click targets.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

/**
 * 楼群
 */
public class HouseAdapter extends BaseQuickAdapter<HouseInfo, BaseViewHolder> {

    public HouseAdapter(List<HouseInfo> list) {
        super(R.layout.item_house_list, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HouseInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_total, "房间总数：" + item.getRoomCount());
        // Adding "" turns the counts into strings. An int passed to setText would be taken as a
        // string resource id.
        helper.setText(R.id.tv_out, item.getRentOut() + "");
        helper.setText(R.id.tv_empty, item.getInIdle() + "");
        helper.setText(R.id.tv_over, item.getExpire() + "");
        helper.setText(R.id.tv_receivable, item.getReceivable());
        helper.setText(R.id.tv_accepted, item.getReceived());
        helper.setText(R.id.tv_due, item.getUncollected());
    }
}

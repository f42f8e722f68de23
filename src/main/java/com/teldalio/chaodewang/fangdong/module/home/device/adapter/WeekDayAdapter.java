/*
 * Binds each WeekDayInfo to one radio-style control showing its name and checked state. The
 * control is registered as a child click target, so the host can toggle the day.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.WeekDayInfo;

import java.util.List;

public class WeekDayAdapter extends BaseQuickAdapter<WeekDayInfo, BaseViewHolder> {
    public WeekDayAdapter(List<WeekDayInfo> data) {
        super(R.layout.item_week_day_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekDayInfo item) {
        helper.addOnClickListener(R.id.rb);
        helper.setText(R.id.rb, item.getName());
        helper.setChecked(R.id.rb, item.isChecked());
    }
}

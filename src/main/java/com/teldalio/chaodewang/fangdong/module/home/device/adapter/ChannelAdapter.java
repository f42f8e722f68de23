/*
 * Shows each ChannelInfo as a radio button with its name and checked state, and forwards taps on
 * the button to the item-child click listener.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.ChannelInfo;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public ChannelAdapter(List<ChannelInfo> data) {
        super(R.layout.item_channel_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {

        //单击事件
        helper.addOnClickListener(R.id.rb);
        helper.setText(R.id.rb, item.getName());
        // The model flag is reapplied on every bind, so a visual toggle that is not written back
        // to ChannelInfo is lost when the row is rebound.
        helper.setChecked(R.id.rb, item.isChecked());
    }
}

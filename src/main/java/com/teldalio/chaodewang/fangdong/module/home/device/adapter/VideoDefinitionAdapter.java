/*
 * Lists video definition choices using the week-day row layout, binding each name and checked flag
 * to one radio-style control. Changing the selection is left to the host's child click handler.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.VideoDefinitionInfo;

import java.util.List;

/**
 * 视频清晰度
 */
public class VideoDefinitionAdapter extends BaseQuickAdapter<VideoDefinitionInfo, BaseViewHolder> {
    public VideoDefinitionAdapter(List<VideoDefinitionInfo> data) {
        super(R.layout.item_week_day_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDefinitionInfo item) {
        // The control is registered as a child click target, so taps reach the host's item child
        // click listener.
        helper.addOnClickListener(R.id.rb);
        helper.setText(R.id.rb, item.getName());
        helper.setChecked(R.id.rb, item.isChecked());
    }
}

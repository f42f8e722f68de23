/*
 * Fills a popup menu with named entries that each carry an icon, showing a bottom divider under
 * every row except the last.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineInfo;

import java.util.List;

public class DeviceTopAdapter extends BaseQuickAdapter<MineInfo, BaseViewHolder> {

    public DeviceTopAdapter(List<MineInfo> data) {
        super(R.layout.item_device_pop_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageResource(R.id.iv_icon,item.getResId());
        // Example: with three items, positions 0 and 1 show line_bottom and position 2 hides it.
        if (helper.getLayoutPosition()==getItemCount()-1){
            helper.setGone(R.id.line_bottom,false);
        }else{
            helper.setGone(R.id.line_bottom,true);
        }
    }

}

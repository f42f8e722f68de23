/*
 * Fills item_mine rows from MineInfo items, each showing an icon and a name; BaseQuickAdapter
 * inflates and recycles the rows, so convert only sets these two views.
 */
package com.teldalio.chaodewang.fangdong.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineInfo;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineInfo, BaseViewHolder> {

    public MineAdapter(List<MineInfo> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineInfo item) {
        // getResId goes straight to setImageResource, so it must hold a drawable resource id.
        helper.setImageResource(R.id.iv, item.getResId());
        helper.setText(R.id.tv_name, item.getName());
    }
}

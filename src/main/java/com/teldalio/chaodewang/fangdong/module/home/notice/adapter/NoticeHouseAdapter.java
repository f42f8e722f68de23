/*
 * Shows the houses a notice can target; each row has the house name and a checked or unchecked
 * icon.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;

import java.util.List;

public class NoticeHouseAdapter extends BaseQuickAdapter<HouseChooseInfo, BaseViewHolder> {

    public NoticeHouseAdapter(List<HouseChooseInfo> data) {
        super(R.layout.item_notice_house_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseChooseInfo item) {
        // Taps on the row's layout view go to the adapter's child-click listener. The icon is read
        // from isCheck only when a row is bound, so the row must be rebound after the flag
        // changes.
        baseViewHolder.addOnClickListener(R.id.layout);
        baseViewHolder.setText(R.id.tv_name, item.getHouseName());
        baseViewHolder.setImageResource(R.id.iv, item.isCheck() ? R.drawable.icon_checked_25 : R.drawable.icon_normal_25);
    }
}

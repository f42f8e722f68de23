/*
 * Renders each BillStatusInfo as a clickable name, colored by whether it is selected.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillStatusInfo;

import java.util.List;

public class BillStatusAdapter extends BaseQuickAdapter<BillStatusInfo, BaseViewHolder> {

    public BillStatusAdapter(List<BillStatusInfo> infos) {
        super(R.layout.item_bill_status, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillStatusInfo item) {
        // Registers tv_name for item-child clicks, so the owner's OnItemChildClickListener
        // receives taps on it.
        helper.addOnClickListener(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set a color, so a recycled row never keeps the selected color of an
        // earlier item.
        if(item.isSelect()){
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.house_tab_selected_color));
        }else{
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.house_tab_normal_color));
        }
    }
}

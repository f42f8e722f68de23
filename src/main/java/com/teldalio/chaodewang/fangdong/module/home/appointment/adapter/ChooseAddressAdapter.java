/*
 * Binds each AddressInfo to an address-choice row, filling the title and address text and showing
 * a check mark on entries flagged as checked.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AddressInfo;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
    public ChooseAddressAdapter(List<AddressInfo> dataList) {
        super(R.layout.item_choose_address_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_address, item.getAddress());
        // setGone shows iv_check when isCheck is true and otherwise removes it from the layout, so
        // unchecked rows leave no empty space for the icon.
        helper.setGone(R.id.iv_check, item.isCheck());
    }
}

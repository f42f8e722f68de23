/*
 * Renders one row per renter: name, a role label, "houseName-roomNumber" and telephone. The enter
 * button is registered as a child click target for the owner's listener.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterManageInfo;

import java.util.List;

public class RenterManageListAdapter extends BaseQuickAdapter<RenterManageInfo, BaseViewHolder> {

    public RenterManageListAdapter(List<RenterManageInfo> data) {
        super(R.layout.item_renter_manage_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenterManageInfo item) {
        helper.addOnClickListener(R.id.tv_enter);
        helper.setText(R.id.tv_renterName, item.getName());
        // Only an exact "tenant" value gets the first label; any other type, including null, gets
        // the second.
        helper.setText(R.id.tv_renterType, "tenant".equals(item.getRenterType()) ? "(承租人)" : "(同住人)");
        helper.setText(R.id.tv_roomName, item.getHouseName() + "-" + item.getRoomNumber());
        helper.setText(R.id.tv_telephone, item.getTelephone());
    }

}

/*
 * Shows one rent-history row per past lease: the first renter's name and phone, the lease period
 * and the move-out date.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;

import java.util.List;

public class RentHistoryAdapter extends BaseQuickAdapter<RentInfo, BaseViewHolder> {

    public RentHistoryAdapter(List<RentInfo> data) {
        super(R.layout.item_rent_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentInfo item) {
        // Only the first renter is shown. A null or empty renter list clears the name and phone.
        if (item.getRenterList() != null && item.getRenterList().size() > 0) {
            helper.setText(R.id.tv_name, item.getRenterList().get(0).getName());
            helper.setText(R.id.tv_phone, item.getRenterList().get(0).getTelephone());
        } else {
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_phone, "");
        }
        // Dates are joined as given, so a null start, end or quit date prints as the text null.
        helper.setText(R.id.tv_rent_date, "租约时间：" + item.getStartDate() + "~" + item.getEndDate());
        helper.setText(R.id.tv_exit_date, "退租时间：" + item.getQuitDate());
    }
}

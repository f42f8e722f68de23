/*
 * Binds each billing cycle to a list row, showing its start and end dates joined by a tilde in one
 * text view.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;

import java.util.List;

public class BottomBillAdapter extends BaseQuickAdapter<CycleInfo, BaseViewHolder> {

    public BottomBillAdapter(List<CycleInfo> data) {
        super(R.layout.item_bottom_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CycleInfo item) {
        // The dates are concatenated as given, so a null date prints as the text null.
        helper.setText(R.id.tv_name, item.getStartDate() + "~" + item.getEndDate());
    }

}

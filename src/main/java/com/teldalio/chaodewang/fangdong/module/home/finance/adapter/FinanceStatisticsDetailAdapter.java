/*
 * Binds each finance detail entry to a row of the item_finance_statistics_detail layout. Each row
 * shows the house, room and renter joined with hyphens, the signed money and the bill date.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceDetailInfo;

import java.util.List;

public class FinanceStatisticsDetailAdapter extends BaseQuickAdapter<FinanceDetailInfo.FinanceDetailBean, BaseViewHolder> {


    public FinanceStatisticsDetailAdapter(List<FinanceDetailInfo.FinanceDetailBean> data) {
        super(R.layout.item_finance_statistics_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinanceDetailInfo.FinanceDetailBean item) {
        // Parts are joined in the order house, room, renter; for example house "A", room "101" and
        // renter "B" give "A-101-B".
        helper.setText(R.id.tv_name, item.getHouseName() + "-" + item.getRoomNumber() + "-" + item.getRenterName());
        // Uses the same sign rule as the summary adapter: a plus is added only when the text has
        // no minus anywhere in it.
        helper.setText(R.id.tv_money, item.getMoney().contains("-") ? item.getMoney() : ("+" + item.getMoney()));
        helper.setText(R.id.tv_date, item.getBillDate());
    }
}

/*
 * Binds each finance statistics entry to a row of the item_finance_statistics layout, showing the
 * entry's item name and its money with a sign.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceInfo;

import java.util.List;

public class FinanceStatisticsAdapter extends BaseQuickAdapter<FinanceInfo.FinanceBean, BaseViewHolder> {

    public FinanceStatisticsAdapter(List<FinanceInfo.FinanceBean> data) {
        super(R.layout.item_finance_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinanceInfo.FinanceBean item) {
        helper.setText(R.id.tv_name, item.getItem());
        // Money text that contains a minus anywhere is shown as is; otherwise a plus is put in
        // front, so "150" shows as "+150" and "-80" stays "-80".
        helper.setText(R.id.tv_money, item.getMoney().contains("-") ? item.getMoney() : ("+" + item.getMoney()));
    }
}

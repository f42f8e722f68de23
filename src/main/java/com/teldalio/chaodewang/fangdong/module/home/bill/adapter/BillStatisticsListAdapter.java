/*
 * Binds each BillInfo to a bill-statistics row. The row shows "house-room-renter", a date line,
 * and a status label with a text and color chosen by the bill status. Quit bills show the quit
 * date and other bills show the rent period. The status label is reset on every bind, so only the
 * listed statuses show one.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

/**
 * @Description:账单统计列表
 */

public class BillStatisticsListAdapter extends BaseQuickAdapter<BillInfo, BaseViewHolder> {

    public BillStatisticsListAdapter(List<BillInfo> data) {
        super(R.layout.item_bill_statistics_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillInfo item) {
        // A null part is printed as "null" by string concatenation.
        helper.setText(R.id.tv_name, item.getHouseName() + "-" + item.getRoomNumber() + "-"+ item.getRenterName());
        // Calling equals on the literal lets a null bill type fall through to the rent-period
        // line.
        if("quitBill".equals(item.getBillType())){
            helper.setText(R.id.tv_date, "退租日期： " + item.getQuitDate());
        }else{
            helper.setText(R.id.tv_date, "收租周期： " + item.getStartDate() + "~" + item.getEndDate());
        }
        // Only the status strings listed below set tv_status; an empty or other status leaves it
        // cleared, so a recycled holder does not keep its earlier text and background.
        helper.setText(R.id.tv_status, "");
        // Resource 0 removes the background.
        helper.setBackgroundRes(R.id.tv_status, 0);
        // The empty check also keeps a null status out of the switch, which would throw
        // NullPointerException when switching on a null String.
        if (!Utils.isEmpty(item.getBillStatus())) {
            switch (item.getBillStatus()) {
                case "settlement":
                    helper.setText(R.id.tv_status, "待结算");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_fe9275_solid_r4);
                    break;
                case "collectRents":
                    helper.setText(R.id.tv_status, "待收租");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_ffb56b_solid_r4);
                    break;
                case "complete":
                    helper.setText(R.id.tv_status, "已收租");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_80aaff_solid_r4);
                    break;
                case "unClear":
                    helper.setText(R.id.tv_status, "未清算");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_20e1c6_solid_r4);
                    // "unClear" overrides the date line whatever the bill type. For example, a
                    // rent bill with this status shows its quit date instead of its rent period.
                    helper.setText(R.id.tv_date, "退租日期：" + item.getQuitDate());
                    break;
                case "clear":
                    helper.setText(R.id.tv_status, "已清算");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_80aaff_solid_r4);
                    break;
                case "cancel":
                    helper.setText(R.id.tv_status, "已取消");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_e5_solid_r4);
                    break;
            }
        }
    }
}

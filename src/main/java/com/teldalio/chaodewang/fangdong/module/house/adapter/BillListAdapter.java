/*
 * Fills one item_bill_list row from a BillInfo: the bill name, a date line and a status badge. A
 * bill of type "quitBill" shows its quit date, and any other type shows its rent period as
 * start~end. The badge text and background come from the bill status code. An empty or unmatched
 * status leaves the badge blank. The "unClear" status also replaces the date line with the quit
 * date, whatever the bill type.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<BillInfo, BaseViewHolder> {

    public BillListAdapter(List<BillInfo> data) {
        super(R.layout.item_bill_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillInfo item) {
        helper.setText(R.id.tv_name, item.getBillName());
        // The type check uses "quitBill".equals, so a null bill type falls to the rent-period
        // branch instead of throwing.
        if ("quitBill".equals(item.getBillType())) {
            helper.setText(R.id.tv_bill_date, "退租日期：" + item.getQuitDate());
        } else {
            helper.setText(R.id.tv_bill_date, "收租周期：" + item.getStartDate()
                    + "~" + item.getEndDate());
        }
        // When Utils.isEmpty holds, or the status matches no case, tv_status stays cleared, so a
        // recycled holder does not keep its earlier text and background.
        helper.setText(R.id.tv_status, "");
        helper.setBackgroundRes(R.id.tv_status, 0);
        if (!Utils.isEmpty(item.getBillStatus())) {
            //已取消 cancel
            // 未清算 unClear
            //    已清算 clear
            //   完成 complete
            //  未收租 collectRents
            //   未结算 settlement
            switch (item.getBillStatus()) {
                // Several statuses share backgrounds: "collectRents" and "unClear" use
                // bg_ff8585_solid_r4, and "complete" and "clear" use bg_80aaff_solid_r4.
                case "settlement":  //未结算，待结算
                    helper.setText(R.id.tv_status, "待结算");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_ffb56b_solid_r4);
                    break;
                case "collectRents":  //未收租，待收租
                    helper.setText(R.id.tv_status, "待收租");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_ff8585_solid_r4);
                    break;
                case "complete":  //完成，已收租
                    helper.setText(R.id.tv_status, "已收租");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_80aaff_solid_r4);
                    break;
                case "unClear": //未清算
                    helper.setText(R.id.tv_status, "未清算");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_ff8585_solid_r4);
                    // This overrides the date line set above. For example, an "unClear" bill of a
                    // non-quit type still shows the quit date.
                    helper.setText(R.id.tv_bill_date, "退租日期：" + item.getQuitDate());
                    break;
                case "clear": //已清算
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

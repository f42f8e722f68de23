/*
 * Renders capital-flow records into item_withdraw_list rows. Each row gets a signed amount with
 * the currency sign and the add time with its last three characters cut off. It also gets a label
 * chosen by flow type and, for withdrawals, a coloured status. The top divider is hidden only on
 * the first row.
 */
package com.teldalio.chaodewang.fangdong.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashListInfo;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.util.List;

public class WithdrawListAdapter extends BaseQuickAdapter<WithdrawCashListInfo, BaseViewHolder> {

    public WithdrawListAdapter(List<WithdrawCashListInfo> data) {
        super(R.layout.item_withdraw_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawCashListInfo item) {
        //金额
        if (!Utils.isEmpty(item.getMoney())) {
            // Positive values use the plain form "￥12.5"; tv_money is set only when the amount
            // parses as a double.
            String money = String.format("￥%s", item.getMoney());
            if (Utils.isDouble(item.getMoney())) {
                //负数时去掉原有负号，放在￥前面
                helper.setText(R.id.tv_money, Double.parseDouble(item.getMoney()) < 0 ? String.format("-￥%s", item.getMoney().trim().substring(1)) : money);
            }
        }
        //时间
        if (item.getAddTime().length() > 3) {
            helper.setText(R.id.tv_date, item.getAddTime().substring(0, item.getAddTime().length() - 3));
        }
        if (item.getCapitalFlowType() != null) {
            // Types other than the four listed leave tv_name as it was. Only withdraw sets
            // tv_status, and any status other than success or fail, null included, shows in red as
            // 处理中.
            switch (item.getCapitalFlowType()) {
                case "withdraw"://提现
                    helper.setText(R.id.tv_name, "余额提现");
                    if ("success".equals(item.getBusinessStatus())) {
                        helper.setText(R.id.tv_status, "提现成功");
                        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                    } else if ("fail".equals(item.getBusinessStatus())) {
                        helper.setText(R.id.tv_status, "提现失败");
                        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                    } else {
                        helper.setText(R.id.tv_status, "处理中");
                        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red_ff6666));
                    }
                    break;
                case "offLease":
                case "rentCollection"://账单收入
                    helper.setText(R.id.tv_name, "账单收入");
                    break;
                case "commission"://服务费返利
                    helper.setText(R.id.tv_name, "设备服务费返利");
                    break;
            }
        }
        //第一条记录隐藏顶部分割线
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.line_top, false);
        } else {
            helper.setGone(R.id.line_top, true);
        }
    }
}

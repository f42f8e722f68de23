/*
 * Renders one day's log entries inside LogListAdapter's nested list, showing time, telephone and
 * operation type. It hides the left timeline line on the final entry so the line ends at the last
 * row.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;

import java.util.List;

public class LogListChildAdapter extends BaseQuickAdapter<OperateLogInfo.OperateLogDtoListBean, BaseViewHolder> {
    LogListChildAdapter(List<OperateLogInfo.OperateLogDtoListBean> data) {
        super(R.layout.item_log_list_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperateLogInfo.OperateLogDtoListBean item) {
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_phone, item.getTelephone());
        helper.setText(R.id.tv_status, item.getOperateType());

        // The last entry is found by comparing the adapter position with getItemCount() - 1; only
        // that row drops its line.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.line_left, false);
        } else {
            helper.setGone(R.id.line_left, true);
        }
    }
}

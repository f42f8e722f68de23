/*
 * Shows operation logs grouped by date. Each OperateLogInfo row holds its date and a nested
 * RecyclerView, which gets a fresh LogListChildAdapter over that day's entries on every bind. The
 * nested list does not scroll itself, so the outer list handles scrolling.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;

import java.util.ArrayList;
import java.util.List;

public class LogListAdapter extends BaseQuickAdapter<OperateLogInfo, BaseViewHolder> {
    public LogListAdapter(List<OperateLogInfo> data) {
        super(R.layout.item_log_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperateLogInfo item) {

        helper.setText(R.id.tv_date, item.getDate());

        RecyclerView mRecyclerView = helper.getView(R.id.list);
        // Vertical scrolling is disabled on the nested list so touches scroll the outer list
        // instead.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // The entries are copied into a new list, so the child adapter does not share the entity's
        // list.
        List<OperateLogInfo.OperateLogDtoListBean> childList = new ArrayList<>(item.getOperateLogDtoList());
        mRecyclerView.setAdapter(new LogListChildAdapter(childList));
    }
}

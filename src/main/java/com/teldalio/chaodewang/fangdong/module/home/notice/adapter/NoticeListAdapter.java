/*
 * Binds each notice to a row of the notice list, showing its title and add time exactly as the
 * item's strings give them, with no formatting.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeListAdapter(List<NoticeInfo> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoticeInfo item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        baseViewHolder.setText(R.id.tv_time, item.getAddTime());
    }
}

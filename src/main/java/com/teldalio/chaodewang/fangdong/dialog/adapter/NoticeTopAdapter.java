/*
 * Fills a popup list with plain text options, hiding the bottom divider on the last row.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;

import java.util.List;

public class NoticeTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NoticeTopAdapter(List<String> data) {
        super(R.layout.item_notice_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // Example: with two options, position 0 shows line_bottom, and position 1, which equals
        // getItemCount() minus one, hides it.
        if (helper.getLayoutPosition()==getItemCount()-1){
            helper.setGone(R.id.line_bottom,false);
        }else{
            helper.setGone(R.id.line_bottom,true);
        }
    }

}

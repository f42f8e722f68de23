/*
 * Binds BindHouseInfo entries to item_bind_house_list rows: each row shows the name, greyed out
 * when the entry is disabled, plus a checked or unchecked icon and a bottom divider.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.BindHouseInfo;

import java.util.List;

public class BindHouseAdapter extends BaseQuickAdapter<BindHouseInfo, BaseViewHolder> {

    public BindHouseAdapter(List<BindHouseInfo> data) {
        super(R.layout.item_bind_house_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindHouseInfo item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name, item.isDisable()? mContext.getResources().getColor(R.color.bind_house_disable): mContext.getResources().getColor(R.color.text_color_normal));

        // setGone removes the icon (GONE) for disabled entries, so only selectable rows show a
        // check state.
        helper.setGone(R.id.iv, !item.isDisable());
        helper.setImageResource(R.id.iv, item.isChecked()?R.drawable.icon_checked_25:R.drawable.icon_normal_25);

        //底部分割线是否隐藏
        if (helper.getLayoutPosition() == (getItemCount() -1)) {
            // Only the row at the final adapter position hides its divider; with 3 items that is
            // position 2.
            helper.setVisible(R.id.line_bottom, false);

        } else {
            helper.setVisible(R.id.line_bottom, true);

        }
    }
}

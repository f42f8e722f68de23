/*
 * Lists a room's renters with a normal icon, treating a row whose name equals the add_renter
 * string as an add entry drawn with its own icon and colour.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;

import java.util.List;

public class BottomRoomRenterAdapter extends BaseQuickAdapter<RenterInfo, BaseViewHolder> {

    public BottomRoomRenterAdapter(List<RenterInfo> data) {
        super(R.layout.item_bottom_room_renter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenterInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The add entry is recognised only by its name matching the localised string, and both
        // branches set icon and colour so recycled rows are reset.
        if (mContext.getString(R.string.add_renter).equals(item.getName())) {
            helper.setImageResource(R.id.iv_img, R.mipmap.icon_renter_add);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_add_color));
        } else {
            helper.setImageResource(R.id.iv_img, R.mipmap.icon_renter_normal);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_normal));
        }
    }

}

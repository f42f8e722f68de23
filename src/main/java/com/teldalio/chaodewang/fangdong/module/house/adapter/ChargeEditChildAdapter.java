/*
 * Draws one room cell for ChargeEditAdapter and marks its name as clickable for the parent's
 * handler. A rented badge appears for rooms that are rented out or expired. The cell colours come
 * from the room's setting status string rather than its check flag, so the parent must keep that
 * status in step whenever it toggles a room.
 */
package com.teldalio.chaodewang.fangdong.module.house.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;

import java.util.List;

public class ChargeEditChildAdapter extends BaseQuickAdapter<RoomChooseInfo.FloorRoomListBean, BaseViewHolder> {
    ChargeEditChildAdapter(List<RoomChooseInfo.FloorRoomListBean> data) {
        super(R.layout.item_charge_choose_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChooseInfo.FloorRoomListBean item) {
        helper.addOnClickListener(R.id.tv_name);
        // The badge shows only when the room status is exactly "rentOut" or "expire".
        if ("rentOut".equals(item.getRoomStatus()) || "expire".equals(item.getRoomStatus())) {
            //已出租
            helper.setGone(R.id.tv_status, true);
        } else {
            helper.setGone(R.id.tv_status, false);
        }
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getRoomNumber());
        // "darkGrey" gives the grey configured style and "brightColor" gives the app-colour
        // selected style. Any other value, including "lightGrey" and null, falls through to the
        // normal unselected style.
        if ("darkGrey".equals(item.getSettingStatus())) {
            //已配置
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
            tv_name.setBackgroundResource(R.drawable.bg_cc_solid_r4);
        } else {
            if ("brightColor".equals(item.getSettingStatus())) {
                //选中
                tv_name.setTextColor(mContext.getResources().getColor(R.color.app_color));
                tv_name.setBackgroundResource(R.drawable.bg_app_solid_stroke_r4);
            } else {
                //未选中
                tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
                tv_name.setBackgroundResource(R.drawable.bg_f6_solid_r4);
            }
        }
    }
}

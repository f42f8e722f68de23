/*
 * Renders one room row under a house source: its room number and a publish-status label. The
 * label's text, colour and weight depend on publishFlag and roomStatus.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;

import java.util.List;

public class HouseSourceChildAdapter extends BaseQuickAdapter<HouseSourceInfo.RoomBean, BaseViewHolder> {
    HouseSourceChildAdapter(List<HouseSourceInfo.RoomBean> dataList) {
        super(R.layout.item_house_source_child, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSourceInfo.RoomBean item) {
        helper.setText(R.id.tv_roomNumber, item.getRoomNumber());
        // Published rooms get a bold red label. A published room that is rented out gets the
        // re-let-and-published wording instead of the plain published text.
        if ("publish".equals(item.getPublishFlag())) {
            if ("rentOut".equals(item.getRoomStatus())) {
                helper.setText(R.id.tv_roomStatus, "重新出租,已发布");
            } else {
                helper.setText(R.id.tv_roomStatus, "已发布");
            }
            helper.setTextColor(R.id.tv_roomStatus, mContext.getResources().getColor(R.color.red_fa4e44));
            helper.setTypeface(R.id.tv_roomStatus, Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Unpublished rooms get a normal grey label. A rented-out unpublished room shows an
            // empty label, and any other unpublished room shows the unpublished text. Only the
            // exact strings publish and rentOut match, so null falls to the else branches.
            if ("rentOut".equals(item.getRoomStatus())) {
                helper.setText(R.id.tv_roomStatus, "");
            } else {
                helper.setText(R.id.tv_roomStatus, "未发布");
            }
            helper.setTextColor(R.id.tv_roomStatus, mContext.getResources().getColor(R.color.text_color_gray));
            helper.setTypeface(R.id.tv_roomStatus, Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The last row hides its divider but keeps its space. For example, with 3 rooms only
        // position 2 hides it. Both branches set the value because holders are recycled.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }
    }
}

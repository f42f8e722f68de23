/*
 * Fills item_order_list rows with an OrderInfo's number, pay time, meal name, amount, room
 * capacity, validity range and meal status, each after a fixed Chinese label. The status sets both
 * the text and its colour, and isShowAddCapacity decides whether the add button and its divider
 * appear. Taps on that button reach the adapter's child-click listener.
 */
package com.teldalio.chaodewang.fangdong.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderListAdapter(List<OrderInfo> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // Registering btn_add sends its taps to the adapter's OnItemChildClickListener, along with
        // this row's position.
        helper.addOnClickListener(R.id.btn_add);
        helper.setText(R.id.tv_orderNumber, "订单编号:  " + item.getOrderNumber());
        helper.setText(R.id.tv_payTime, "支付时间:  " + item.getPayTime());
        helper.setText(R.id.tv_mealName, "套餐类型:  " + item.getMealName());
        helper.setText(R.id.tv_payMoney, "套餐金额:  ￥" + item.getPayMoney());
        // -1 marks unlimited capacity and is shown as 不限房间数; any other value prints as a count, so
        // 3 becomes "3间".
        String roomCapacity = -1 == item.getRoomCapacity() ? "不限房间数" : item.getRoomCapacity() + "间";
        helper.setText(R.id.tv_roomCapacity, "房间容量:  " + roomCapacity);
        helper.setText(R.id.tv_mealDate, "有效时间:  " + item.getStartDate() + "~" + item.getEndDate());
        // The constant is on the left of each comparison, so a null status falls through to the
        // last branch and shows as 已使用, like any unknown value.
        if ("unUse".equals(item.getMealStatus())) {
            helper.setText(R.id.tv_mealStatus, "未使用");
            helper.setTextColor(R.id.tv_mealStatus, mContext.getResources().getColor(R.color.red_ff6666));
        } else if ("inUse".equals(item.getMealStatus())) {
            helper.setText(R.id.tv_mealStatus, "使用中");
            helper.setTextColor(R.id.tv_mealStatus, mContext.getResources().getColor(R.color.app_color));
        } else {
            helper.setText(R.id.tv_mealStatus, "已使用");
            helper.setTextColor(R.id.tv_mealStatus, mContext.getResources().getColor(R.color.text_color_gray));
        }
        // setGone(id, true) shows the view, so the divider line2 and btn_add appear only when the
        // flag is true.
        if (item.isShowAddCapacity()) {
            helper.setGone(R.id.line2, true);
            helper.setGone(R.id.btn_add, true);
        } else {
            helper.setGone(R.id.line2, false);
            helper.setGone(R.id.btn_add, false);
        }
    }
}

/*
 * Draws one payment option inside a meal group: its price, a pay-period title and unit, and a
 * check icon whose image marks it as disabled, checked or unchecked. The package-private
 * constructor limits creation to this package, where the group adapter builds one for each bound
 * row.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;

import java.util.List;

public class BottomDeviceServiceMealChildAdapter extends BaseQuickAdapter<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean, BaseViewHolder> {

    BottomDeviceServiceMealChildAdapter(List<DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean> childList) {
        super(R.layout.item_bottom_device_service_meal_child, childList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceServiceMealInfo.DeviceMealNameListBean.DeviceMealListBean item) {
        // This registers the check icon as a child-click source, which is what lets the group
        // adapter's item-child listener receive option taps.
        helper.addOnClickListener(R.id.iv_check);
        helper.setText(R.id.tv_price, item.getServicePrice());
        //year 年付  month 月付
        if ("year".equals(item.getPayType())) {
            helper.setText(R.id.tv_price_title, "年付");
            helper.setText(R.id.tv_price_unit, "元/年");
        } else if ("month".equals(item.getPayType())) {
            helper.setText(R.id.tv_price_title, "月付");
            helper.setText(R.id.tv_price_unit, "元/月");
        }
        // Disabled options get greyed text and the unable icon whatever isCheck holds; enabled
        // ones pick the checked or normal icon.
        if (item.isDisable()) {
            helper.setTextColor(R.id.tv_price_title, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setTextColor(R.id.tv_price_unit, mContext.getResources().getColor(R.color.text_color_b7babf));
            helper.setImageResource(R.id.iv_check, R.drawable.icon_checked_unable_23);
        } else {
            helper.setTextColor(R.id.tv_price_title, mContext.getResources().getColor(R.color.text_color_gray_dark));
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.device_list_close));
            helper.setTextColor(R.id.tv_price_unit, mContext.getResources().getColor(R.color.text_color_normal));
            if (item.isCheck()) {
                //选中
                helper.setImageResource(R.id.iv_check, R.drawable.icon_checked_25);
            } else {
                helper.setImageResource(R.id.iv_check, R.drawable.icon_normal_25);
            }
        }
    }
}

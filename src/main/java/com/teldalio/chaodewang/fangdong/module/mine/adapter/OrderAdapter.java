/*
 * Binds MealInfo duration options into item_order rows that the user can select. Each row shows
 * the option's name and its discount, scaled from a fraction to tenths with 折 appended, and a
 * highlighted border while the item is checked. An option whose discount equals 1 shows only a
 * name.
 */
package com.teldalio.chaodewang.fangdong.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.MealInfo;
import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<MealInfo.MealDurationListBean, BaseViewHolder> {

    public OrderAdapter(List<MealInfo.MealDurationListBean> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealInfo.MealDurationListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_name2, item.getName());
        // A discount of "0.85" times 10 gives 8.50, which toStripZeroString formats before 折 is
        // appended; an empty discount becomes "0", and a non-numeric one makes the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal one = new BigDecimal(10);
        BigDecimal two = new BigDecimal(Utils.isEmpty(item.getDiscount()) ? "0" : item.getDiscount());
        String discount = BigDecimalUtils.toStripZeroString(two.multiply(one));
        helper.setText(R.id.tv_discount, discount + "折");
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.layout, R.drawable.bg_app_solid_stroke_r4);
        } else {
            helper.setBackgroundRes(R.id.layout, R.drawable.bg_cc_stroke_r4);
        }
        // compareTo is used instead of equals, so "1.00" also counts as 1. setGone(id, true) makes
        // a view visible, so tv_name2 shows alone here and the other two are hidden.
        if (two.compareTo(new BigDecimal(1)) == 0) {//折扣是1时，只显示名称，不显示折扣
            helper.setGone(R.id.tv_name2, true);
            helper.setGone(R.id.tv_name, false);
            helper.setGone(R.id.tv_discount, false);
        } else {
            helper.setGone(R.id.tv_name, true);
            helper.setGone(R.id.tv_discount, true);
            helper.setGone(R.id.tv_name2, false);
        }
    }
}

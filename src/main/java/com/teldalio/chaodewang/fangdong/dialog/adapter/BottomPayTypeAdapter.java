/*
 * Lists payment methods, styling the checked one in bold app colour with a check icon and the rest
 * in normal weight and colour.
 */
package com.teldalio.chaodewang.fangdong.dialog.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayTypeInfo;

import java.util.List;

public class BottomPayTypeAdapter extends BaseQuickAdapter<PayTypeInfo, BaseViewHolder> {

    public BottomPayTypeAdapter(List<PayTypeInfo> data) {
        super(R.layout.item_bottom_pay_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeInfo item) {
        helper.setText(R.id.tv_name, item.getPayName());
        // Typeface, colour and image are set on both branches, so a recycled row never keeps the
        // previous item's style.
        helper.setTypeface(R.id.tv_name, item.isCheck() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        helper.setTextColor(R.id.tv_name, item.isCheck() ? mContext.getResources().getColor(R.color.app_color) : mContext.getResources().getColor(R.color.text_color_normal));
        // Unchecked rows get the transparent colour resource as their image, which clears any
        // check icon a recycled row may have shown.
        helper.setImageResource(R.id.iv, item.isCheck() ? R.drawable.icon_checked_16 : R.color.transparent);
    }

}

/*
 * Binds configuration tag chips. A selected tag is drawn in the app colour and bold, otherwise in
 * normal colour and weight. The tag's type decides which of three layouts is shown: the add
 * button, a checkable system tag, or a custom tag that also offers delete. Taps on the chip and on
 * its delete icon are sent to the host through child-click listeners.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;

import java.util.List;

/**
 * 描述：公共配置适配器
 */
public class HouseTagAdapter extends BaseQuickAdapter<HouseSourceSetInfo.ShowTagsListBean, BaseViewHolder> {
    public HouseTagAdapter(List<HouseSourceSetInfo.ShowTagsListBean> data) {
        super(R.layout.item_house_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSourceSetInfo.ShowTagsListBean item) {
        // Both ids are registered, so the host tells select taps from delete taps by the clicked
        // view id.
        helper.addOnClickListener(R.id.layout);
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name, item.isSelectedStatus() ? mContext.getResources().getColor(R.color.app_color) : mContext.getResources().getColor(R.color.text_color_normal));
        helper.setTypeface(R.id.tv_name, item.isSelectedStatus() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // ADD shows only the add layout. SYSTEM shows the check mark when selected but never the
        // delete icon. Any other type is treated as custom: it shows the delete icon, plus the
        // check mark when selected.
        if (item.getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.ADD) {
            //添加类型
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.layout_check, false);
            helper.setGone(R.id.layout_add, true);
        } else {
            if (item.getType() == HouseSourceSetInfo.ShowTagsListBean.HouseTagType.SYSTEM) {
                //系统类型
                helper.setGone(R.id.iv_delete, false);
                helper.setGone(R.id.layout_check, item.isSelectedStatus());
                helper.setGone(R.id.layout_add, false);
            } else {
                //自定义类型
                helper.setGone(R.id.iv_delete, true);
                helper.setGone(R.id.layout_check, item.isSelectedStatus());
                helper.setGone(R.id.layout_add, false);
            }
        }
    }
}

/*
 * Shows a house facility's name and icon. isSelectedStatus chooses between the selected and
 * unselected image URL and text colour.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;

import java.util.List;

public class HouseDetailFacilityAdapter extends BaseQuickAdapter<HouseSourceSetInfo.FacilitiesListBean, BaseViewHolder> {
    public HouseDetailFacilityAdapter(List<HouseSourceSetInfo.FacilitiesListBean> dataList) {
        super(R.layout.item_house_detail_facility, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSourceSetInfo.FacilitiesListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set the image and the colour, so a recycled row that changes selection
        // state never keeps the other state's look. The colours are read from the context's
        // resources.
        if (item.isSelectedStatus()) {
            Glide.with(mContext).load(item.getSelectedImg())
                    .apply(new RequestOptions().centerCrop())
                    .into((ImageView) helper.getView(R.id.iv_logo));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_normal));
        } else {
            Glide.with(mContext).load(item.getUnSelectedImg())
                    .apply(new RequestOptions().centerCrop())
                    .into((ImageView) helper.getView(R.id.iv_logo));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_abacac));
        }
    }
}

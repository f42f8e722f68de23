/*
 * Renders one city name per row inside a letter group and hides the bottom divider on the final
 * row.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;

import java.util.List;

public class ChooseCityChildAdapter extends BaseQuickAdapter<CityInfo.CityListBean, BaseViewHolder> {


    ChooseCityChildAdapter(List<CityInfo.CityListBean> dataList) {
        super(R.layout.item_choose_city_child, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInfo.CityListBean item) {
        helper.setText(R.id.tv_name, item.getCityName());
        // The holder's layout position is compared with getItemCount() - 1, so with 5 cities only
        // position 4 hides line_bottom. setVisible(false) keeps the divider's space. Both branches
        // set the value because a recycled holder keeps the state of its last binding.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }
    }
}

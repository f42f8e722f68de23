/*
 * Shows city search results as rows of city names, each built by SpannerUtils from the name and
 * the current search keyword, using the app colour.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;
import com.teldalio.chaodewang.fangdong.util.SpannerUtils;

import java.util.List;

/**
 * 描述：城市搜索列表适配器
 */
public class SearchCityListAdapter extends BaseQuickAdapter<CityInfo.CityListBean, BaseViewHolder> {
    /**
     * Stays null until setKeyword is called. Setting it does not redraw existing rows, so the
     * caller must refresh the adapter afterwards.
     */
    private String keyword;

    public SearchCityListAdapter(List<CityInfo.CityListBean> data) {
        super(R.layout.item_search_address_list, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInfo.CityListBean item) {
        // The app colour, the city name and the keyword are passed to
        // SpannerUtils.stringUtilColor, and its result becomes the row text.
        helper.setText(R.id.tv_name, SpannerUtils.stringUtilColor(mContext.getResources().getColor(R.color.app_color), item.getCityName(), keyword));
    }
}

package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;

import java.util.List;

/**
 * Callbacks the city-choosing view implements: search results returned along with the keyword that
 * produced them, and the hot-city list. Presenter declares nothing.
 */
public class ChooseCityListContract {
    interface Presenter {
    }

    public interface View {
        // 获取搜索城市列表
        void getCityListSuc(String keyword, List<CityInfo> cityInfoList);

        // 获取热门城市
        void getHotCityListSuc(List<CityInfo.CityListBean> cityInfoList);
    }
}

/*
 * Groups cities under one first letter, with each CityListBean carrying a name and coordinates.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class CityInfo {

    private String firstLetter;
    private List<CityListBean> cityList;

    public String getFirstLetter() {
        return firstLetter;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public static class CityListBean {

        private String cityName;
        /**
         * Latitude and longitude are strings here, so they must be parsed before they can be used
         * as numbers.
         */
        private String latitude;
        private String longitude;

        public String getCityName() {
            return cityName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}

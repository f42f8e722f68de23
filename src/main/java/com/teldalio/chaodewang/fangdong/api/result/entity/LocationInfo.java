/*
 * Mirrors a reverse geocoding result: a raw address, a recommended formatted address, an adcode
 * and city, the town reference, a lat/lng point and nearby points of interest. @SerializedName
 * maps the service's snake_case keys onto camelCase fields, and unannotated fields match their key
 * by exact name. Every bean is read-only, so the object only reflects what was parsed.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 腾讯地图逆地址解析的 result，ChooseAddressFragment 读取它的字段
 */
public class LocationInfo {

    private String address;
    @SerializedName("formatted_addresses")
    private FormattedAddressesBean formattedAddresses;
    @SerializedName("ad_info")
    private AdInfoBean adInfo;
    @SerializedName("address_reference")
    private AddressReferenceBean addressReference;
    private LocationBean location;
    private List<PoiBean> pois;

    public String getAddress() {
        return address;
    }

    public FormattedAddressesBean getFormattedAddresses() {
        return formattedAddresses;
    }

    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    public AddressReferenceBean getAddressReference() {
        return addressReference;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * Nothing initializes pois, so it stays null when the response has no pois key.
     */
    public List<PoiBean> getPois() {
        return pois;
    }

    public static class FormattedAddressesBean {
        private String recommend;

        public String getRecommend() {
            return recommend;
        }
    }

    public static class AdInfoBean {
        private String adcode;
        private String city;

        public String getAdcode() {
            return adcode;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * town is the street (乡镇/街道) the point lies in; its id is the streetId the house keeps.
     */
    public static class AddressReferenceBean {
        private TownBean town;

        public TownBean getTown() {
            return town;
        }
    }

    /**
     * A sibling static class rather than one nested in AddressReferenceBean, so it is referenced
     * as LocationInfo.TownBean.
     */
    public static class TownBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Used both for the result's own location and for each PoiBean. lat and lng are primitive
     * doubles, so a missing key reads as 0.0, not null.
     */
    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class PoiBean {
        private String title;
        private String address;
        private LocationBean location;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public LocationBean getLocation() {
            return location;
        }
    }
}

package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 腾讯地图逆地址解析的 result，ChooseAddressFragment 读取它的字段
 */
public class LocationInfo {
}

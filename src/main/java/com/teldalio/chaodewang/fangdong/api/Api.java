/*
 * Base addresses of the three HTTP services the app calls, one constant each.
 */
package com.teldalio.chaodewang.fangdong.api;

public interface Api {
    String BASEADDRESS = "https://api.rental.example/";  //接口地址
    String EWELINK_ADDRESS = "https://cn-apia.coolkit.cn/";  //ewelink接口地址
    String MAP_ADDRESS = "https://apis.map.qq.com/";  //获取腾讯地图地址信息
}

/*
 * Declares the callbacks for a device-list screen: loading access-control devices, with isLoadMore
 * passed to the start callback, creating a device service meal order and paying it through
 * WxPayInfo, and the results of device operations, child control and the service-meal lookup.
 * updateSuc and childControlSuc carry the same arguments as their DeviceDetailCameraContract
 * counterparts.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;

import java.util.List;

public class DeviceListContract {

    interface Presenter {

    }

    public interface View {

        void getAccessControlListStart(boolean isLoadMore);

        void getAccessControlListSuc(List<AccessControlInfo> deviceList);

        void getAccessControlListFail();

        void addDeviceMealOrderStart();

        void addDeviceMealOrderSuc(OrderInfo orderInfo);

        void addDeviceMealOrderFail();

        void deviceMealOrderWxPaySuc(WxPayInfo entity);

        void deviceMealOrderWxPayFail();

        void updateSuc(String deviceId, String operateType, String channel);

        void childControlSuc(String deviceId, int child);

        void getDeviceServiceMealSuc(DeviceServiceMealInfo entity);
    }

}

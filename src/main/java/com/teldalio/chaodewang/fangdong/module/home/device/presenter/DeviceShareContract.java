/*
 * Declares the view callbacks for sharing devices: loading a list of DeviceHeldInfo, creating a
 * share that yields ShareInfo, and receiving WxConfigInfo. The configuration has only a success
 * callback, with no start or failure counterpart.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceHeldInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;

import java.util.List;

public class DeviceShareContract {

    public interface View{
        void getDeviceListStart();
        void getDeviceListSuc(List<DeviceHeldInfo> deviceList);
        void getDeviceListFail();
        void shareStart();
        void shareSuc(ShareInfo shareInfo);
        void shareFail();
        void getWxConfigSuc(WxConfigInfo wxConfigInfo);
    }

    interface Presenter{

    }
}

/*
 * Declares the view callbacks for a share's detail screen: loading DeviceShareInfo, deleting the
 * share and updating it. A successful update hands back a phoneNum string.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;

public class DeviceShareDetailContract {

    public interface View{
        void getDeviceShareInfoStart();
        void getDeviceShareInfoSuc(DeviceShareInfo deviceShareInfo);
        void getDeviceShareInfoFail();
        void deleteStart();
        void deleteSuc();
        void deleteFail();
        void updateStart();
        void updateSuc(String phoneNum);
        void updateFail();
    }

    interface Presenter{

    }
}

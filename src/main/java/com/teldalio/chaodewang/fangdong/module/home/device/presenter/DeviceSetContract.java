/*
 * Declares the view callbacks for the device settings screen as start, success and failure triples
 * for four operations: updating the common-use flag, deleting, loading WxConfigInfo and loading
 * access-control DeviceDetailInfo.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;

public class DeviceSetContract {

    public interface View{
        void updateStart();
        void updateSuc();
        /**
         * Receives the commonUseFlag value that the failed request tried to set, rather than any
         * error text.
         */
        void updateFail(boolean commonUseFlag);
        void deleteStart();
        void deleteSuc();
        void deleteFail();
        void getWxConfigStart();
        void getWxConfigSuc(WxConfigInfo wxConfigInfo);
        void getWxConfigFail();
        void getAccessControlStart();
        void getAccessControlSuc(DeviceDetailInfo deviceDetailInfo);
        void getAccessControlFail();
    }

    interface Presenter{

    }
}

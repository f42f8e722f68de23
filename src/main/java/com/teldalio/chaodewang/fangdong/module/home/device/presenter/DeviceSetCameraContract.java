/*
 * Declares the callbacks DeviceSetCameraPresenter makes: start, success and failure for loading
 * access-control detail, for updating the common-use flag, for deleting a device or share, and for
 * loading Wx config. Presenter declares no methods.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;

public class DeviceSetCameraContract {
    public interface View {
        void getAccessControlStart();

        void getAccessControlSuc(DeviceDetailInfo deviceDetailInfo);

        void getAccessControlFail();

        void updateStart();

        void updateSuc();

        /**
         * Receives the flag value the failed request carried, not the previous value.
         */
        void updateFail(boolean commonUseFlag);

        void deleteStart();

        void deleteSuc();

        void deleteFail();

        void getWxConfigStart();

        void getWxConfigSuc(WxConfigInfo info);

        void getWxConfigFail();
    }

    interface Presenter {

    }
}

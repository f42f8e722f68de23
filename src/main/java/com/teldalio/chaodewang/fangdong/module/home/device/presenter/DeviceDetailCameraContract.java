/*
 * Declares the callbacks for a camera device detail screen: loading details, with a flag telling a
 * refresh from a first load, reporting a successful update, controlling a child switch, and
 * unbinding.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;

public class DeviceDetailCameraContract {
    public interface View {
        void getAccessControlStart(boolean isRefresh);

        void getAccessControlSuc(DeviceDetailInfo detailInfo);

        void getAccessControlFail();

        void updateSuc(String deviceId, String deviceName, String switchStatus);

        /**
         * switchStatus is an int here but a String in updateSuc, so values passed between the two
         * must be converted.
         */
        void childControlSuc(String deviceId, int switchStatus);

        /**
         * A failed child control carries a message for the view to show, unlike the other failure
         * callbacks here.
         */
        void childControlFail(String msg);

        void unbindStart();

        void unbindSuc();

        void unbindFail();
    }

    interface Presenter {

    }

}

package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.LocationInfo;

/**
 * Callbacks the address-picking view implements for one location lookup: start, success with the
 * LocationInfo and the caller's path, and failure. Presenter declares nothing.
 */
public class ChooseAddressContract {
    interface Presenter {
    }

    public interface View {
        // 获取选中位置的地址信息
        void getLocationInfoStart();

        void getLocationInfoSuc(LocationInfo info, String path);

        void getLocationInfoFail();
    }
}

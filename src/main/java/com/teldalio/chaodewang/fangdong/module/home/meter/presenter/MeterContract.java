/*
 * Pairs the meter screen's presenter requests with view callbacks. Loading intelligent devices,
 * loading meter readings for a house and date range, and uploading edited readings each report a
 * start, a success and a failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterInfo;

import java.util.List;

public class MeterContract {

    public interface View {

        void getDeviceListStart();

        void getDeviceListSuc(List<IntelligentDeviceInfo> deviceInfo);

        void getDeviceListFail();

        void updateStart();

        void updateSuc();

        void updateFail();

        void getMeterListStart();

        void getMeterListSuc(List<MeterInfo> deviceInfo);

        void getMeterListFail();

    }
    /**
     * Package-private, so only presenters in this package implement it.
     */
    interface Presenter {
        void getDeviceList();

        void getMeterList(String houseId, String beginDate, String endDate);

        void updateMeter(String houseId, List<MeterInfo> meterInfoList);
    }
}

package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseAppointmentInfo;

import java.util.List;

/**
 * Callbacks the reservation list view implements. The list load is paged: start, success and
 * failure, where start and success carry the page index. The shared update start, success and
 * failure callbacks are used by every mutation, so the view cannot tell from them which operation
 * finished.
 */
public class HouseAppointmentListContract {
    interface Presenter {
    }

    public interface View {
        void getHouseAppointmentListStart(int pageIndex);

        void getHouseAppointmentListSuc(int pageIndex, List<HouseAppointmentInfo> houseSourceInfoList);

        void getHouseAppointmentListFail();

        void updateStart();

        void updateSuc();

        void updateFail();
    }
}

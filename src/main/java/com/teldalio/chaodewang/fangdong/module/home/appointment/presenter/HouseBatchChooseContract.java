package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;

/**
 * Callbacks for loading room data for batch editing: start, success with HouseBatchChooseInfo, and
 * failure. Presenter declares nothing.
 */
public class HouseBatchChooseContract {
    interface Presenter {
    }

    public interface View {
        // 获取房源批量修改数据
        void getBatchSettingRoomStart();

        void getBatchSettingRoomSuc(HouseBatchChooseInfo houseBatchChooseInfo);

        void getBatchSettingRoomFail();
    }
}

/*
 * Declares the callbacks through which the charge-list presenter reports loading a room's pay
 * items and deleting them, each as start, success and failure.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RoomPayItemInfo;

import java.util.List;

public class ChargeListContract {

    interface Presenter {}

    public interface View {
        //获取列表信息事件
        void getRoomPayItemListStart();
        void getRoomPayItemListSuc(List<RoomPayItemInfo> roomPayItemInfoList);
        void getRoomPayItemListFail();

        //删除事件
        void deleteStart();
        void deleteSuc();
        void deleteFail();
    }
}

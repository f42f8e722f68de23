/*
 * Declares the view callbacks for a house detail screen, covering the house itself, its floors and
 * rooms, the rented-out room lookup and reletting. Each action is reported as a start, a success
 * and a failure call.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;

public class HouseDetailContract {

    interface Presenter {}

    public interface View {
        //获取房屋详情相关信息
        void getHouseDetailStart();
        void getHouseDetailSuc(boolean isRefresh, HouseDetailInfo houseDetailInfo);
        void getHouseDetailFail();

        //删除房屋相关信息
        void deleteHouseStart();
        void deleteHouseSuc();
        void deleteHouseFail();

        void addFloorStart();
        void addFloorSuc();
        /**
         * Floor and room adds split failure into a failure with status and message and an
         * exception with no arguments; a successful room add names its floor id.
         */
        void addFloorFail(String status, String errorMsg);
        void addFloorException();

        void addRoomStart();
        void addRoomSuc(String floorId);
        void addRoomFail(String status, String errorMsg);
        void addRoomException();

        void editRoomStart();
        void editRoomSuc();
        void editRoomFail();

        void deleteRoomStart();
        void deleteRoomSuc();
        void deleteRoomFail();

        void getRentOutRoomStart();
        void getRentOutRoomSuc(RentOutRoomInfo rentOutRoomInfo, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean value);
        void getRentOutRoomFail();

        void reletStart();
        void reletSuc();
        void reletFail();
    }
}

/*
 * Declares view callbacks that mirror the house detail operations, as a start, success and failure
 * method for each of these: loading detail, adding floors and rooms, editing and deleting rooms,
 * deleting the house, loading rentable room info, and renewing a lease. Its Presenter interface is
 * empty and package-private.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;

public class HouseSearchContract {

    interface Presenter {
    }

    public interface View {

        void getHouseDetailStart();//获取房屋详情等待

        void getHouseDetailSuc(boolean isEdit, HouseDetailInfo detailInfo);//获取房屋详情成功

        void getHouseDetailFail();//获取房屋详情失败

        void addFloorStart();//新增楼层等待

        void addFloorSuc();//新增楼层成功

        /**
         * Takes no arguments, so a failure status such as roomCapacityError cannot reach this
         * view. The same holds for addRoomFail.
         */
        void addFloorFail();//新增楼层失败

        void addRoomStart();//新增房间等待

        void addRoomSuc(String roomNumber);//新增房间成功

        void addRoomFail();//新增房间失败

        void editRoomStart();//编辑房间等待

        void editRoomSuc();//编辑房间成功

        void editRoomFail();//编辑房间失败

        void getRentOutRoomStart();//获取出租房间等待

        /**
         * Receives the room object next to the result, so the view can match the response to the
         * room it was requested for.
         */
        void getRentOutRoomSuc(RentOutRoomInfo info, HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean floorRoomList);//获取出租房间成功

        void getRentOutRoomFail();//获取出租房间失败

        void deleteHouseStart();//删除房屋等待

        void deleteHouseSuc();//删除房屋成功

        void deleteHouseFail();//删除房屋失败

        void deleteRoomStart();//删除房间等待

        void deleteRoomSuc();//删除房间成功

        void deleteRoomFail();//删除房间失败

        void reletStart();//房间续租等待

        void reletSuc();//房间续租成功

        void reletFail();//房间续租失败
    }
}

/*
 * Sends the house-management requests for one screen and reports each result to a
 * HouseSearchContract.View. The requests load a house's detail or a room's rental, and add, rename
 * or delete floors, rooms and houses, or renew a lease. Every method reads the current login
 * token, runs its request on the IO scheduler and delivers callbacks on the main thread. Each
 * subscription is tied to mFragment, so it is disposed when that fragment reaches ON_DESTROY. Each
 * request has its own Start, Suc and Fail view callbacks, and both failure paths also toast the
 * message. The two reads are retried through RetryWithDelay, while the write calls use
 * throttleFirst and have no retry.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseSearchFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HouseSearchPresenter implements HouseSearchContract.Presenter {

    /**
     * Receives every Start, Suc and Fail callback. Each callback checks it for null first, so with
     * a null view the requests still run and failure messages are still toasted.
     */
    private HouseSearchContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose. Once this fragment reaches ON_DESTROY,
     * every subscription started here is disposed and its observer gets no further events.
     */
    private HouseSearchFragment mFragment;

    /**
     * Stores both references unchanged, and no method replaces or clears them afterwards.
     */
    public HouseSearchPresenter(HouseSearchContract.View view, HouseSearchFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads one house's detail by passing the endpoint URL, the token and the three identifiers to
     * the API. isEdit is not sent; the closure keeps it and hands it back in getHouseDetailSuc, so
     * the view knows which mode the load was for. The token is read on every call, so a new login
     * takes effect on the next request.
     */
    public void getHouseDetail(String houseId, String houseNum, String streetNum, boolean isEdit) {
        // On an error, retryWhen first hands it to RetryWithDelay, which decides whether to
        // resubscribe. subscribeOn(io) keeps the network call off the main thread, and
        // observeOn(mainThread) lets every callback below touch the view and show toasts directly.
        ApiClient.getApiService()
                .getHouseDetail("https://api.landlord.example/house/getHouseDetail", LoginInfo.getInstance().getToken(), houseId, houseNum, streetNum)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<HouseDetailInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getHouseDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(HouseDetailInfo data) {
                        // Passes the isEdit flag captured from the method argument along with the
                        // parsed detail.
                        if (mView != null) {
                            mView.getHouseDetailSuc(isEdit, data);
                        }
                    }

                    // A server-reported failure ends in getHouseDetailFail plus a toast of errMsg.
                    // The toast is shown even when mView is null.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.getHouseDetailFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    // Handled the same way as onFail, but this path carries no error code.
                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getHouseDetailFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Fetches rental info for one room by data.getId(). data must be non-null, because it is
     * dereferenced while the request is built, before anything is subscribed. The same bean is
     * handed back with the response, so the view gets the room it asked about without looking it
     * up again. The call is retried and scheduled the same way as getHouseDetail.
     */
    public void getRentOutRoom(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean data) {
        ApiClient.getApiService()
                .getRentOutRoom("https://api.landlord.example/house/getRentOutRoom", LoginInfo.getInstance().getToken(), data.getId())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<RentOutRoomInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getRentOutRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(RentOutRoomInfo info) {
                        if (mView != null) {
                            mView.getRentOutRoomSuc(info, data);
                        }
                    }

                    // Both failure paths report getRentOutRoomFail and toast the message, whether
                    // or not a view is attached.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.getRentOutRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getRentOutRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Deletes a house by sending the token and the house id as a field map. throttleFirst passes
     * the first emission of this stream and drops any other that arrives within the next 3
     * seconds. With no retryWhen, an error goes straight to the observer and the delete is not
     * resent.
     */
    public void deleteHouse(int houseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", houseId);
        ApiClient.getApiService()
                .deleteHouse(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.deleteHouseSuc();
                        }
                    }

                    // Only toasts the message it is given and leaves the view alone; the view is
                    // told of success only through onSuccess.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Server failure and exception (below) both end in deleteHouseFail plus a
                    // toast.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.deleteHouseFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.deleteHouseFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Adds a floor: number is sent under the key floor and floorRoomN under roomCount. For
     * example, addFloor(7, 3, 4) sends houseId=7, floor=3 and roomCount=4 with the token. It has
     * the same throttle and the same lack of retry as deleteHouse.
     */
    public void addFloor(int houseId, int number, int floorRoomN) {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("floor", number);
        map.put("roomCount", floorRoomN);
        map.put("token", LoginInfo.getInstance().getToken());
        ApiClient.getApiService()
                .addFloor(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addFloorStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.addFloorSuc();
                        }
                    }

                    // Toasts the message without touching the view; addFloorSuc comes only from
                    // onSuccess.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.addFloorFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.addFloorFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Adds a room. houseId is sent here as a String, while deleteHouse and addFloor send an int,
     * and floorId goes under the key floor. The closure keeps roomNumber and hands it to
     * addRoomSuc, so the view learns which room was created. This observer has no onSuccessMsg
     * override.
     */
    public void addRoom(String houseId, int floorId, String roomNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("houseId", houseId);
        map.put("floor", floorId);
        map.put("roomNumber", roomNumber);
        ApiClient.getApiService()
                .addRoom(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.addRoomSuc(roomNumber);
                        }
                    }

                    // Both failure paths report addRoomFail and toast the message.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.addRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.addRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Renames a room by sending roomId and the new roomNumber with the token. Unlike addRoom, its
     * success callback passes nothing back to the view, and it has no onSuccessMsg override.
     */
    public void editRoom(int roomId, String roomNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("roomId", roomId);
        map.put("roomNumber", roomNumber);
        ApiClient.getApiService()
                .editRoom(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.editRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.editRoomSuc();
                        }
                    }

                    // Both failure paths report editRoomFail and toast the message.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.editRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.editRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Deletes a room by id, with the same throttle and no retry as the other writes. Its observer
     * is the only one in this class that also overrides showHint.
     */
    public void deleteRoom(int roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("roomId", roomId);
        ApiClient.getApiService()
                .deleteRoom(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.deleteRoomSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Keeps the base showHint behaviour, then also sends deleteRoomFail. The view
                    // thus gets the same failure callback on this path as on onFail and
                    // onException.
                    @Override
                    public void showHint(String errMsg) {
                        super.showHint(errMsg);
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Renews a lease. leaseId and reletDate are sent as given, and the date string is not parsed
     * or format-checked here. It has the same throttle and no retry as the other writes.
     */
    public void relet(int leaseId, String reletDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("leaseId", leaseId);
        map.put("reletDate", reletDate);
        ApiClient.getApiService()
                .relet(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.reletStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.reletSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Both failure paths report reletFail and toast the message, even with no view
                    // attached.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.reletFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.reletFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}

/*
 * Runs the network work behind the house detail screen. Each public method sends one request
 * through the API service on the IO scheduler, handles the reply on the main thread, and reports
 * start, success and failure to the view. The two reads, house detail and rentable room info, send
 * errors to RetryWithDelay before the observer sees them. The six writes build a form map holding
 * the login token and pass through throttleFirst, with no retry. All subscriptions are bound to
 * the fragment with AutoDispose and end at ON_DESTROY. Every view call is guarded by a null check
 * on the view.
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
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no per-request state. Each method is independent and opens a new subscription on every
 * call, so two calls in a row run two requests side by side.
 */
public class HouseDetailPresenter implements HouseDetailContract.Presenter {

    /**
     * Receives all result callbacks. Each callback checks it for null first, so with a null view
     * only the toasts still appear.
     */
    private HouseDetailContract.View mView;
    /**
     * Serves only as the lifecycle owner for AutoDispose. Subscriptions from every method are
     * disposed when this fragment reaches ON_DESTROY, and no callback runs after that.
     */
    private HouseDetailFragment mFragment;

    public HouseDetailPresenter(HouseDetailContract.View view, HouseDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取房屋详情
     */
    public void getHouseDetail(String id, String floor, String number, final boolean isEdit) {
        // Sends the current token with id, floor and number, plus the endpoint address as the
        // first argument. isEdit is never sent; the observer captures it and hands it back in
        // getHouseDetailSuc so the view can tell which kind of load finished. An upstream error
        // goes to RetryWithDelay, which decides whether to resubscribe. Only then does the
        // observer's error handling run.
        ApiClient.getApiService().getHouseDetail("https://api.rental.example/house/getHouseDetail", LoginInfo.getInstance().getToken(), id, floor, number)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HouseDetailInfo>() {
                    @Override
                    public void onStart() {
                        // onStart reports the wait before any result arrives. Like every callback
                        // here, it does nothing if the view is gone.
                        if (mView != null) {
                            mView.getHouseDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(HouseDetailInfo result) {
                        if (mView != null) {
                            mView.getHouseDetailSuc(isEdit, result);
                        }
                    }

                    // onFail carries a server status and message, and onException carries only a
                    // message. Both are handled the same way here: the load is marked failed and
                    // the message is toasted. onFinish stays empty because every outcome already
                    // updates the view.
                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.getHouseDetailFail();
                        }
                        // The toast sits outside the null check, so the message is shown even when
                        // no view is attached.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getHouseDetailFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 获取出租房间基础信息
     */
    public void getRentOutRoom(HouseDetailInfo.FloorRoomDtoListBean.FloorRoomListBean floorRoomList) {
        // floorRoomList must not be null, because its id is read while the request is built,
        // before anything is subscribed. Only that id goes to the server. The whole room object is
        // captured by the observer and returned with the result.
        ApiClient.getApiService().getRentOutRoom("https://api.rental.example/house/getRentOutRoom", LoginInfo.getInstance().getToken(), floorRoomList.getId())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RentOutRoomInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getRentOutRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(RentOutRoomInfo result) {
                        if (mView != null) {
                            // Passes the room object back beside the response, so the view can
                            // pair the rentable room info with the room it was requested for.
                            mView.getRentOutRoomSuc(result, floorRoomList);
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.getRentOutRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getRentOutRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 删除房屋
     */
    public void deleteHouse(String id) {
        // Write requests send form fields as a map. The token is read from LoginInfo at the moment
        // of the call, so the request carries whichever token is current then.
        Map<String, Object> houseParams = new HashMap<>();
        houseParams.put("token", LoginInfo.getInstance().getToken());
        houseParams.put("id", id);
        // throttleFirst lets the first emission through and drops any other emission within the
        // next 3 seconds. No retry operator is in this chain, so a failed delete is not repeated
        // automatically.
        ApiClient.getApiService().deleteHouse(houseParams)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            mView.deleteHouseSuc();
                        }
                    }

                    // Toasts the success message from the server. deleteHouse, addFloor,
                    // deleteRoom and relet override this hook; addRoom and editRoom do not.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.deleteHouseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deleteHouseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 添加楼层
     */
    public void addFloor(String houseId, int floor, int roomCount) {
        // floor and roomCount go into the map as boxed Integer values, next to the string houseId
        // and token.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("floor", floor);
        params.put("roomCount", roomCount);
        params.put("token", LoginInfo.getInstance().getToken());
        // Uses the same throttleFirst chain as the other writes. A failure is not retried; it is
        // reported once through onFail or onException.
        ApiClient.getApiService().addFloor(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addFloorStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            mView.addFloorSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            // Unlike most failures here, the status and message both reach the
                            // view, so the view can react to the specific status.
                            mView.addFloorFail(status, msg);
                        }
                        // A roomCapacityError status skips the toast and leaves the view to
                        // present it. Any other status, including null, is both passed to
                        // addFloorFail and toasted. Calling equals on the literal avoids a
                        // NullPointerException when the status is null.
                        if (!"roomCapacityError".equals(status)) {
                            ToastUtils.showShort(msg);
                        }

                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            // The exception path calls a separate addFloorException, which has no
                            // status, rather than addFloorFail.
                            mView.addFloorException();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 添加房间
     */
    public void addRoom(String houseId, final int floor, final String roomNumber) {
        // roomNumber is final so the inner observer can capture it and return it on success.
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("houseId", houseId);
        params.put("floor", floor);
        params.put("roomNumber", roomNumber);
        ApiClient.getApiService().addRoom(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            // Echoes the room number that was sent, telling the view which room
                            // was created. The server reply itself is EmptyData.
                            mView.addRoomSuc(roomNumber);
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.addRoomFail(status, msg);
                        }

                        // Follows the same capacity rule as addFloor: roomCapacityError reaches
                        // addRoomFail with its status and message but gets no toast, while any
                        // other status also toasts.
                        if (!"roomCapacityError".equals(status)) {
                            ToastUtils.showShort(msg);
                        }
                    }

                    @Override
                    public void onException(String msg) {
                        // As with addFloor, exceptions go to a separate addRoomException callback
                        // instead of the failure callback.
                        if (mView != null) {
                            mView.addRoomException();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 编辑房间
     */
    public void editRoom(int id, String number) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        // The int id is sent under the key roomId and number under roomNumber. With no
        // onSuccessMsg override, success only calls editRoomSuc and shows no toast.
        params.put("roomId", id);
        params.put("roomNumber", number);
        ApiClient.getApiService().editRoom(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.editRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            mView.editRoomSuc();
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.editRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.editRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 删除房间
     */
    public void deleteRoom(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        // Here the room id arrives as a String, while editRoom takes an int for the same roomId
        // key. The map accepts both because its values are Object.
        params.put("roomId", id);
        ApiClient.getApiService().deleteRoom(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            mView.deleteRoomSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Extends showHint: the base behaviour runs first, then the delete is reported
                    // to the view as failed, the same way onFail and onException report it.
                    @Override
                    public void showHint(String hint) {
                        super.showHint(hint);
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 房间续租
     */
    public void relet(int leaseId, String time) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("leaseId", leaseId);
        // leaseId names the lease, not a room. time is sent unchanged as reletDate, and no date
        // format is checked here.
        params.put("reletDate", time);
        ApiClient.getApiService().relet(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.reletStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        // A successful renewal calls reletSuc, and onSuccessMsg below toasts the
                        // server message as well.
                        if (mView != null) {
                            mView.reletSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.reletFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.reletFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }
}

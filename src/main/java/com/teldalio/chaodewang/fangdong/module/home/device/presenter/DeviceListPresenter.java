/*
 * Sends device-list and device-service-meal requests for a fragment and passes the outcomes to its
 * view. Each public method builds a request: either a URL plus the login token, or a parameter map
 * that carries the token. It runs the request on the io scheduler and delivers results on the
 * Android main thread. The subscription is bound to the fragment so that it is disposed at
 * ON_DESTROY. Results reach the screen only through DeviceListContract.View callbacks. Every
 * failure the view is told about is also shown as a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds no request state of its own. Every call reads the token from LoginInfo when the method
 * runs rather than caching it, so each request uses whatever token LoginInfo holds at that moment.
 */
public class DeviceListPresenter implements DeviceListContract.Presenter {
    /**
     * Receiver of all result callbacks. Every callback null-checks it before use, so a presenter
     * built with a null view still sends requests but reports nothing.
     */
    private DeviceListContract.View mView;
    /**
     * Lifecycle owner for AutoDispose. Each subscription is disposed when this fragment reaches
     * ON_DESTROY, and after that the callbacks below no longer run.
     */
    private DeviceListFragment mFragment;

    /**
     * Both arguments are stored as given. The fragment is passed to
     * AndroidLifecycleScopeProvider.from on every request, while the view may be null because
     * every use of it is guarded.
     */
    public DeviceListPresenter(DeviceListContract.View view, DeviceListFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads the access-control device list. isCache is inverted before it is sent, so isCache=true
     * sends false as the third argument and isCache=false sends true. isShowLoading is never sent;
     * it only reaches the view through getAccessControlListStart.
     */
    public void getAccessControlList(boolean isCache, boolean isShowLoading) {
        // retryWhen hands resubscription to RetryWithDelay, so a failing request may be repeated
        // before onFail or onException runs. subscribeOn moves the network work off the main
        // thread, and observeOn brings every callback back to it, so view updates and toasts run
        // on the main thread.
        ApiClient.getApiService().getAccessControlList("https://api.rental.example/accessControlDevice/getAccessControlList",
                LoginInfo.getInstance().getToken(), !isCache)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<AccessControlInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getAccessControlListStart(isShowLoading);
                        }
                    }

                    @Override
                    public void onSuccess(List<AccessControlInfo> list) {
                        if (mView != null) {
                            mView.getAccessControlListSuc(list);
                        }
                    }

                    // A server failure and a transport exception end the same way for the view.
                    // Only the toast text differs: the server's msg here, the exception string in
                    // onException below.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getAccessControlListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.getAccessControlListFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends a status change for one channel of a device. The payload nests a second map under
     * operateTypeParams, keyed by channel. For example, channel "2" with operateType "1" sends
     * operateTypeParams = {"2": "1"} alongside the top-level operateType "1".
     */
    public void updateDeviceThingStatus(String deviceId, String operateType, String channel) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("operateType", operateType);
        // The inner map has exactly one entry. A null channel becomes a null key, which HashMap
        // accepts.
        Map<String, String> params = new HashMap<>();
        params.put(channel, operateType);
        map.put("operateTypeParams", params);
        // throttleFirst keeps the first emission of this stream and drops any further ones for 3
        // seconds. Each call builds a new stream, so the throttle acts within a single request
        // only.
        ApiClient.getApiService().updateDeviceThingStatus(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    // On success the view receives the same three arguments that were sent, so it
                    // knows which device, operation and channel the confirmation belongs to.
                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.updateSuc(deviceId, operateType, channel);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends op for a device. No callback here reaches the view or a toast, so the caller gets no
     * report of success or failure.
     */
    public void volumeGateControl(String deviceId, String op) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("op", op);
        ApiClient.getApiService().volumeGateControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the child value for a device. On success only, deviceId and child are passed back to
     * the view; failures and exceptions are not passed on.
     */
    public void childControl(String deviceId, int child) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("child", child);
        ApiClient.getApiService().childControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.childControlSuc(deviceId, child);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches the device service meal with only the token. It retries through RetryWithDelay with
     * the arguments (5, 1000), not the (100, 1500) used for the list. Only a success reaches the
     * view.
     */
    public void getDeviceServiceMeal() {
        ApiClient.getApiService().getDeviceServiceMeal("https://api.rental.example/deviceServiceMealOrder/getDeviceServiceMeal",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(5, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DeviceServiceMealInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(DeviceServiceMealInfo deviceServiceMealInfo) {
                        if (mView != null) {
                            mView.getDeviceServiceMealSuc(deviceServiceMealInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Creates a service meal order for the given id, always tagged with orderSource "app". The
     * view gets addDeviceMealOrderStart from onStart. It then receives either the returned
     * OrderInfo, or a fail callback plus a toast.
     */
    public void addDeviceMealOrder(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("orderSource", "app");
        map.put("id", id);
        ApiClient.getApiService().addDeviceMealOrder(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addDeviceMealOrderStart();
                        }
                    }

                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        if (mView != null) {
                            mView.addDeviceMealOrderSuc(orderInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.addDeviceMealOrderFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.addDeviceMealOrderFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests payment data for an existing order number. The WxPayInfo returned on success goes
     * straight to the view. Failures and exceptions call deviceMealOrderWxPayFail and show a
     * toast.
     */
    public void deviceMealOrderWxPay(String orderNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("orderNumber", orderNumber);
        ApiClient.getApiService().deviceMealOrderWxPay(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxPayInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(WxPayInfo wxPayInfo) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPaySuc(wxPayInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPayFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPayFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

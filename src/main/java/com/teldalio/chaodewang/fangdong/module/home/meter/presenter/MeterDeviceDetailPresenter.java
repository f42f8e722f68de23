/*
 * Loads and deletes the meter device for one room and reports each step to the view. Both requests
 * run on an io thread, deliver results on the main thread and are disposed at the fragment's
 * ON_DESTROY. The load passes a fixed URL, the token and the room id as separate arguments, and
 * resubscribes through RetryWithDelay on stream errors. The delete sends a token and room-id map
 * and is throttled instead of retried. Each request maps start, success and failure to its own
 * view callbacks, and failure messages are toasted.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterDeviceDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MeterDeviceDetailPresenter implements MeterDeviceDetailContract.Presenter {
    /**
     * Used only as the lifecycle owner for AutoDispose in both requests.
     */
    private MeterDeviceDetailFragment mFragment;
    /**
     * May be null; every callback checks it.
     */
    private MeterDeviceDetailContract.View mView;

    public MeterDeviceDetailPresenter(MeterDeviceDetailContract.View view, MeterDeviceDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * On success, the view receives the device details as a single RoomBean.
     */
    public void getMeterDevice(String roomId) {
        ApiClient.getApiService().getMeterDevice("https://api.rental.example/meterDevice/getMeterDevice",LoginInfo.getInstance().getToken(), roomId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回调在主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MeterDeviceInfo.HouseBean.RoomBean>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getMeterDeviceStart();
                        }
                    }

                    // Left empty, so the view leaves its loading state only through the success or
                    // failure callbacks.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MeterDeviceInfo.HouseBean.RoomBean info) {
                        if (mView != null) {
                            mView.getMeterDeviceSuc(info);
                        }
                    }


                    // The result code is ignored. The view gets getMeterDeviceFail, and the server
                    // message is toasted.
                    @Override
                    public void onFail(String code, String resultMsg) {
                        if (mView != null) {
                            mView.getMeterDeviceFail();
                        }
                        ToastUtils.showShort(resultMsg);
                    }

                    // Stream errors reach this method only after RetryWithDelay stops
                    // resubscribing, because retryWhen holds errors back until its handler gives
                    // up. The view then gets the same failure callback as onFail.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getMeterDeviceFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * The request uses the same token and room id pair as getMeterDevice, but sends them in a map.
     */
    public void deleteMeterDevice(String roomId) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("roomId", roomId);

        ApiClient.getApiService().deleteMeterDevice(map)
                .throttleFirst(3, TimeUnit.SECONDS)   //防止重复请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回调在主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData info) {
                        if (mView != null) {
                            mView.deleteSuc();
                        }
                    }

                    // Shows the message BaseObserver passes on success, in addition to deleteSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Left empty; the view's delete state ends only through deleteSuc or
                    // deleteFail.
                    @Override
                    public void onFinish() {

                    }

                    // The code is ignored. deleteFail is sent, and the server message is toasted.
                    @Override
                    public void onFail(String code, String resultMsg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(resultMsg);
                    }

                    // Uses the same deleteFail as onFail, so the view cannot tell the two failure
                    // paths apart.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

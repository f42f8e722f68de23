/*
 * Loads the device list used for sorting and saves a reordered list back to the server, reporting
 * the start, success and failure of each call to the view. Both calls use the login token from
 * LoginInfo, run on the io scheduler, deliver on the main thread and are disposed by AutoDispose
 * at the fragment's ON_DESTROY. The load is retried through RetryWithDelay. The save is not
 * retried and uses throttleFirst.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceSortInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSortFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设备列表、排序
 */
public class DeviceSortPresenter implements DeviceSortContract.Presenter {

    /**
     * Null-checked before every use; toasts are still shown when it is null.
     */
    private DeviceSortContract.View mView;
    private DeviceSortFragment mFragment;

    public DeviceSortPresenter(DeviceSortContract.View view, DeviceSortFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Takes only the token. The DeviceSortInfo list from BaseListObserver is passed unchanged to
     * getDeviceListSuc.
     */
    public void getDeviceList() {
        ApiClient.getApiService().getDeviceList("https://api.landlord.example/accessControlDevice/deviceList", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DeviceSortInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getDeviceListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<DeviceSortInfo> data) {
                        if (mView != null) {
                            mView.getDeviceListSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    // A failure and an exception alike call getDeviceListFail and toast the
                    // message.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.getDeviceListFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getDeviceListFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Sends the list as given, together with the token, under the key deviceSortList. It is
     * neither copied nor reordered here, so the caller decides the order that goes out.
     */
    public void updateDeviceSort(List<DeviceSortInfo> list) {
        Map<String, Object> params = new HashMap<>();
        String token = LoginInfo.getInstance().getToken();
        params.put("token", token);
        // 集合直接放入params
        params.put("deviceSortList", list);

        // throttleFirst passes the first emission of this stream and drops any others within 3
        // seconds. There is no retryWhen, so errors reach the fail callbacks at once.
        ApiClient.getApiService().updDeviceSort(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.updateDeviceSortStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.updateDeviceSortSuc();
                        }
                    }

                    // Toasts the server's success message here, while updateDeviceSortSuc only
                    // signals that the save completed.
                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Both failure paths call updateDeviceSortFail and toast the message;
                    // responseCode is ignored.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.updateDeviceSortFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.updateDeviceSortFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }
}

/*
 * Runs three network calls for one device share and reports each call's start, success and failure
 * back to the view: loading the share details, deleting the share held by a telephone number, and
 * changing a share's remark. Every call reads the login token from LoginInfo and runs its request
 * on the io scheduler. Callbacks are delivered on the Android main thread, and AutoDispose
 * disposes the subscription once the fragment reaches ON_DESTROY. The view and fragment are set
 * once in the constructor and shared by all three calls. On failure, the view is told and the
 * server or exception message is shown as a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceShareDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设备共享详情
 */
public class DeviceShareDetailPresenter implements DeviceShareDetailContract.Presenter {

    /**
     * Receives every result, and each callback checks it for null before use. A null view
     * therefore only suppresses view updates, and failure toasts still appear.
     */
    private DeviceShareDetailContract.View mView;
    /**
     * Serves as the lifecycle owner for AutoDispose: once it reaches ON_DESTROY, pending requests
     * are disposed and no further callback reaches the view.
     */
    private DeviceShareDetailFragment mFragment;

    public DeviceShareDetailPresenter(DeviceShareDetailContract.View view, DeviceShareDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Loads the share details for deviceId, with the token passed as a separate argument. Errors
     * are handed to RetryWithDelay through retryWhen, which decides whether the request is
     * subscribed again, so a failure callback can come only after that.
     */
    public void getDeviceShare(String deviceId) {
        ApiClient.getApiService().getDeviceShare("https://api.landlord.example/accessControlDevice/getDeviceShare", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DeviceShareInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getDeviceShareInfoStart();
                        }
                    }

                    @Override
                    public void onSuccess(DeviceShareInfo data) {
                        if (mView != null) {
                            mView.getDeviceShareInfoSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    // A server-side failure and a transport exception end the same way: the view
                    // gets getDeviceShareInfoFail and the message is toasted. responseCode is
                    // never inspected.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.getDeviceShareInfoFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getDeviceShareInfoFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Removes the share of deviceId held by telephone, sending token, telephone and deviceId as
     * one parameter map. Unlike the read, this write has no retryWhen, so an error goes straight
     * to onFail or onException.
     */
    public void deleteDeviceShare(String telephone, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        String token = LoginInfo.getInstance().getToken();
        params.put("token", token);
        params.put("telephone", telephone);
        params.put("deviceId", deviceId);

        // throttleFirst passes the first emission of this stream and drops any further ones within
        // the next 3 seconds.
        ApiClient.getApiService().deleteDeviceShare(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.deleteSuc();
                        }
                    }

                    // Toasts the server's success message here, separately from deleteSuc, so the
                    // view only has to react to the outcome.
                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }

                    // As with the read, both failure paths call deleteFail and toast the message,
                    // and responseCode goes unused.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Changes the remark for the share held by telephone. The request carries only token,
     * telephone and remark, and it is not retried.
     */
    public void updateRemark(String telephone, String remark) {
        Map<String, Object> params = new HashMap<>();
        String token = LoginInfo.getInstance().getToken();
        params.put("token", token);
        params.put("telephone", telephone);
        params.put("remark", remark);

        ApiClient.getApiService().updateRemark(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.updateStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            // remark is the method argument captured by the anonymous observer.
                            // The view therefore receives the value that was sent, since EmptyData
                            // holds nothing to read back.
                            mView.updateSuc(remark);
                        }
                    }

                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }
}

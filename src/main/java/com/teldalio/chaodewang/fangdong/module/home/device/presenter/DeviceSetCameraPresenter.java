/*
 * Runs the network calls behind a device settings fragment and reports each outcome through
 * DeviceSetCameraContract.View. Every method runs its request on the io scheduler, observes on the
 * main thread and ties the subscription to the fragment's ON_DESTROY. All calls except getWxConfig
 * send the login token, read when the method runs. The reads (device detail and Wx config) retry
 * through RetryWithDelay, while the writes (common-use flag, delete, unshare) pass through
 * throttleFirst instead. Delete and unshare drive the same deleteStart, deleteSuc and deleteFail
 * callbacks, so the view sees them as one kind of operation.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetCameraFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * mView and mFragment are the only state. Nothing tracks requests in flight, so overlapping calls
 * each get their own callbacks.
 */
public class DeviceSetCameraPresenter implements DeviceSetCameraContract.Presenter {
    private DeviceSetCameraContract.View mView;
    private DeviceSetCameraFragment mFragment;

    public DeviceSetCameraPresenter(DeviceSetCameraContract.View view,
                                    DeviceSetCameraFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads one device's detail by deviceId. Start, success and failure each go to the view.
     * Failures also toast either the server message or the exception string.
     */
    public void getAccessControl(String deviceId) {
        // RetryWithDelay may resubscribe after an error, so getAccessControlFail runs only after
        // the retry handler stops resubscribing and passes the error on.
        ApiClient.getApiService().getAccessControl("https://api.rental.example/accessControlDevice/getAccessControl",
                LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DeviceDetailInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getAccessControlStart();
                        }
                    }

                    @Override
                    public void onSuccess(DeviceDetailInfo deviceDetailInfo) {
                        if (mView != null) {
                            mView.getAccessControlSuc(deviceDetailInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getAccessControlFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.getAccessControlFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sets the device's common-use flag. Unlike the other calls in this presenter, its failures
     * show no toast. Instead the requested commonUseFlag is passed to updateFail: a failed request
     * to set true calls updateFail(true).
     */
    public void updateCommonUseAccessControl(String deviceId, boolean commonUseFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("commonUseFlag", commonUseFlag);
        // throttleFirst drops repeat emissions of this one stream for 3 seconds. A second call to
        // this method builds its own stream and is not affected by the first.
        ApiClient.getApiService().updateCommonUseAccessControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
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
                            mView.updateSuc();
                        }
                    }

                    // onFail and onException both call updateFail with the same flag, so the view
                    // cannot tell a server rejection from a transport error.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.updateFail(commonUseFlag);
                        }
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.updateFail(commonUseFlag);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Deletes a device. The onSuccessMsg override toasts the message string it receives, while
     * onSuccess only calls deleteSuc, so the toast and the view update come from separate
     * callbacks.
     */
    public void deleteDevice(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        ApiClient.getApiService().deleteDevice(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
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

                    // Only the delete and unshare calls in this presenter override onSuccessMsg.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Removes a device share. It sends the same token-plus-deviceId payload as deleteDevice and
     * reports through the same delete callbacks. If the view needs to tell the two apart, it must
     * remember which one it started.
     */
    public void removeDeviceShare(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        ApiClient.getApiService().removeDeviceShare(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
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

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads Wx config with no token or other parameters. It uses the same retry and lifecycle
     * binding as getAccessControl, reports through the getWxConfig callbacks, and toasts any
     * failure text.
     */
    public void getWxConfig() {
        ApiClient.getApiService().getWxConfig("https://api.rental.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getWxConfigStart();
                        }
                    }

                    @Override
                    public void onSuccess(WxConfigInfo info) {
                        if (mView != null) {
                            mView.getWxConfigSuc(info);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getWxConfigFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.getWxConfigFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

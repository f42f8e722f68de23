/*
 * Drives the camera-binding screen. It first loads the cameras available for binding, then binds a
 * chosen camera to a device, reporting each stage through DeviceBindCameraContract.View. Both
 * requests take the login token at call time, work on an IO thread, deliver on the main thread,
 * and are disposed when the fragment reaches ON_DESTROY. The list request is resubscribed through
 * RetryWithDelay, and the bind request passes through throttleFirst. In both, a failure toasts its
 * message as well as notifying the view.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBindInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceBindCameraFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceBindCameraPresenter implements DeviceBindCameraContract.Presenter {
    /**
     * May be null; every callback checks it before use.
     */
    private DeviceBindCameraContract.View mView;
    /**
     * Used only as the lifecycle scope: its ON_DESTROY disposes any request still running.
     */
    private DeviceBindCameraFragment mFragment;

    public DeviceBindCameraPresenter(DeviceBindCameraContract.View mView, DeviceBindCameraFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * 获取可绑定的摄像头
     *
     */
    public void getMonitorList() {
        // The camera list depends only on the token, not on a device id, so the same list is
        // requested whatever device is being configured.
        ApiClient.getApiService().getMonitorList("https://api.rental-app.example/accessControlDevice/getMonitorList"
                , LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<CameraBindInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getMonitorListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<CameraBindInfo> data) {
                        if (mView != null) {
                            mView.getMonitorListSuc(data);
                        }
                    }

                    // onFail and onException both report getMonitorListFail and toast the text;
                    // the server's failure code is ignored.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.getMonitorListFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.getMonitorListFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    // Empty, so the view has no end signal; a loading indicator started in
                    // getMonitorListStart must be cleared in getMonitorListSuc or
                    // getMonitorListFail.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 绑定摄像头
     *
     * @param deviceId
     * @param monitorDeviceId
     */
    public void bindMonitor(String deviceId, String monitorDeviceId) {
        // The body links the device, given as deviceId, to the chosen camera, given as
        // monitorDeviceId, under the current token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("monitorDeviceId", monitorDeviceId);
        // throttleFirst drops further items from this stream for three seconds after the first
        // result.
        ApiClient.getApiService().bindMonitor(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.bindStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.bindSuc();
                        }
                    }

                    // The server's success message is shown as a toast, separately from bindSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.bindFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    // The exception text is toasted as it is, and the view gets the same bindFail
                    // as for a server failure.
                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.bindFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

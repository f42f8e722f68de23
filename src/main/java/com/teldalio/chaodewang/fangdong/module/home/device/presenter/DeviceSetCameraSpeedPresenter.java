/*
 * Sends a single speed setting for a device and reports the result to
 * DeviceSetCameraSpeedContract.View. The request carries the login token, the deviceId and the
 * speed. It runs on the io scheduler, calls back on the main thread, and is disposed with the
 * fragment at ON_DESTROY. throttleFirst drops repeat emissions of that one stream for 3 seconds.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetCameraSpeedFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSetCameraSpeedPresenter implements DeviceSetCameraSpeedContract.Presenter {
    private DeviceSetCameraSpeedContract.View mView;
    private DeviceSetCameraSpeedFragment mFragment;

    public DeviceSetCameraSpeedPresenter(DeviceSetCameraSpeedContract.View view,
                                         DeviceSetCameraSpeedFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * name is never sent to the server. It is captured by the observer and returned with speed on
     * success, so a call with speed 3 and name "Fast" ends in headShakingSettingSuc(3, "Fast").
     */
    public void headShakingSetting(String deviceId, int speed, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        // The server receives the speed under the key nums, not speed.
        map.put("nums", speed);
        ApiClient.getApiService().headShakingSetting(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.headShakingSettingStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.headShakingSettingSuc(speed, name);
                        }
                    }

                    // The onSuccessMsg override toasts the message it receives, separately from
                    // the view callback in onSuccess.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Failures notify the view and toast the server's msg. Exceptions below do the
                    // same with the exception string.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.headShakingSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.headShakingSettingFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

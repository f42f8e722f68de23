/*
 * Sends a camera speaker volume change to the server and reports its progress to a view.
 * speakerVolumeSetting builds a parameter map from the stored login token, the device id and the
 * level. It runs the request on the IO scheduler and delivers every observer callback on the
 * Android main thread, which lets the callbacks update the view and show toasts. The fragment
 * passed to the constructor only supplies the lifecycle scope, so the subscription is disposed
 * when that fragment reaches ON_DESTROY and no callback runs after that.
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
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetCameraVolumeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSetCameraVolumePresenter implements DeviceSetCameraVolumeContract.Presenter {

    private DeviceSetCameraVolumeContract.View mView;
    private DeviceSetCameraVolumeFragment mFragment;

    /**
     * The view and the fragment are stored separately because they play different roles. The view
     * receives the results and may be null, which each callback that uses it checks first. The
     * fragment only provides the AutoDispose scope.
     */
    public DeviceSetCameraVolumePresenter(DeviceSetCameraVolumeContract.View view,DeviceSetCameraVolumeFragment fragment){
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * nums is final so that the anonymous observer can hand the requested level back through
     * speakerVolumeSettingSuc. The response is EmptyData, so the level reported on success is the
     * value that was sent, not one read back from the server.
     */
    public void speakerVolumeSetting(String deviceId,final int nums){
        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("token", LoginInfo.getInstance().getToken());
        baseParam.put("deviceId", deviceId);
        baseParam.put("nums", nums);
        ApiClient.getApiService()
                .speakerVolumeSetting(baseParam)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.speakerVolumeSettingStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.speakerVolumeSettingSuc(nums);
                        }
                    }

                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    // Both failure paths below notify the view through the same
                    // speakerVolumeSettingFail and toast the text they receive. As a result, the
                    // view cannot tell a failed response from an exception.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.speakerVolumeSettingFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.speakerVolumeSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Loads a device's permission list and submits a chosen set of permission ids, reporting each step
 * to a view. Both requests take the token from the LoginInfo singleton, run on an IO thread,
 * deliver callbacks on the main thread and are disposed when the fragment reaches ON_DESTROY. The
 * list request sends its errors to RetryWithDelay(100, 1500) through retryWhen before the observer
 * sees them. The save request is throttled to its first emission per 3 seconds. The list calls
 * drive the getDevicePermissionList* hooks, the save calls drive the update* hooks, and every
 * failure also shows a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DevicePermissionInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DevicePowerSetTimingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PowerSetTimingPresenter implements PowerSetTimingContract.Presenter{

    private PowerSetTimingContract.View mView;
    /**
     * Held only as the lifecycle scope for both subscriptions.
     */
    private DevicePowerSetTimingFragment mFragment;

    public PowerSetTimingPresenter(PowerSetTimingContract.View view, DevicePowerSetTimingFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The full endpoint URL goes as the first argument, followed by the device id and the token as
     * separate arguments rather than a parameter map.
     */
    public void getDevicePermissionList(String deviceId){
        ApiClient.getApiService().getDevicePermissionList("https://api.landlord.example/accessControlDevice/getDevicePermissionList",
                deviceId, LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DevicePermissionInfo>() {
            @Override
            public void onStart() {
                if(mView != null){
                    mView.getDevicePermissionListStart();
                }
            }

            @Override
            public void onSuccess(List<DevicePermissionInfo> list) {
                if(mView != null){
                    mView.getDevicePermissionListSuc(list);
                }
            }

            @Override
            public void onFail(String code, String e) {
                if(mView != null){
                    mView.getDevicePermissionListFail();
                }
                ToastUtils.showShort(e);
            }

            @Override
            public void onException(String msg) {
                if(mView != null){
                    mView.getDevicePermissionListFail();
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The int array is put into the map as is, and the map is the request body handed to
     * permissionSetting.
     */
    public void permissionSetting(String deviceId, int[] idList){
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("idList", idList);
        ApiClient.getApiService().permissionSetting(params)
                .throttleFirst(3, TimeUnit.SECONDS)//3秒钟内只允许点击1次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.updateStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if(mView != null){
                            mView.updateSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String e) {
                        if(mView != null){
                            mView.updateFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onException(String msg) {
                        if(mView != null){
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

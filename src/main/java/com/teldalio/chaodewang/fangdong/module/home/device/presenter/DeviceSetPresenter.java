/*
 * Drives the device settings screen: loading access-control details, switching the common-use
 * flag, deleting a device or removing its share, and loading WxConfigInfo. Each public method
 * starts one request on the IO scheduler, observes on the main thread and routes the BaseObserver
 * callbacks to the matching start, success and failure methods of the view given to the
 * constructor. The two read calls repeat on error through retryWhen with RetryWithDelay. The three
 * write calls use throttleFirst instead and have no retry. Every subscription is scoped to the
 * fragment and disposed at its ON_DESTROY, so the view is not called back after that.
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
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSetPresenter implements DeviceSetContract.Presenter {

    /**
     * The view may be null; every callback in this class checks it before calling. The fragment is
     * used only to build the AutoDispose scope for each request.
     */
    private DeviceSetContract.View mView;
    private DeviceSetFragment mFragment;

    public DeviceSetPresenter(DeviceSetContract.View view,DeviceSetFragment fragment){
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Fetches DeviceDetailInfo for one device. The service method takes a full address string, the
     * token and the device id as separate arguments instead of a parameter map.
     */
    public void getAccessControl(String deviceId){
        ApiClient.getApiService().getAccessControl("https://service.sample-host.example/accessControlDevice/getAccessControl",LoginInfo.getInstance().getToken(),deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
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

                    // Both failure paths mark the load as failed in the view and toast the text
                    // they received.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.getAccessControlFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getAccessControlFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * commonUseFlag is final so that both failure callbacks can pass the attempted value back to
     * the view. The map carries the flag next to the token and the device id.
     */
    public void updateCommonUseAccessControl(String deviceId,final boolean commonUseFlag){
        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("token", LoginInfo.getInstance().getToken());
        baseParam.put("deviceId", deviceId);
        baseParam.put("commonUseFlag",commonUseFlag);
        ApiClient.getApiService().updateCommonUseAccessControl(baseParam)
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
                    public void onSuccess(EmptyData emptyData) {
                        if (mView!=null){
                            mView.updateSuc();
                        }
                    }

                    // This observer does not override onSuccessMsg, and neither failure path shows
                    // a toast. The view gets only the flag, so any message to the user must come
                    // from the view.
                    @Override
                    public void onFail(String code, String error) {
                        if(mView!=null){
                            mView.updateFail(commonUseFlag);
                        }
                    }

                    @Override
                    public void onException(String msg) {
                        if(mView!=null){
                            mView.updateFail(commonUseFlag);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Deletes the device using the stored token. Its results go through deleteStart, deleteSuc and
     * deleteFail, the same view methods that removeDeviceShare uses.
     */
    public void deleteDevice(String deviceId){
        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("token", LoginInfo.getInstance().getToken());
        baseParam.put("deviceId", deviceId);
        ApiClient.getApiService()
                .deleteDevice(baseParam)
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
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.deleteSuc();
                        }
                    }

                    // Text passed to onSuccessMsg is toasted separately from the view callbacks.
                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    // Failure and exception both end in deleteFail plus a toast of the received
                    // text.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Sends the same token and device id map as deleteDevice, but to the removeDeviceShare
     * endpoint. Because it reuses the delete view methods, the view cannot tell which of the two
     * requests produced a result. A caller must track which one it started if the outcomes should
     * be handled differently.
     */
    public void removeDeviceShare(String deviceId){
        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("token", LoginInfo.getInstance().getToken());
        baseParam.put("deviceId", deviceId);
        ApiClient.getApiService()
                .removeDeviceShare(baseParam)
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
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.deleteSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads WxConfigInfo with only a fixed address string, sending no token or parameters, and
     * repeats on error the same way getAccessControl does.
     */
    public void getWxConfig(){
        ApiClient.getApiService()
                .getWxConfig("https://service.sample-host.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getWxConfigStart();
                        }
                    }

                    @Override
                    public void onSuccess(WxConfigInfo wxConfigInfo) {
                        if (mView != null) {
                            mView.getWxConfigSuc(wxConfigInfo);
                        }
                    }

                    // Failures toast the received text and report getWxConfigFail, passing no
                    // detail to the view.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.getWxConfigFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getWxConfigFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

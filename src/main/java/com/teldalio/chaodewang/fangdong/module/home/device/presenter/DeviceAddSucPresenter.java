/*
 * Registers a newly added device with the server, either as an access-control device or as a
 * monitor, and reports the outcome through DeviceAddSucContract.View. Each call builds a map body
 * from the current login token and the given fields. It sends the request on an IO thread,
 * delivers callbacks on the main thread, and is disposed when the fragment reaches ON_DESTROY.
 * Both methods share one set of view callbacks, so the view cannot tell which kind of add
 * finished.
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
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceAddSucFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceAddSucPresenter implements DeviceAddSucContract.Presenter {
    private DeviceAddSucContract.View mView;
    private DeviceAddSucFragment mFragment;

    public DeviceAddSucPresenter(DeviceAddSucContract.View mView, DeviceAddSucFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * Sends brand, model, product model, MAC and add type along with the id and name.
     * commonUseFlag goes into the map as a boolean, not a string.
     */
    public void addAccessControl(String deviceId, String deviceName, String brandName, String model,
                                 String productModel, String staMac, String addType, boolean commonUseFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        map.put("brandName", brandName);
        map.put("model", model);
        map.put("productModel", productModel);
        map.put("staMac", staMac);
        map.put("addType", addType);
        map.put("commonUseFlag", commonUseFlag);
        // throttleFirst(3, SECONDS) passes the first result and drops any further items from this
        // stream for three seconds after it.
        ApiClient.getApiService().addAccessControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.addSuc();
                        }
                    }

                    // The server's success text is toasted here; onSuccess only calls addSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Unlike the bind presenters, nothing is toasted here; the code and message go
                    // straight to the view, which decides what to show.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.addFail(code, error);
                        }
                    }

                    // The exception text is dropped; the view only learns that an exception
                    // happened.
                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.addException();
                        }
                    }

                    // No end signal reaches the view, so any loading state set in addStart must be
                    // cleared by addSuc, addFail or addException.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same flow as addAccessControl, but with a shorter body that has no brand, model or product
     * model fields, and sent through addMonitor.
     */
    public void addMonitor(String deviceId, String deviceName, String staMac, String addType, boolean commonUseFlag) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        map.put("staMac", staMac);
        map.put("addType", addType);
        map.put("commonUseFlag", commonUseFlag);
        ApiClient.getApiService().addMonitor(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.addSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.addFail(code, error);
                        }
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.addException();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

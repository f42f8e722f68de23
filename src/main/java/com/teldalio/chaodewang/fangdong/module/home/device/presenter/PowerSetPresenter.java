/*
 * Sends a device's startup setting to the server and reports the request's progress to a view.
 * powerOnSet builds a parameter map from the logged-in token, the device id and the startup value.
 * It runs the call on an IO thread and delivers callbacks on the main thread. The subscription is
 * tied to the fragment so that it is disposed at ON_DESTROY. Start, success and failure map to the
 * view's updateStart, updateSuc and updateFail, and any message text is shown as a short toast.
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
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DevicePowerSetFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PowerSetPresenter implements PowerSetContract.Presenter{

    private PowerSetContract.View mView;
    /**
     * Used only as the lifecycle owner that scopes the request's subscription; no fragment methods
     * are called on it here.
     */
    private DevicePowerSetFragment mFragment;

    public PowerSetPresenter(PowerSetContract.View view, DevicePowerSetFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The three map keys are the request body the API method receives; startup is forwarded as the
     * caller's string with no checking.
     */
    public void powerOnSet(String deviceId, String startup) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("startup", startup);
        // throttleFirst passes the first emission in each 3-second window and drops any later ones
        // in that window; the IO and main-thread scheduling follows it.
        ApiClient.getApiService().powerOnSet(params)
                .throttleFirst(3, TimeUnit.SECONDS)//3秒钟内只允许点击1次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // The view reference is checked before each callback, so a null view just
                        // skips the UI update while toasts still show.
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
                        // The server's message is toasted separately from onSuccess, so a success
                        // may produce both a view update and a toast.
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

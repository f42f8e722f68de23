/*
 * Loads and saves a device's jog settings and reports each stage to a DeviceJogSetContract view.
 * getJogSetting fetches JogSettingInfo with the current token and retries through RetryWithDelay,
 * while jogSetting posts the edited pulse list behind throttleFirst. Both methods run the request
 * on the IO scheduler, deliver callbacks on the main thread and are disposed when the fragment
 * reaches ON_DESTROY. Each pairs start, success and failure callbacks on the view, and failures
 * also show errMsg as a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.JogSettingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceJogSetFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceJogSetPresenter implements DeviceJogSetContract.Presenter {

    /**
     * Receives every load and save callback; each use is guarded by a null check.
     */
    private DeviceJogSetContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose.
     */
    private DeviceJogSetFragment mFragment;

    public DeviceJogSetPresenter(DeviceJogSetContract.View view, DeviceJogSetFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Load path: onStart calls getJogSettingStart, onSuccess hands the JogSettingInfo to
     * getJogSettingSuc, and both failure hooks call getJogSettingFail and toast errMsg.
     */
    public void getJogSetting(String deviceId) {
        // Errors go to RetryWithDelay first, which decides whether to resubscribe, so the failure
        // hooks see only an error it passes on.
        ApiClient.getApiService().getJogSetting("https://api.rental.example/accessControlDevice/getJogSetting", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<JogSettingInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.getJogSettingStart();
                        }
                    }

                    @Override
                    public void onSuccess(JogSettingInfo entity) {
                        if (null != mView) {
                            mView.getJogSettingSuc(entity);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (null != mView) {
                            mView.getJogSettingFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (null != mView) {
                            mView.getJogSettingFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Save path: the list object itself is placed in the request map under jogSettingList, beside
     * the token read from LoginInfo and deviceId.
     */
    public void jogSetting(String deviceId, List<JogSettingInfo.PulsesListBean> jogSettingList) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("jogSettingList", jogSettingList);
        // throttleFirst passes the first emission and drops any others arriving within 3 seconds
        // of it.
        ApiClient.getApiService().jogSetting(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.jogSettingStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData entity) {
                        if (null != mView) {
                            mView.jogSettingSuc();
                        }
                    }

                    // Shows the server's success message as a toast; this override does not call
                    // super, so any BaseObserver handling of the message is skipped.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // The view is told the save failed, and the toast appears even when mView is
                    // null.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (null != mView) {
                            mView.jogSettingFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    // Same handling as onFail, without an error code.
                    @Override
                    public void onException(String errMsg) {
                        if (null != mView) {
                            mView.jogSettingFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

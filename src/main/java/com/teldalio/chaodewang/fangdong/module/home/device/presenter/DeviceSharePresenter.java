/*
 * Backs the device-share screen with three requests: WxConfigInfo, the devices the user holds, and
 * the creation of a new share. Each request runs on the io scheduler, reports on the main thread
 * and is disposed by AutoDispose when the fragment reaches ON_DESTROY. The two reads go through
 * RetryWithDelay via retryWhen. Share creation uses throttleFirst instead and sends the login
 * token together with the form values in one map. The view and fragment passed to the constructor
 * are shared by all three calls.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceHeldInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceShareFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSharePresenter implements DeviceShareContract.Presenter {

    /**
     * Null-checked in every callback that uses it.
     */
    private DeviceShareContract.View mView;
    private DeviceShareFragment mFragment;

    public DeviceSharePresenter(DeviceShareContract.View view, DeviceShareFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Fetches WxConfigInfo without a token and hands it to getWxConfigSuc. Only success is
     * reported, so on failure or exception the view gets no callback and no toast appears.
     */
    public void getWxConfig() {
        ApiClient.getApiService().getWxConfig("https://api.landlord.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(WxConfigInfo data) {
                        if (mView != null) {
                            mView.getWxConfigSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String responseCode, String message) {

                    }

                    @Override
                    public void onException(String message) {

                    }
                });
    }

    /**
     * Loads the held devices for deviceId together with the token and delivers the list to
     * getDeviceListSuc. Errors call getDeviceListFail and toast the message.
     */
    public void getDeviceList(String deviceId) {
        ApiClient.getApiService().getHeldDeviceList("https://api.landlord.example/accessControlDevice/getHeldDeviceList", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DeviceHeldInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getDeviceListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<DeviceHeldInfo> data) {
                        if (mView != null) {
                            mView.getDeviceListSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.getDeviceListFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getDeviceListFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Creates a share, sending deviceIds under the key deviceId and cycleType under the key type,
     * alongside token, telephone and remark. On success, the ShareInfo from the server is passed
     * on to shareSuc.
     */
    public void addDeviceShare(String deviceIds, String telephone, String remark, String cycleType) {
        Map<String, Object> params = new HashMap<>();
        String token = LoginInfo.getInstance().getToken();
        params.put("token", token);
        params.put("deviceId", deviceIds);
        params.put("telephone", telephone);
        params.put("remark", remark);
        params.put("type", cycleType);

        // There is no retry here: throttleFirst passes only the first emission of this stream
        // within 3 seconds, and an error goes directly to the fail callbacks.
        ApiClient.getApiService().addDeviceShare(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ShareInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.shareStart();
                        }
                    }

                    @Override
                    public void onSuccess(ShareInfo data) {
                        if (mView != null) {
                            mView.shareSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Both failure paths call shareFail and toast the message; responseCode is
                    // unused.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.shareFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.shareFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }
}

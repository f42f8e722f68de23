/*
 * Fetches agreement page info for the Wi-Fi configuration step and hands it to
 * DeviceAdd1Contract.View. The request runs on an IO thread, delivers on the main thread, is
 * resubscribed through RetryWithDelay, and is disposed when the fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceAdd1Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceAdd1Presenter implements DeviceAdd1Contract.Presenter {
    private DeviceAdd1Contract.View mView;
    private DeviceAdd1Fragment mFragment;

    public DeviceAdd1Presenter(DeviceAdd1Contract.View mView, DeviceAdd1Fragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * 获取协议页url
     */
    public void getPageInfo() {
        // The page is chosen by the literal key "wifiConfig"; unlike the other requests in this
        // package, no login token is sent.
        ApiClient.getApiService().getPageInfo("https://api.rental-app.example/other/getPageInfo", "wifiConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    // Only a successful result reaches the view, and only if the view passed to
                    // the constructor is not null.
                    @Override
                    public void onSuccess(AgreementInfo data) {
                        if (mView != null) {
                            mView.getPageInfoSuc(data);
                        }
                    }

                    // These four overrides are all empty, so a failed or exceptional load shows no
                    // toast and leaves the view unchanged.
                    @Override
                    public void onException(String e) {

                    }

                    @Override
                    public void onFail(String code, String error) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }

                });
    }
}

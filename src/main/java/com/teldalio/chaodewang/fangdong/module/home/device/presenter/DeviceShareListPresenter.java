/*
 * Loads the list of share records for one device and passes it to the view. The request carries
 * the login token from LoginInfo, and errors go through RetryWithDelay via retryWhen. The work
 * runs on the io scheduler and results arrive on the main thread. AutoDispose ties the
 * subscription to the fragment's ON_DESTROY, and every view call is guarded against a null view.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceShareListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 共享记录
 */
public class DeviceShareListPresenter implements DeviceShareListContract.Presenter {

    /**
     * May be null; the callbacks then skip view updates but still toast failure messages.
     */
    private DeviceShareListContract.View mView;
    private DeviceShareListFragment mFragment;

    public DeviceShareListPresenter(DeviceShareListContract.View view, DeviceShareListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * BaseListObserver hands onSuccess a List of DeviceShareInfo, which is forwarded unchanged to
     * getDeviceShareListSuc.
     */
    public void getDeviceShareList(String deviceId) {
        ApiClient.getApiService().getDeviceShareList("https://api.landlord.example/accessControlDevice/getDeviceShareList", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DeviceShareInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getDeviceShareListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<DeviceShareInfo> data) {
                        if (mView != null) {
                            mView.getDeviceShareListSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    // A server failure and an exception both end in getDeviceShareListFail plus a
                    // toast of the message; responseCode is not inspected.
                    @Override
                    public void onFail(String responseCode, String message) {
                        if (mView != null) {
                            mView.getDeviceShareListFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getDeviceShareListFail();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }
}

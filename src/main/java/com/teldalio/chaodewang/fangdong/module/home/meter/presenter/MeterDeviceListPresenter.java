/*
 * Fetches the meter device overview for the logged-in account and passes it to the view. The
 * request carries a fixed URL and the token and resubscribes on stream errors through
 * RetryWithDelay. It runs on an io thread, delivers on the main thread and is disposed at the
 * fragment's ON_DESTROY. The observer's start, success and failure hooks map to the view's three
 * callbacks, and failure messages are toasted.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterDeviceListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MeterDeviceListPresenter implements MeterDeviceListContract.Presenter {
    /**
     * Used only as the lifecycle owner AutoDispose disposes against.
     */
    private MeterDeviceListFragment mFragment;
    /**
     * May be null; each callback checks it.
     */
    private MeterDeviceListContract.View mView;

    public MeterDeviceListPresenter(MeterDeviceListContract.View view, MeterDeviceListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Takes no parameters; the login token alone selects the data returned.
     */
    public void getMeterDeviceInfo() {
        ApiClient.getApiService().getMeterDeviceInfo("https://api.rental.example/meterDevice/getMeterDeviceInfoAll",LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回调在主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MeterDeviceInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getMeterDeviceStart();
                        }
                    }

                    // Empty. There is also no onSuccessMsg override here, unlike the add and
                    // delete presenters, so a success message gets only BaseObserver's own
                    // handling.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MeterDeviceInfo info) {
                        if (mView != null) {
                            mView.getMeterDeviceSuc(info);
                        }
                    }


                    // The code is ignored. getMeterDeviceFail is called, and the server message is
                    // toasted.
                    @Override
                    public void onFail(String code, String resultMsg) {
                        if (mView != null) {
                            mView.getMeterDeviceFail();
                        }
                        ToastUtils.showShort(resultMsg);
                    }

                    // Reached only after RetryWithDelay stops resubscribing. It then reports the
                    // same failure callback as onFail.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getMeterDeviceFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

}

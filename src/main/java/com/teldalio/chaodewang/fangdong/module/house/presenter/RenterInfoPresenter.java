/*
 * Loads one renter's details for a RenterInfoFragment and reports start, success with the
 * RenterInfo, or failure to the view. The request carries the login token, may be resubscribed
 * through RetryWithDelay, runs on the io scheduler, calls back on the main thread, and is disposed
 * when the fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RenterInfoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RenterInfoPresenter implements RenterInfoContract.Presenter {
    /**
     * Every callback checks this for null before use.
     */
    private RenterInfoContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose.
     */
    private RenterInfoFragment mFragment;

    public RenterInfoPresenter(RenterInfoContract.View view, RenterInfoFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Besides the token, renterId is the only request argument. The endpoint address is passed in
     * as the first argument to getRenter.
     */
    public void getRenter(int renterId) {
        ApiClient.getApiService().getRenter("https://api.rental.example/renter/getRenter", LoginInfo.getInstance().getToken(), renterId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RenterInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getRenterStart();
                    }

                    @Override
                    public void onSuccess(RenterInfo renterInfo) {
                        if (mView != null) mView.getRenterSuc(renterInfo);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // Both failure paths give the view a bare getRenterFail and show the error
                        // text as a short toast, which still appears when mView is null.
                        if (mView != null) mView.getRenterFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getRenterFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

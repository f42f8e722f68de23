/*
 * Fetches QNYInfo configuration for a view, with the request tied to a RenterEnter1Fragment's
 * lifecycle. The request runs on the io scheduler, may be resubscribed through RetryWithDelay,
 * calls back on the main thread, and is disposed at the fragment's ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RenterEnter1Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RenterEnterPresenter implements RenterEnterContract.Presenter {
    private RenterEnterContract.View mView;
    /**
     * Used only as the lifecycle owner that ends the subscription at ON_DESTROY.
     */
    private RenterEnter1Fragment mFragment;

    public RenterEnterPresenter(RenterEnterContract.View view, RenterEnter1Fragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * requestCode and path are not sent to the server. The anonymous observer captures them and
     * hands them back unchanged in getQiNiuConfigSuc, so the view can match each reply to the call
     * that started it.
     */
    public void getQiNiuConfig(int requestCode, String path) {
        ApiClient.getApiService().getQiNiuConfig("https://api.rental.example/other/getQiNiuConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QNYInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getQiNiuConfigStart();
                    }

                    @Override
                    public void onSuccess(QNYInfo qnyInfo) {
                        if (mView != null) mView.getQiNiuConfigSuc(qnyInfo, requestCode, path);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // Failures show no toast and pass no message, so the view receives only
                        // getQiNiuConfigFail.
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

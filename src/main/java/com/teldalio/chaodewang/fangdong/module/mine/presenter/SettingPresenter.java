/*
 * Loads a page of agreement content by type and passes it to the view. The request runs on the IO
 * scheduler, is retried through RetryWithDelay, delivers on the main thread and is disposed at the
 * fragment's ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.SettingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter implements SettingContract.Presenter {
        private SettingContract.View mView;
        private SettingFragment mFragment;

        public SettingPresenter(SettingContract.View view , SettingFragment fragment){
        mView = view;
        mFragment = fragment;
        }

    /**
     * type is sent as given, with no token; the view only hears about success.
     */
    public void getPageInfo(String type) {
        ApiClient.getApiService().getPageInfo("https://api.rental.example/other/getPageInfo" , type)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    @Override public void onStart() {
                    }

                    @Override
                    public void onSuccess(AgreementInfo data) {
                        if (mView != null) mView.getPageInfoSuc(data);
                    }

                    // Both failure handlers and onStart are empty, so on failure the view gets no
                    // call and no toast is shown; callers waiting on getPageInfoSuc must not rely
                    // on it arriving.
                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override public void onFinish() {
                    }
                });
    }
}

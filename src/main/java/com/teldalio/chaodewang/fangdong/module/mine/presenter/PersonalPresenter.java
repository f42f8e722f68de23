/*
 * Fetches a QNYInfo config and updates the user's head field, reporting each to a view.
 * getQiNiuConfig returns the config together with the path the caller passed in. updateUserHead
 * sends the new head value with the session token. Both chains run the request on the IO
 * scheduler, deliver on the main thread and are disposed by AutoDispose at the fragment's
 * ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.PersonalFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PersonalPresenter implements PersonalContract.Presenter {
        /**
         * Null-checked before every call into the view.
         */
        private PersonalContract.View mView;
        private PersonalFragment mFragment;

        public PersonalPresenter(PersonalContract.View view , PersonalFragment fragment){
        mView = view;
        mFragment = fragment;
        }

    /**
     * path is never sent. The observer captures it and returns it with the config, so
     * getQiNiuConfig(p) ends in getQiNiuConfigSuc(data, p). The request carries no token, and
     * failures are retried through RetryWithDelay.
     */
    public void getQiNiuConfig(final String path) {
        ApiClient.getApiService().getQiNiuConfig("https://api.rental.example/other/getQiNiuConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QNYInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.getQiNiuConfigStart();
                    }

                    @Override
                    public void onSuccess(QNYInfo data) {
                        if (mView != null) mView.getQiNiuConfigSuc(data,path);
                    }

                    // Unlike the other handlers here, failures only call getQiNiuConfigFail; no
                    // toast is shown.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override public void onFinish() {
                    }
                });
    }

    /**
     * Sends just the token and the head value to updateUserInfo. throttleFirst drops any further
     * response within 3 seconds on this chain, and there is no retry.
     */
    public void updateUserHead(String head) {
        Map<String,Object> params = new HashMap();
        params.put("token",LoginInfo.getInstance().getToken());
        params.put("head",head);

        ApiClient.getApiService().updateUserInfo(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.updateStart();
                    }

                    // The data is ignored; the view only learns that the update succeeded.
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) mView.updateSuc();
                    }

                    // The only onSuccessMsg override in these presenters: whatever text
                    // BaseObserver hands to it is toasted, separately from updateSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFail(String code, String msg) {
                        if (mView != null) mView.updateFail();
                        ToastUtils.showShort(msg);
                    }
                    @Override public void onException(String msg) {
                        if (mView != null) mView.updateFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {

                    }
                });
    }
}

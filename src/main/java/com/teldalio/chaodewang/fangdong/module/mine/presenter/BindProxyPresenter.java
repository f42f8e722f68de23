/*
 * Sends a telephone number together with the stored login token to the bindProxy API, and reports
 * the start and the outcome to a BindProxyContract.View. The request runs on an IO thread and its
 * callbacks run on the Android main thread. The subscription is tied to the fragment and ends at
 * ON_DESTROY. Both failure callbacks call bindProxyFail and also show the error text in a short
 * toast.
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
import com.teldalio.chaodewang.fangdong.module.mine.ui.BindProxyFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindProxyPresenter implements BindProxyContract.Presenter {
    private BindProxyContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose; every view callback goes through mView
     * instead.
     */
    private BindProxyFragment mFragment;

    public BindProxyPresenter(BindProxyContract.View mView, BindProxyFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }
    /**
     * 提交代理人电话
     */
    public void bindProxy(String telephone) {
        // The token is read from the LoginInfo singleton each time this method runs, not when the
        // presenter is built.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("telephone", telephone);
        // throttleFirst passes the first emission on this stream and drops any others that arrive
        // within three seconds. The as(...) step disposes the subscription at the fragment's
        // ON_DESTROY, so no callback reaches a destroyed view.
        ApiClient.getApiService().bindProxy(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.bindProxyStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.bindProxySuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // onFail and onException both end in bindProxyFail plus a toast of errMsg, so
                    // the view gets one failure signal whichever error path is taken.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.bindProxyFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.bindProxyFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

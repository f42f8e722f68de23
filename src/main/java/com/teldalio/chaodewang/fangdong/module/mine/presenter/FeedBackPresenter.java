/*
 * Posts a feedback text to submitSuggestion and reports the start, success or failure to a
 * FeedBackContract.View. The request runs on an IO thread and the callbacks on the main thread.
 * The subscription ends at the fragment's ON_DESTROY. Either error path calls submitFail and
 * toasts errMsg.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.module.mine.ui.FeedBackFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FeedBackPresenter implements FeedBackContract.Presenter {
    private FeedBackContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose.
     */
    private FeedBackFragment mFragment;

    public FeedBackPresenter(FeedBackContract.View mView, FeedBackFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    public void submitSuggestion(String content) {
        // The body holds just the content. Unlike the other presenters in this package, no login
        // token is added.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // throttleFirst drops further emissions within three seconds of the first on this stream.
        // The result is delivered on the main thread and stops at ON_DESTROY.
        ApiClient.getApiService().submitSuggestion(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.submitStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.submitSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // onFail and onException act the same way: submitFail, then a short toast
                        // of the error text.
                        if (mView != null) {
                            mView.submitFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.submitFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

/*
 * RxJava observer base for responses with a numeric status. A status of 0 passes the result to
 * onSuccess; any other value goes to onFail with the status and message, and onFinish follows each
 * response. Errors become one fixed onException message, and onStart runs at construction.
 */
package com.teldalio.chaodewang.fangdong.api.observer;

import com.teldalio.chaodewang.fangdong.api.result.ApiResultMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverMap<T> implements Observer<ApiResultMap<T>> {
    protected BaseObserverMap() {
        onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResultMap<T> llResult) {
        if (llResult.getStatus() == 0) { //请求成功
            onSuccess(llResult.getResult());
        } else {
            onFail(llResult.getStatus(), llResult.getMessage());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        //网络异常
        onException("网络异常,请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
        // If a value is followed by completion, onFinish runs twice.
        onFinish();
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(T result);

    public void onSuccessMsg(String msg) {

    }

    public abstract void onFail(int errCode, String msg);

    public abstract void onException(String msg);
}

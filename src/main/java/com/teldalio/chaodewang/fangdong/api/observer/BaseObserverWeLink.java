/*
 * RxJava observer base for responses keyed by a numeric error field. An error of 0 means success;
 * any other value goes to onFail with the code and message. onStart runs at construction, and
 * onFinish runs after each response, error or completion.
 */
package com.teldalio.chaodewang.fangdong.api.observer;

import com.teldalio.chaodewang.fangdong.api.result.ApiResultWeLink;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverWeLink<T> implements Observer<ApiResultWeLink<T>> {
    protected BaseObserverWeLink() {
        onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResultWeLink<T> llResult) {
        if (llResult.getError() == 0) { //请求成功
            // A success with null data goes to onApSuccess instead, so onSuccess never receives
            // null from here.
            if(llResult.getData() != null){
                onSuccess(llResult.getData());
            }
            else{
                onApSuccess();
            }
        } else {
            onFail(llResult.getError(), llResult.getMsg());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped; only a fixed message reaches the subclass.
        onException("网络异常,请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(T result);

    public abstract void onApSuccess();

    public void onSuccessMsg(String msg) {

    }

    public abstract void onFail(int errorCode, String msg);

    public abstract void onException(String msg);
}

/*
 * Sends capacity-order and payment requests to the backend and reports each step to a view. Each
 * method builds a one-shot RxJava chain. The request runs on the IO scheduler, results come back
 * on the main thread, and AutoDispose ties the subscription to the fragment so it is dropped at
 * ON_DESTROY. Outcomes reach the view through per-call Start, Suc and Fail methods, and on failure
 * the server or error message is shown as a short toast. The read is retried through
 * RetryWithDelay, while the two writes are throttled instead of retried.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.OrderAddFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderAddPresenter implements OrderAddContract.Presenter {

    /**
     * May be null, which is why each callback checks it before use.
     */
    private OrderAddContract.View mView;
    /**
     * Used only as the LifecycleOwner that scopes each subscription to ON_DESTROY.
     */
    private OrderAddFragment mFragment;

    public OrderAddPresenter(OrderAddContract.View view , OrderAddFragment fragment){
        mView = view;
        mFragment = fragment;
    }

    /**
     * Fetches the current meal order with the session token from LoginInfo. A failed request is
     * handed through retryWhen to RetryWithDelay, which decides whether and when to resubscribe
     * before the view sees a failure.
     */
    public void getCurrentMealOrder() {
        ApiClient.getApiService().getCurrentMealOrder("https://api.rental.example/meal/getCurrentMealOrder", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.getCurrentMealOrderStart();
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        if (mView != null) mView.getCurrentMealOrderSuc(data);
                    }

                    // Both failure paths end the same way: the view is told, and the message is
                    // toasted even when no view is attached.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) mView.getCurrentMealOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getCurrentMealOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

    /**
     * Builds the request body by hand, mapping version to mealOrderId and contacts to
     * roomCapacity; addCapacityOrder(12, 5) sends token, orderSource "app", mealOrderId 12 and
     * roomCapacity 5.
     */
    public void addCapacityOrder(int version , int contacts) {
        Map<String,Object> params = new HashMap();
        params.put("token",LoginInfo.getInstance().getToken());
        params.put("orderSource","app");
        params.put("mealOrderId",version);
        params.put("roomCapacity",contacts);

        // throttleFirst passes the first emission and drops any other within 3 seconds of it; it
        // acts only on this chain, and each call to the method builds a new one.
        ApiClient.getApiService().addCapacityOrder(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.addCapacityOrderStart();
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        if (mView != null) mView.addCapacityOrderSuc(data);
                    }

                    @Override public void onFail(String code, String msg) {
                        if (mView != null) mView.addCapacityOrderFail();
                        ToastUtils.showShort(msg);
                    }
                    @Override public void onException(String msg) {
                        if (mView != null) mView.addCapacityOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

    /**
     * Asks the backend for the WxPayInfo tied to the given order number. onStart is left empty, so
     * unlike the other calls the view gets no start notification, only success or failure.
     */
    public void mealOrderWxPay(String orderNumber) {
        Map<String,Object> params = new HashMap();
        params.put("token",LoginInfo.getInstance().getToken());
        params.put("orderNumber",orderNumber);

        ApiClient.getApiService().mealOrderWxPay(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxPayInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(WxPayInfo data) {
                        if (mView != null) mView.mealOrderWxPaySuc(data);
                    }

                    @Override public void onFail(String code, String msg) {
                        if (mView != null) mView.mealOrderWxPayFail();
                        ToastUtils.showShort(msg);
                    }
                    @Override public void onException(String msg) {
                        if (mView != null) mView.mealOrderWxPayFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }
}

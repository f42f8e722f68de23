/*
 * Drives meal ordering for a view: it loads meal data, creates a meal order, requests payment data
 * for an order number and fetches the newest meal order. Each method builds its own RxJava chain
 * that runs the request on the IO scheduler, delivers on the main thread and is disposed by
 * AutoDispose when the fragment reaches ON_DESTROY. The two reads are retried through
 * RetryWithDelay; order creation and payment are throttled instead. Every result is reported
 * through Start, Suc and Fail callbacks on the view, with failure messages toasted.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.OrderFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderPresenter implements OrderContract.Presenter {
    /**
     * Null-checked in every callback; failure toasts appear even without a view.
     */
    private OrderContract.View mView;
    /**
     * Serves only as the LifecycleOwner that scopes subscriptions.
     */
    private OrderFragment mFragment;

    public OrderPresenter(OrderContract.View view , OrderFragment fragment){
        mView = view;
        mFragment = fragment;
    }

    /**
     * Sends the session token and, on error, lets RetryWithDelay decide whether to resubscribe
     * before getMealFail is reached.
     */
    public void getMeal() {
        ApiClient.getApiService().getMeal("https://api.rental.example/meal/getMeal", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MealInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.getMealStart();
                    }

                    @Override
                    public void onSuccess(MealInfo data) {
                        if (mView != null) mView.getMealSuc(data);
                    }

                    // onFail and onException both report getMealFail and toast the message; the
                    // failure code is not used.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) mView.getMealFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getMealFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

    /**
     * Maps version to mealDurationId and contacts to roomCapacity, beside the token and a fixed
     * orderSource of "app"; addMealOrder(3, 4) sends mealDurationId 3 and roomCapacity 4.
     * OrderAddPresenter.addCapacityOrder sends the same keys but uses mealOrderId in place of
     * mealDurationId.
     */
    public void addMealOrder(int version,int contacts) {
        Map<String,Object> params = new HashMap();
        params.put("token",LoginInfo.getInstance().getToken());
        params.put("orderSource","app");
        params.put("mealDurationId",version);
        params.put("roomCapacity",contacts);

        // No retry here: throttleFirst lets the first response through and drops any other within
        // 3 seconds. It is scoped to this chain only, because each call builds a new one.
        ApiClient.getApiService().addMealOrder(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.addMealOrderStart();
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        if (mView != null) mView.addMealOrderSuc(data);
                    }

                    @Override public void onFail(String code, String msg) {
                        if (mView != null) mView.addMealOrderFail();
                        ToastUtils.showShort(msg);
                    }
                    @Override public void onException(String msg) {
                        if (mView != null) mView.addMealOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

    /**
     * Same request as OrderAddPresenter.mealOrderWxPay: token and orderNumber go out, and the
     * WxPayInfo that comes back goes to mealOrderWxPaySuc.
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
                    // Left empty, so the view gets no start notice for payment.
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

    /**
     * Fetches the newest meal order with the session token, retried through RetryWithDelay, and
     * reports it through the getNewMealOrder Start, Suc and Fail callbacks.
     */
    public void getNewMealOrder() {
        ApiClient.getApiService().getNewMealOrder("https://api.rental.example/meal/getNewMealOrder", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.getNewMealOrderStart();
                    }

                    @Override
                    public void onSuccess(OrderInfo data) {
                        if (mView != null) mView.getNewMealOrderSuc(data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) mView.getNewMealOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getNewMealOrderFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

}

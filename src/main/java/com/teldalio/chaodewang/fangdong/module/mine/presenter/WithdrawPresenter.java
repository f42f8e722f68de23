/*
 * Loads the withdrawal configuration and submits withdrawal requests for a fragment, reporting
 * each stage to WithdrawContract.View. Both calls run on the io scheduler, deliver on the main
 * thread, and are disposed when the fragment reaches ON_DESTROY. The configuration call retries
 * through RetryWithDelay. The submit call does not retry and is throttled instead. On failure each
 * path calls the view's failure method and toasts the error text.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashConfigInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.WithdrawFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WithdrawPresenter implements WithdrawContract.Presenter {
    /**
     * Null-checked before every callback; toasts are shown regardless of it.
     */
    private WithdrawContract.View mView;

    /**
     * Serves only as the lifecycle owner for AutoDispose disposal.
     */
    private WithdrawFragment mFragment;


    public WithdrawPresenter(WithdrawContract.View view, WithdrawFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;

    }

    /**
     * Unlike the other requests here, the token comes from the caller rather than LoginInfo, so
     * the caller decides which session is used.
     */
    public void getWithdrawCashConfig(String token){
        // retryWhen resubscribes after an error as RetryWithDelay decides, so onFail or
        // onException runs only once it stops. A success hands the WithdrawCashConfigInfo to the
        // view.
        ApiClient.getApiService().getWithdrawCashConfig("https://api.rental.example/withdrawCash/getWithdrawCashConfig",token)
                .retryWhen(new RetryWithDelay(100,1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WithdrawCashConfigInfo>() {
                    @Override
                    public void onStart() {
                        if(mView!=null){
                            mView.getWithdrawCashConfigStart();
                        }
                    }

                    @Override
                    public void onSuccess(WithdrawCashConfigInfo withdrawCashConfigInfo) {
                        if(mView!=null){
                            mView.getWithdrawCashConfigSuc(withdrawCashConfigInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if(mView!=null){
                            mView.getWithdrawCashConfigFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String error) {
                        if(mView!=null){
                            mView.getWithdrawCashConfigFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Submits a withdrawal of the given money string with the given withdrawCashType; neither
     * value is parsed or range-checked here.
     */
    public void submitWithdraw(String money,String withdrawCashType){
        // Request parameters go in a map keyed by parameter name: the logged-in token, money and
        // withdrawCashType.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("money", money);
        map.put("withdrawCashType", withdrawCashType);

        // There is no retryWhen, so a failed submission is reported once and not sent again
        // automatically. throttleFirst passes only the first item emitted within each three-second
        // window.
        ApiClient.getApiService().submitWithdrawCashByWxChange(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if(mView!=null){
                            mView.submitStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if(mView!=null){
                            mView.submitSuc();
                        }
                    }

                    // Toasts the success message text from BaseObserver; only the submit observer
                    // in this file overrides onSuccessMsg.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if(mView!=null){
                            mView.submitFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String error) {
                        if(mView!=null){
                            mView.submitFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

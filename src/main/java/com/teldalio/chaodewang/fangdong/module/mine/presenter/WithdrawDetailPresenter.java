/*
 * Loads withdrawal detail data for a fragment and reports each stage to
 * WithdrawDetailContract.View. Both request methods build the same RxJava chain. The call runs on
 * the io scheduler and retries through RetryWithDelay. Results switch to the main thread, and the
 * chain is disposed when the fragment reaches ON_DESTROY. Both failure paths also show the error
 * text as a toast. The two methods drive identical view callbacks, so the view cannot tell which
 * request a result came from.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.WithdrawDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WithdrawDetailPresenter implements WithdrawDetailContract.Presenter {
    /**
     * Receives the stage callbacks; each callback checks it for null before use.
     */
    private WithdrawDetailContract.View mView;

    /**
     * Used only as the lifecycle owner that AutoDispose watches, so callbacks stop once this
     * fragment is destroyed.
     */
    private WithdrawDetailFragment mFragment;


    public WithdrawDetailPresenter(WithdrawDetailContract.View view, WithdrawDetailFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;

    }

    /**
     * Requests one page of detail using the logged-in user's token from LoginInfo; pageNo is
     * passed through unchecked.
     */
    public void getWithdrawCashDetail(int pageNo){
        // subscribeOn moves the network call to the io scheduler and observeOn brings every
        // callback back to the main thread, which the view updates and toasts need. retryWhen
        // resubscribes on error as RetryWithDelay decides, so an error reaches onFail or
        // onException only after that handler stops resubscribing.
        ApiClient.getApiService().getWithdrawCashDetail("https://api.rental.example/withdrawCash/getCapitalFlowDetail",LoginInfo.getInstance().getToken(),pageNo)
                .retryWhen(new RetryWithDelay(100,1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WithdrawCashInfo>() {
                    @Override
                    public void onStart() {
                        if(mView!=null){
                            mView.getWithdrawCashDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(WithdrawCashInfo withdrawCashInfo) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailSuc(withdrawCashInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailFail();
                        }
                        // The toast is shown even when the view is null, since it does not go
                        // through the view.
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String error) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches withdrawal detail from a second endpoint without a page number, reporting through
     * the same start, success and failure callbacks as getWithdrawCashDetail.
     */
    public void getNewWithdrawCashDetail(){
        // Same threading, retry and ON_DESTROY disposal as the paged request.
        ApiClient.getApiService().getNewWithdrawCashDetail("https://api.rental.example/withdrawCash/getNewWithdrawCashDetail",LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100,1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WithdrawCashInfo>() {
                    @Override
                    public void onStart() {
                        if(mView!=null){
                            mView.getWithdrawCashDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(WithdrawCashInfo withdrawCashInfo) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailSuc(withdrawCashInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String error) {
                        if(mView!=null){
                            mView.getWithdrawCashDetailFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

/*
 * Loads a wallet summary and a paged list of WithdrawCashListInfo rows for MyWalletFragment, and
 * passes the results to a MyWalletContract.View. Both requests send the login token with an
 * absolute endpoint string and retry through RetryWithDelay. Both run on an IO thread, deliver on
 * the main thread and are disposed at the fragment's ON_DESTROY. Only the list request reports
 * start and failure to the view; the summary request reports success to the view and failure only
 * as a toast.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MyWalletInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashListInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.MyWalletFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyWalletPresenter implements MyWalletContract.Presenter {
    private MyWalletContract.View mView;
    /**
     * Serves only as the lifecycle owner for AutoDispose.
     */
    private MyWalletFragment mFragment;

    public MyWalletPresenter(MyWalletContract.View mView, MyWalletFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * 获取我的钱包信息
     */
    public void getMyWallet() {
        // On failure the view gets no callback; only a toast of errMsg is shown, and no start
        // callback is made either.
        ApiClient.getApiService().getMyWallet("https://api.rental-app.example/withdrawCash/getMyWallet", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MyWalletInfo>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MyWalletInfo info) {
                        if (mView != null) {
                            mView.getMyWalletSuc(info);
                        }
                    }


                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 加载资金列表
     */
    public void getWithdrawCashList(int pageIndex) {
        // pageIndex is forwarded to the service as given. BaseListObserver delivers the response
        // as a List of rows rather than a single object.
        ApiClient.getApiService().getWithdrawCashList("https://api.rental-app.example/withdrawCash/getCapitalFlowList", LoginInfo.getInstance().getToken(), pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<WithdrawCashListInfo>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getWithdrawCashListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<WithdrawCashListInfo> list) {
                        if (mView != null) {
                            // Each call builds its own observer that captures its own pageIndex.
                            // Overlapping requests for different pages therefore still report the
                            // page each one asked for.
                            mView.getWithdrawCashListSuc(pageIndex, list);
                        }
                    }


                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // A failed page load calls getWithdrawCashListFail, which ends the view's
                        // loading state, and toasts the message.
                        if (mView != null) {
                            mView.getWithdrawCashListFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getWithdrawCashListFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

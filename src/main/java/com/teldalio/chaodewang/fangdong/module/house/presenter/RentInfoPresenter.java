/*
 * Loads the detail of one lease by id and passes the RentInfo result to a RentInfoContract.View.
 * The request uses the current login token and is retried through RetryWithDelay on error. It runs
 * on the IO scheduler with callbacks on the main thread. It is disposed when mFragment reaches
 * ON_DESTROY, after which no callback reaches the view.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RentInfoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RentInfoPresenter implements RentInfoContract.Presenter {

    /**
     * Checked for null in every callback; failure toasts are shown even when it is null.
     */
    private RentInfoContract.View mView;
    /**
     * Used only as the lifecycle owner that scopes the subscription to ON_DESTROY.
     */
    private RentInfoFragment mFragment;

    public RentInfoPresenter(RentInfoContract.View view, RentInfoFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Sends the endpoint URL, the token read at call time and leaseId. Errors go through
     * RetryWithDelay before the observer sees them.
     */
    public void getLeaseDetail(int leaseId) {
        ApiClient.getApiService()
                .getLeaseDetail("https://api.landlord.example/lease/getLeaseDetail", LoginInfo.getInstance().getToken(), leaseId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseObserver<RentInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getLeaseDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(RentInfo data) {
                        if (mView != null) {
                            mView.getLeaseDetailSuc(data);
                        }
                    }

                    // A server failure and an exception are handled alike: getLeaseDetailFail,
                    // then a toast of the message.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.getLeaseDetailFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getLeaseDetailFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}

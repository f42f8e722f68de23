/*
 * This presenter fetches the expiring-lease data for the fragment and passes each outcome to the
 * Contract View. The request sends the logged-in token and is retried through RetryWithDelay. It
 * runs on the io scheduler, delivers results on the main thread, and is disposed at the fragment's
 * ON_DESTROY, so no callback arrives after that point.
 */
package com.teldalio.chaodewang.fangdong.module.home.lease;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExpireLeasePresenter implements ExpireLeaseContract.Presenter {
    /**
     * Every callback checks mView for null before using it.
     */
    private ExpireLeaseContract.View mView;
    private ExpireLeaseFragment mFragment;

    public ExpireLeasePresenter(ExpireLeaseContract.View view, ExpireLeaseFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Every call starts a new request; nothing stops two requests from overlapping, and each
     * success replaces the fragment's list.
     */
    public void getExpireLease() {
        // retryWhen sits before the scheduler operators, so retries also subscribe on io.
        // Callbacks then run on the main thread, where the fragment can touch its views.
        ApiClient.getApiService().getExpireLease("https://api.landlord.example/lease/getExpireLease", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ExpireLeaseInfo>() {

                    @Override
                    public void onStart() {
                        // onStart shows the loading dialog, which the success and failure
                        // callbacks close.
                        if (mView != null) {
                            mView.getExpireLeaseStart();
                        }
                    }

                    @Override
                    public void onSuccess(ExpireLeaseInfo info) {
                        if (mView != null) {
                            mView.getExpireLeaseSuc(info);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // On a server failure the dialog is closed and the server's message is
                        // shown as a toast.
                        if (mView != null) {
                            mView.getExpireLeaseFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        // Exceptions follow the same path as failures, except that the exception's
                        // message is shown.
                        if (mView != null) {
                            mView.getExpireLeaseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // onFinish does nothing, because closing the dialog is already handled in
                    // every success and failure callback.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}

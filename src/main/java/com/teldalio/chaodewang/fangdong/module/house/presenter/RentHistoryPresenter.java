/*
 * Loads one page of past leases for a room and forwards the result to a RentHistoryContract.View.
 * The request carries the current token, the room id and the page index. It runs on the IO
 * scheduler, is retried through RetryWithDelay on error and delivers its callbacks on the main
 * thread. It stops delivering them once mFragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RentHistoryFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RentHistoryPresenter implements RentHistoryContract.Presenter {

    /**
     * Null-checked in every callback; with a null view, failures still show a toast.
     */
    private RentHistoryContract.View mView;
    /**
     * Serves only as the AutoDispose lifecycle scope, ending delivery at ON_DESTROY.
     */
    private RentHistoryFragment mFragment;

    public RentHistoryPresenter(RentHistoryContract.View view, RentHistoryFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The closure keeps pageIndex and returns it with the list in getHistoryLeaseListSuc. This
     * tells the view which page a result belongs to, even when several page requests are in
     * flight. The token is read again on each call.
     */
    public void getHistoryLeaseList(int roomId, int pageIndex) {
        ApiClient.getApiService()
                .getHistoryLeaseList("https://api.landlord.example/lease/getHistoryLeaseList", LoginInfo.getInstance().getToken(), roomId, pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                //为防止内存泄漏,使用AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)传参
                .subscribe(new BaseListObserver<RentInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getHistoryLeaseListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<RentInfo> data) {
                        if (mView != null) {
                            mView.getHistoryLeaseListSuc(pageIndex, data);
                        }
                    }

                    // A server failure and an exception both end in getHistoryLeaseListFail plus a
                    // toast of the message.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.getHistoryLeaseListFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getHistoryLeaseListFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}

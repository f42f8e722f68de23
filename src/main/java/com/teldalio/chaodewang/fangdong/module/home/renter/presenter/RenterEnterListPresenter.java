/*
 * Loads the list of empty rooms and reports its progress to a RenterEnterListContract.View.
 * getEmptyRoomList sends the stored login token to a fixed endpoint and retries through
 * RetryWithDelay. It runs the request on the io scheduler and delivers results on the Android main
 * thread. AutoDispose ties the subscription to the fragment, so it is disposed at ON_DESTROY. The
 * base observer's callbacks map onto the contract: start goes to getEmptyRoomStart, success to
 * getEmptyRoomSuc, and both failure paths go to getEmptyRoomFail plus a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.renter.ui.RenterEnterListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RenterEnterListPresenter implements RenterEnterListContract.Presenter {

    /**
     * Receives every callback; the fragment passes itself here and as mFragment below.
     */
    private RenterEnterListContract.View mView;
    /**
     * Used only as the lifecycle owner that scopes the request's subscription.
     */
    private RenterEnterListFragment mFragment;

    public RenterEnterListPresenter(RenterEnterListContract.View view, RenterEnterListFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    public void getEmptyRoomList() {
        // Each call starts a new request, so two calls in a row can deliver two success callbacks.
        ApiClient.getApiService().getEmptyRoomList("https://api.landlord.example/renter/getEmptyRoomList",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<EmptyRoomInfo>() {
                    @Override
                    public void onStart() {
                        // The constructor stores whatever view it is given, so each callback
                        // checks for null before using it.
                        if (mView != null) {
                            mView.getEmptyRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<EmptyRoomInfo> data) {
                        if (mView != null) {
                            mView.getEmptyRoomSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        if (mView != null) {
                            mView.getEmptyRoomFail();
                        }
                        // The toast is shown even when the view is null, so the message still
                        // reaches the user.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        // An exception ends the same way as a server failure, so the view only
                        // needs one failure method to cancel its loading state.
                        if (mView != null) {
                            mView.getEmptyRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

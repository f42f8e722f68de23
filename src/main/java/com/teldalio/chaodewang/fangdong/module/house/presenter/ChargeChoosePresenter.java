/*
 * Loads a house's rooms as RoomChooseInfo items and reports the result to a
 * ChargeChooseContract.View. The single request carries the login token and the house id, runs on
 * the io scheduler and is retried through RetryWithDelay. It delivers on the main thread and is
 * disposed at the fragment's ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.ChargeRoomChooseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChargeChoosePresenter implements ChargeChooseContract.Presenter{
    private ChargeChooseContract.View mView;
    /**
     * Used only as the AutoDispose lifecycle owner.
     */
    private ChargeRoomChooseFragment mFragment;

    public ChargeChoosePresenter(ChargeChooseContract.View view, ChargeRoomChooseFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The token is read from LoginInfo once per call, so retries resend that same token. The list
     * reaches getRoomListSuc unchanged. Failures and exceptions call getRoomListFail and show a
     * toast even when mView is null.
     */
    public void getRoomList(String houseId) {
        // The observer sees an error only after RetryWithDelay stops resubscribing.
        ApiClient.getApiService().getRoomList("https://api.rental.example/payItem/getNewRoomList", LoginInfo.getInstance().getToken(), houseId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RoomChooseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getRoomListStart();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<RoomChooseInfo> list) {
                        if (mView != null) {
                            mView.getRoomListSuc(list);
                        }
                    }

                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.getRoomListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getRoomListFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

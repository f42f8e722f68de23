/*
 * Loads the rooms of one house that can take a batch setting and passes the outcome to a
 * HouseBatchChooseContract.View. The constructor stores the view and a fragment. The fragment is
 * used only as the lifecycle scope, which disposes the request at ON_DESTROY. getBatchSettingRoom
 * runs the call on an IO thread and delivers start, success and failure callbacks to the view on
 * the main thread.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseBatchChooseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HouseBatchChoosePresenter implements HouseBatchChooseContract.Presenter {

    private HouseBatchChooseContract.View mView;
    private HouseBatchChooseFragment mFragment;

    public HouseBatchChoosePresenter(HouseBatchChooseContract.View view, HouseBatchChooseFragment mFragment) {
        this.mView = view;
        this.mFragment = mFragment;
    }

    /**
     * 获取可批量设置的房间
     */
    public void getBatchSettingRoom(String houseId) {
        // The token is read once, when the request is built, so every resubscription made by
        // retryWhen reuses it. RetryWithDelay(5, 1000) decides whether a failed request is
        // subscribed again. An error reaches the observer only after that handler stops retrying.
        ApiClient.getApiService().getBatchSettingRoom("https://api.rental.example/housingInformation/getBatchSettingRoom", LoginInfo.getInstance().getToken(), houseId).retryWhen(new RetryWithDelay(5, 1000)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HouseBatchChooseInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.getBatchSettingRoomStart();
                    }

                    @Override
                    public void onSuccess(HouseBatchChooseInfo result) {
                        if (null != mView)
                            mView.getBatchSettingRoomSuc(result);
                    }

                    // A business failure and an exception (below) are handled alike. The view gets
                    // the same no-argument failure callback, and msg is shown as a short toast
                    // even when mView is null.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.getBatchSettingRoomFail();

                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getBatchSettingRoomFail();

                        }
                        ToastUtils.showShort(msg);
                    }

                    // Left empty: all view updates happen in the start, success and failure
                    // callbacks.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}

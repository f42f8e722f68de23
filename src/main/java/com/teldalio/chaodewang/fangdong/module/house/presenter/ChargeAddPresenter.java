/*
 * Loads the list of pay items and submits chosen items for a house and some of its rooms,
 * reporting start, success and failure to a ChargeAddContract.View. Both requests run on the io
 * scheduler, deliver on the main thread and are disposed when the fragment reaches ON_DESTROY. The
 * list read is retried through RetryWithDelay, while the add is throttled and not retried. The two
 * calls share no state, so they can run in either order.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.ChargeAddFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps only the view and fragment references, and each call makes its own subscription.
 */
public class ChargeAddPresenter implements ChargeAddContract.Presenter{
    private ChargeAddContract.View mView;
    /**
     * Serves only as the lifecycle owner for AutoDispose.
     */
    private ChargeAddFragment mFragment;

    public ChargeAddPresenter(ChargeAddContract.View view, ChargeAddFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Sends no token and no arguments besides the endpoint. On success the whole list goes to
     * getPayItemInfoListSuc. On failure or exception the view is told and the message is toasted,
     * even if mView is null.
     */
    public void getPayItemList() {
        // retryWhen resubscribes on errors as RetryWithDelay decides, so the observer sees an
        // error only once retrying stops.
        ApiClient.getApiService().getPayItemList("https://api.rental.example/payItem/getPayItemList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<PayItemInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getPayItemInfoListStart();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<PayItemInfo> list) {
                        if (mView != null) {
                            mView.getPayItemInfoListSuc(list);
                        }
                    }

                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.getPayItemInfoListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getPayItemInfoListFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Adds the given pay items to the listed rooms of a house. The int array goes into the map as
     * an array object, not a list, and no input is checked, so an empty roomIdList is sent as is.
     */
    public void addRoomPayItem(String houseId, List<PayItemInfo> payItemList, int[] roomIdList) {
        Map<String, Object> param = new HashMap<>();
        // The token is read from LoginInfo when the map is built.
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("houseId", houseId);
        param.put("payItemList", payItemList);
        param.put("roomIdList", roomIdList);

        // throttleFirst drops further emissions within 3 seconds on this stream, and without
        // retryWhen a failed add is not resent.
        ApiClient.getApiService().addRoomPayItem(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData dataInfo) {
                        if (mView != null) {
                            mView.addSuc();
                        }
                    }

                    // The server's success message is toasted separately from addSuc, which
                    // carries no data.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Failure and exception both call addFail and toast the message, whether or
                    // not mView is set.
                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

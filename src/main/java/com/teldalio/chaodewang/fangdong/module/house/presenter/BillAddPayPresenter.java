/*
 * Loads pay-item lists and submits added pay items for a bill through ApiClient, each request
 * running on the io scheduler and delivering results on the main thread. Subscriptions are bound
 * to the fragment's ON_DESTROY event through AutoDispose. Both loaders report through the same
 * list callbacks of the view. On failure or exception the view gets its fail callback and the
 * message is shown as a toast.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillAddPayFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BillAddPayPresenter implements BillAddPayContract.Presenter {
    /**
     * May be null; every callback checks it before use.
     */
    private BillAddPayContract.View mView;
    /**
     * Used only as the lifecycle owner that ends subscriptions on ON_DESTROY.
     */
    private BillAddPayFragment mFragment;

    public BillAddPayPresenter(BillAddPayContract.View view, BillAddPayFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Loads the pay items of bill id with the current login token; errors first go through
     * RetryWithDelay and reach onFail or onException only if retrying ends.
     */
    public void getBillPayItemList(int id) {
        ApiClient.getApiService().getBillPayItemList("https://service.rental.example/bill/getPayItemList", LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BillPayItemInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.getBillPayItemListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<BillPayItemInfo> list) {
                        if (null != mView) {
                            mView.getBillPayItemListSuc(list);
                        }
                    }


                    @Override
                    public void onFail(String code, String errorMessage) {
                        if (null != mView) {
                            mView.getBillPayItemListFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onException(String errorMessage) {
                        if (null != mView) {
                            mView.getBillPayItemListFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads a pay-item list with no bill id or token; it reports to the same view methods as
     * getBillPayItemList, so the view can't tell which list arrived.
     */
    public void getQuitPayItemList() {
        ApiClient.getApiService().getQuitPayItemList("https://service.rental.example/payItem/getPayItemList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BillPayItemInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.getBillPayItemListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<BillPayItemInfo> list) {
                        if (null != mView) {
                            mView.getBillPayItemListSuc(list);
                        }
                    }


                    @Override
                    public void onFail(String code, String errorMessage) {
                        if (null != mView) {
                            mView.getBillPayItemListFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onException(String errorMessage) {
                        if (null != mView) {
                            mView.getBillPayItemListFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the token, bill id and pay items together in one body map; there is no retry.
     */
    public void addRoomPayItem(int id, List<BillPayItemInfo> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("billId", id);
        params.put("billPayItemList", list);
        ApiClient.getApiService().addBillPayItem(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (null != mView) {
                            mView.addSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String errorMessage) {
                        if (null != mView) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onException(String errorMessage) {
                        if (null != mView) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

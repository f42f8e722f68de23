/*
 * Runs three requests for a renter-entry screen and reports each outcome to a view: loading a
 * room's pay items, computing rent cycles from a date range, and submitting a new lease. Each
 * request runs on the io scheduler, delivers its callbacks on the Android main thread, and is
 * disposed when the fragment reaches ON_DESTROY. Every observer calls the view's matching start,
 * success or fail method, and both failure paths also show the error text as a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeasePayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RenterEnter3Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RenterEnter3Presenter implements RenterEnter3Contract.Presenter {
    /**
     * Target of every callback. Each callback checks it for null first, so a null view only skips
     * the view update and the toasts still show.
     */
    private RenterEnter3Contract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so every subscription ends at this
     * fragment's ON_DESTROY.
     */
    private RenterEnter3Fragment mFragment;

    public RenterEnter3Presenter(RenterEnter3Contract.View view, RenterEnter3Fragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Sends the current login token and roomId, and delivers a single LeasePayItemInfo to
     * getLeasePayItemListSuc.
     */
    public void getLeasePayItemList(int roomId) {
        // The endpoint address goes in as the first argument. retryWhen passes resubscription
        // decisions to RetryWithDelay with arguments 100 and 1500, so errors may be retried before
        // onFail or onException runs.
        ApiClient.getApiService().getLeasePayItemList("https://api.rental.example/payItem/getAddLeasePayItemData", LoginInfo.getInstance().getToken(), roomId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<LeasePayItemInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getLeasePayItemListStart();
                    }

                    @Override
                    public void onSuccess(LeasePayItemInfo leasePayItemInfo) {
                        if (mView != null) mView.getLeasePayItemListSuc(leasePayItemInfo);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // The view gets only a bare failure signal. The message reaches the user
                        // through the toast, which runs even when mView is null.
                        if (mView != null) mView.getLeasePayItemListFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getLeasePayItemListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests the rent cycles between startDate and endDate for the given tenancy length and pay
     * way. Unlike the other two requests it sends no token, and it receives a list through
     * BaseListObserver.
     */
    public void getCycle(String startDate, String endDate, int tenancyLength, int payWay) {
        ApiClient.getApiService().getCycle("https://api.rental.example/lease/getCycle", startDate, endDate, tenancyLength, payWay)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<CycleInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getCycleStart();
                    }

                    @Override
                    public void onSuccess(List<CycleInfo> data) {
                        if (mView != null) mView.getCycleSuc(data);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (mView != null) mView.getCycleFail();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) mView.getCycleFail();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds the lease body from the form values and posts it. The view learns the outcome through
     * addLeaseStart, addLeaseSuc with the returned LeaseInfo, or addLeaseFail. The two lists are
     * put into the map as given.
     */
    public void addLease(int roomId, String startDate, String endDate, int tenancyLength, String payMoney, String otherMoney, int payWay, String remark, List<PayItemInfo> leasePayItemList, List<RenterInfo> renterList) {
        // Keys are the field names the server receives, and several differ from the parameter
        // names: tenancyLength goes out as paySeveral, payMoney as rent, otherMoney as deposit and
        // payWay as payDay.
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("roomId", roomId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("paySeveral", tenancyLength);
        params.put("rent", payMoney);
        params.put("deposit", otherMoney);
        params.put("payDay", payWay);
        params.put("remark", remark);
        // ignoreBill is fixed to false for every lease added here, and callers cannot change it.
        params.put("ignoreBill", false);
        params.put("leasePayItemList", leasePayItemList);
        params.put("renterList", renterList);
        // There is no retryWhen, so a failed submission is not resubscribed. throttleFirst passes
        // the first emission and drops any further emission within the next 3 seconds.
        ApiClient.getApiService().addLease(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<LeaseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.addLeaseStart();
                    }

                    @Override
                    public void onSuccess(LeaseInfo leaseInfo) {
                        if (mView != null) mView.addLeaseSuc(leaseInfo);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) mView.addLeaseFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.addLeaseFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

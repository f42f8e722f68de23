/*
 * Drives a move-out settlement screen. It fetches page info for the "quitRent" key, loads a bill
 * or a lease's quit confirmation, deletes a bill pay item, and submits a first or repeated
 * settlement, reporting each outcome to a BillQuitContract.View. Every method builds an RxJava
 * request from ApiClient, runs it on the io scheduler and delivers results on the Android main
 * thread. Each subscription is tied to the fragment's lifecycle, so it is disposed at ON_DESTROY.
 * Reads are wrapped in retryWhen with RetryWithDelay, while writes go through throttleFirst and
 * are not retried. The methods share no state beyond the two references set in the constructor, so
 * they can be called in any order.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillQuitFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds no per-request state. Each call starts its own subscription, so overlapping calls run side
 * by side and their callbacks may arrive in any order.
 */
public class BillQuitPresenter implements BillQuitContract.Presenter {

    /**
     * Receives the result callbacks. Every callback checks it for null first, but it is only set
     * in the constructor, so the check matters only when null was passed in.
     */
    private BillQuitContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so pending requests stop delivering once
     * this fragment reaches ON_DESTROY.
     */
    private BillQuitFragment mFragment;

    public BillQuitPresenter(BillQuitContract.View view, BillQuitFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Hands the AgreementInfo to getPageInfoSuc and nothing else. Start, failure, exception and
     * finish are left empty, so when retrying ends in an error the view hears nothing and no toast
     * is shown.
     */
    public void getPageInfo() {
        // The endpoint is passed as a full URL. retryWhen resubscribes to this request on errors
        // as RetryWithDelay decides, so the observer sees an error only after retrying stops.
        ApiClient.getApiService().getPageInfo("https://api.rental.example/other/getPageInfo", "quitRent")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    // Left empty, so the view gets no loading signal for this request.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(AgreementInfo dataInfo) {
                        if (mView != null) {
                            mView.getPageInfoSuc(dataInfo);
                        }
                    }

                    @Override
                    public void onFail(String result, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches one bill by id but reports through the same getConfirmQuit* callbacks as
     * getConfirmQuit. The view therefore cannot tell which of the two requests a result or failure
     * came from.
     */
    public void getBillDetail(int billInfoId) {
        // The token is read from the LoginInfo singleton once, when this call is made, so every
        // retry resends that same token.
        ApiClient.getApiService().getBill("https://api.rental.example/bill/getBill", LoginInfo.getInstance().getToken(), billInfoId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BillInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getConfirmQuitStart();
                        }
                    }

                    @Override
                    public void onSuccess(BillInfo dataInfo) {
                        if (mView != null) {
                            mView.getConfirmQuitSuc(dataInfo);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Failure and exception both end in getConfirmQuitFail plus a short toast of
                    // the message. The toast is shown even when mView is null.
                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.getConfirmQuitFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getConfirmQuitFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Asks the server to confirm the quit for a lease and passes the returned BillInfo to
     * getConfirmQuitSuc. Apart from the endpoint and the leaseId argument, it behaves exactly like
     * getBillDetail, retries included.
     */
    public void getConfirmQuit(int leaseId) {
        ApiClient.getApiService().getConfirmQuit("https://api.rental.example/lease/getConfirmQuit", LoginInfo.getInstance().getToken(), leaseId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BillInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getConfirmQuitStart();
                        }
                    }

                    @Override
                    public void onSuccess(BillInfo dataInfo) {
                        if (mView != null) {
                            mView.getConfirmQuitSuc(dataInfo);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.getConfirmQuitFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getConfirmQuitFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Only success is reported, through deleteBillPayItemSuc. Failures and exceptions are dropped
     * without a view call or a toast, so the view gets no failure callback for a delete.
     */
    public void deleteBillPayItem(int billPayItemId) {
        // Write calls pass their fields as one map instead of separate arguments. The token is
        // read from LoginInfo as the map is built.
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billPayItemId", billPayItemId);

        // throttleFirst passes the first emission and drops any further ones within 3 seconds on
        // this stream. There is no retryWhen, so a failed delete is not resent.
        ApiClient.getApiService().deleteBillPayItem(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData dataInfo) {
                        if (mView != null) {
                            mView.deleteBillPayItemSuc();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String result, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }
                });
    }

    /**
     * Submits the first settlement for a lease and passes the returned BillInfo to
     * quitSettlementSuc. The amounts and the date arrive as strings and go into the map unchanged,
     * because this method neither parses nor checks them.
     */
    public void quitSettlement(int leaseId, String deposit, String reduceMoney, String quitDate, String remark, List<BillPayItemInfo> billPayItemList) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("leaseId", leaseId);
        param.put("deposit", deposit);
        param.put("reduceMoney", reduceMoney);
        param.put("quitDate", quitDate);
        param.put("remark", remark);
        // HashMap.put stores the caller's list reference, not a copy of it.
        param.put("billPayItemList", billPayItemList);

        // Same throttle-and-no-retry handling as deleteBillPayItem.
        ApiClient.getApiService().quitSettlement(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BillInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.quitSettlementStart();
                        }
                    }

                    @Override
                    public void onSuccess(BillInfo dataInfo) {
                        if (mView != null) {
                            mView.quitSettlementSuc(dataInfo);
                        }
                    }

                    // Toasts the server's success message. In this class only the two settlement
                    // methods override this hook.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.quitSettlementFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.quitSettlementFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Resubmits a settlement for an existing bill, keyed by billId instead of leaseId. The
     * response is EmptyData, so quitAgainSettlementSuc takes no argument and the view gets no
     * updated bill from this call.
     */
    public void quitAgainSettlement(int billId, String deposit, String reduceMoney, String quitDate, String remark, List<BillPayItemInfo> billPayItemList) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", billId);
        param.put("deposit", deposit);
        param.put("reduceMoney", reduceMoney);
        param.put("quitDate", quitDate);
        param.put("remark", remark);
        param.put("billPayItemList", billPayItemList);

        // Throttled for 3 seconds and not retried, like quitSettlement.
        ApiClient.getApiService().quitAgainSettlement(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.quitAgainSettlementStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData dataInfo) {
                        if (mView != null) {
                            mView.quitAgainSettlementSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Failure and exception both call quitAgainSettlementFail and toast the
                    // message, whether or not mView is set.
                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.quitAgainSettlementFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.quitAgainSettlementFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

/*
 * Runs the bill detail screen's server calls: loading the page info and the bill, deleting a pay
 * item, cancelling, recovering, settling and re-settling a bill, and sending a validation code.
 * Each public method builds one request through ApiClient's service, runs it on the io scheduler,
 * delivers results on the Android main thread, and ties the subscription to the fragment so it is
 * disposed at ON_DESTROY. The two read calls resubscribe on error through RetryWithDelay, while
 * the write calls use throttleFirst and are not retried. Results reach the screen through View
 * callbacks behind a null check on mView, and six of the eight calls also toast the failure
 * message.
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
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BillDetailPresenter implements BillDetailContract.Presenter {

    /**
     * Assigned only in the constructor and null-checked in every callback, so a presenter built
     * with a null view still runs its requests and shows toasts but skips every view update.
     */
    private BillDetailContract.View mView;
    /**
     * Lifecycle owner handed to AndroidLifecycleScopeProvider; each request's subscription is
     * disposed when this fragment reaches ON_DESTROY, so later results are dropped instead of
     * reaching a destroyed screen.
     */
    private BillDetailFragment mFragment;

    /**
     * view receives the results and fragment only supplies the lifecycle that ends the requests;
     * the two may be the same object.
     */
    public BillDetailPresenter(BillDetailContract.View view, BillDetailFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads the page info for sign and hands it to getPageInfoSuc; the fail, exception, start and
     * finish hooks are empty, so on failure the view gets no callback and no toast.
     */
    public void getPageInfo(String sign) {
        // On an error, retryWhen passes it to RetryWithDelay(100, 1500), which decides whether and
        // when the whole request is resubscribed; the observer sees the error only once that
        // handler stops retrying.
        ApiClient.getApiService().getPageInfo("https://server.example/other/getPageInfo", sign)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    @Override
                    public void onSuccess(AgreementInfo data) {
                        if (mView != null) {
                            mView.getPageInfoSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                    }

                    @Override
                    public void onException(String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Fetches the bill with this id; mIsChangePayItem is not sent to the server and is handed
     * unchanged to getBillDetailSuc alongside the result.
     */
    public void getBillDetail(int id, boolean mIsChangePayItem) {
        // The token argument is read from the LoginInfo singleton once, when the call is built, so
        // every retry of this request resends that same token.
        ApiClient.getApiService().getBill("https://server.example/bill/getBill", LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BillInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getBillDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(BillInfo billInfo) {
                        if (mView != null) {
                            mView.getBillDetailSuc(billInfo, mIsChangePayItem);
                        }
                    }

                    // A server-side rejection tells the view the load failed, then toasts
                    // res_message, which still happens when no view is attached.
                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.getBillDetailFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    // Handled like onFail but with the exception text, so the view gets the same
                    // getBillDetailFail for a rejected request and a transport error.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getBillDetailFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Deletes one pay item by its id, sending the current token and billPayItemId in a form map;
     * only success reaches the view through deleteBillPayItemSuc, and failures and exceptions are
     * dropped without feedback.
     */
    public void deleteBillPayItem(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billPayItemId", id);
        // throttleFirst(3, SECONDS) passes the first emission and drops further ones within the
        // next 3 seconds of this stream only, since each call builds its own Observable; unlike
        // the read calls there is no retry, so a failed write is reported rather than resent.
        ApiClient.getApiService().deleteBillPayItem(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.deleteBillPayItemSuc();
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                    }

                    @Override
                    public void onException(String res_message) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Cancels the bill with this id; isQuit is not sent and comes back through cancelBillSuc on
     * success so the view can branch on it, while the start and both failure paths use
     * cancelBillStart and cancelBillFail.
     */
    public void cancelBill(int id, boolean isQuit) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", id);
        ApiClient.getApiService().cancelBill(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.cancelBillStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.cancelBillSuc(isQuit);
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.cancelBillFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.cancelBillFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Sends billId to the recover endpoint but reports through settlementBillStart,
     * settlementBillSuc and settlementBillFail, the same callbacks settlementBill and
     * againSettlementBill use, so the view's handling of those three covers this call too.
     */
    public void recoverBill(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", id);
        ApiClient.getApiService().recoverBill(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.settlementBillStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.settlementBillSuc();
                        }
                    }

                    // Toasts the server's success message without calling super, so BaseObserver's
                    // own onSuccessMsg is not run here.
                    @Override
                    public void onSuccessMsg(String res_message) {
                        ToastUtils.showShort(res_message);
                    }

                    // BaseObserver's own showHint runs first, then settlementBillFail is called,
                    // so for the view a hint counts as a failed request.
                    @Override
                    public void showHint(String res_message) {
                        super.showHint(res_message);
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Asks the server to send a validation code for this id, passing token and id as separate
     * arguments rather than a map; start, success and failure map to sendStart, sendSuc and
     * sendFail.
     */
    public void sendValidateCode(int id) {
        ApiClient.getApiService().sendValidateCode("https://server.example/bill/sendValidateCode", LoginInfo.getInstance().getToken(), id)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.sendStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.sendSuc();
                        }
                    }

                    // Unlike recoverBill, this runs BaseObserver's onSuccessMsg before toasting
                    // res_message itself.
                    @Override
                    public void onSuccessMsg(String res_message) {
                        super.onSuccessMsg(res_message);
                        ToastUtils.showShort(res_message);
                    }

                    // A hint counts as a failed send, after BaseObserver's own handling has run.
                    @Override
                    public void showHint(String res_message) {
                        super.showHint(res_message);
                        if (mView != null) {
                            mView.sendFail();
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.sendFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.sendFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Settles bill billId with the given rent, remark and full pay item list; rent goes into the
     * map as the caller's String without parsing, and the list object is put in as is, so how it
     * is encoded is left to the API service.
     */
    public void settlementBill(int billId, String rent, String remark, List<BillPayItemInfo> billPayItemList) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", billId);
        param.put("rent", rent);
        param.put("remark", remark);
        param.put("billPayItemList", billPayItemList);
        ApiClient.getApiService().settlementBill(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.settlementBillStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.settlementBillSuc();
                        }
                    }

                    // Success messages are toasted without calling super; there is no showHint
                    // override here, so unlike recoverBill a hint does not trigger
                    // settlementBillFail.
                    @Override
                    public void onSuccessMsg(String res_message) {
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Re-settles bill id with only the token and billId; it shares settlementBill's callbacks and
     * toast handling, including the lack of a showHint override.
     */
    public void againSettlementBill(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", id);
        ApiClient.getApiService().againSettlementBill(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.settlementBillStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.settlementBillSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String res_message) {
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.settlementBillFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

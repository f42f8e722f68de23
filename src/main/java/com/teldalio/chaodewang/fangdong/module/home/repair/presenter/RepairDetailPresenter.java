/*
 * Loads one repair record and submits the landlord's handling of it, reporting each stage back to
 * a RepairDetailContract.View. Both requests run on the io scheduler and deliver callbacks on the
 * main thread. AutoDispose binds them to the fragment's ON_DESTROY event, so a request still in
 * flight when the fragment is destroyed is disposed and its callbacks do not fire. Failures and
 * exceptions both end in the same fail callback plus a toast of the message.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.repair.ui.RepairDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description: 报修详情
 */
public class RepairDetailPresenter implements RepairDetailContract.Presenter {

    /**
     * Receives the start, success and fail callbacks. When RepairDetailFragment builds this
     * presenter, it is the same object as mFragment, but only its contract methods are used.
     */
    private RepairDetailContract.View mView;
    /**
     * Used only as the lifecycle owner that scopes subscriptions to ON_DESTROY.
     */
    private RepairDetailFragment mFragment;

    public RepairDetailPresenter(RepairDetailContract.View view, RepairDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取报修详情
     *
     * @param repairId
     */
    public void getRepairDetail(int repairId) {
        // The token is read from the LoginInfo singleton at call time. Errors from the request are
        // resubscribed through RetryWithDelay before they reach the observer.
        ApiClient.getApiService()
                .getRepairDetail("https://api.rental.example/repair/getRepairDetail", LoginInfo.getInstance().getToken(),
                        repairId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<RepairInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null)
                            mView.getRepairDetailStart();
                    }

                    @Override
                    public void onSuccess(RepairInfo repairInfo) {
                        if (mView != null)
                            mView.getRepairDetailSuc(repairInfo);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // The view only dismisses its loading state, and msg is toasted even when
                        // no view is attached.
                        if (mView != null)
                            mView.getRepairDetailFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null)
                            mView.getRepairDetailFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * 处理报修
     *
     * @param repairId
     * @param landlordRemark 房东备注
     */
    public void handleRepair(int repairId, String landlordRemark) {
        // Sends token, repairId and landlordRemark as one map. The remark may be an empty string
        // when the landlord types nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("repairId", repairId);
        map.put("landlordRemark", landlordRemark);

        ApiClient.getApiService()
                .handleRepair(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null)
                            mView.handleStart();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null)
                            mView.handleSuc();
                    }

                    // Toasts the message passed to onSuccessMsg; the view is not notified here.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null)
                            mView.handleFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null)
                            mView.handleFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

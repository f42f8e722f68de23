/*
 * Fetches one page of repair records filtered by status and hands the list, tagged with its page
 * index, to a RepairContract.View. The request runs on the io scheduler and resolves on the main
 * thread. Errors are retried through RetryWithDelay, and AutoDispose disposes the request when the
 * fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.home.repair.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.repair.ui.RepairFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description: 报修列表
 */
public class RepairPresenter implements RepairContract.Presenter {

    private RepairContract.View mView;
    /**
     * Serves only as the lifecycle scope for subscriptions.
     */
    private RepairFragment mFragment;

    public RepairPresenter(RepairContract.View view, RepairFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取报修列表
     *
     * @param repairStatus 报修的状态
     * @param pageIndex    pageIndex
     */
    public void getRepairList(String repairStatus, int pageIndex) {
        // The token is read from LoginInfo at call time; repairStatus and pageIndex are passed to
        // the service unchanged.
        ApiClient.getApiService()
                .getRepairList("https://api.rental.example/repair/getRepairList", LoginInfo.getInstance()
                        .getToken(), repairStatus, pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RepairInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null)
                            mView.getRepairListStart();
                    }

                    @Override
                    public void onSuccess(List<RepairInfo> list) {
                        // pageIndex is the argument captured from getRepairList, so each response
                        // carries the page it was requested for even when several pages are in
                        // flight.
                        if (mView != null)
                            mView.getRepairListSuc(pageIndex, list);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Both failure paths notify the view in the same way and toast msg,
                        // whether or not a view is attached.
                        if (mView != null)
                            mView.getRepairListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null)
                            mView.getRepairListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Runs the bill statistics query for the search screen. It filters by month and keyword and leaves
 * the house and status slots empty. The request chain matches the list presenter: RetryWithDelay
 * retries, an IO thread runs the request, callbacks arrive on the main thread, and disposal
 * happens at the fragment's ON_DESTROY. The presenter keeps no page state. The caller passes
 * currentPage and the isShowLoading flag, and reacts to the start, success and failure callbacks.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.bill.ui.BillStatisticsSearchFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The only state held is the view and the fragment used as the lifecycle scope; page tracking
 * belongs to the caller.
 */
public class BillStatisticsSearchPresenter implements BillStatisticsSearchContract.Presenter{

    private BillStatisticsSearchContract.View mView;
    private BillStatisticsSearchFragment mFragment;//为了关联fragment的生命周期，防止内存泄漏

    public BillStatisticsSearchPresenter(BillStatisticsSearchContract.View view, BillStatisticsSearchFragment lifecycleOwner){
        this.mView = view;
        this.mFragment = lifecycleOwner;
    }

    /**
     * 获取账单统计列表
     * @param statMonth
     * @param keyword
     * @param currentPage
     * @param isShowLoading
     */
    public void getBillList(String statMonth, String keyword, int currentPage, boolean isShowLoading){
        // The house id and bill status are sent empty and the keyword fills the sixth argument, so
        // this reuses the statistics endpoint with no house or status filter.
        ApiClient.getApiService().getBillStatisticsList("https://api.landlord.example/bill/getBillStatisticsList", LoginInfo.getInstance().getToken(),
                "", statMonth, "", keyword,  currentPage)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BillInfo>() {
                    // Echoes the caller's isShowLoading flag, so the view decides on a loading
                    // dialog without knowing the page number.
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.getBillListStart(isShowLoading);
                        }
                    }

                    // Both failure paths notify the view first and then show the message as a
                    // short toast.
                    @Override
                    public void onException(String msg) {
                        if(mView != null){
                            mView.getBillListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        if(mView != null){
                            mView.getBillListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // The list may be null or empty; the view decides how to merge it with rows
                    // already shown.
                    @Override
                    public void onSuccess(List<BillInfo> list) {
                        if(mView != null){
                            mView.getBillListSuc(list);
                        }
                    }
                });
    }
}

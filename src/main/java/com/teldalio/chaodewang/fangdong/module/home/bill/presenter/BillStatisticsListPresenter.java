/*
 * Loads a house list and pages of bill statistics for BillStatisticsListFragment through the
 * shared API service, sending the token held by LoginInfo with each request. Both requests use the
 * same chain. Retries go through RetryWithDelay. Work runs on an IO thread, and callbacks come
 * back on the Android main thread. AutoDispose ties the subscription to the fragment's ON_DESTROY
 * event, so no callback reaches the screen after that point. Results go back through the
 * contract's View methods, and each call is guarded by a null check on mView.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.bill.ui.BillStatisticsListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 账单统计，账单列表
 */

public class BillStatisticsListPresenter implements BillStatisticsListContract.Presenter{

    /**
     * Receives every result. It is checked for null before each call, so an observer callback with
     * no view attached does nothing.
     */
    private BillStatisticsListContract.View mView;
    private BillStatisticsListFragment mFragment;//为了关联fragment的生命周期，防止内存泄漏

    public BillStatisticsListPresenter(BillStatisticsListContract.View view, BillStatisticsListFragment lifecycleOwner){
        this.mView = view;
        this.mFragment = lifecycleOwner;
    }

    /**
     * Only onSuccess forwards anything. The start, fail, exception and finish callbacks are empty,
     * so a failed house request gives the view no signal and no toast.
     */
    public void getHouseListNoPage(){
        // Because observeOn uses the main thread, the view callbacks may touch widgets directly.
        // The AutoDispose scope uses mFragment, not mView.
        ApiClient.getApiService().getHouseListNoPage("https://api.landlord.example/house/getHouseListNoPage", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onException(String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                    }

                    @Override
                    public void onSuccess(List<HouseInfo> list) {
                        if(mView != null){
                            mView.getHouseListSuc(list);
                        }
                    }
                });
    }

    /**
     * 获取账单统计列表
     * @param houseId
     * @param statMonth
     * @param billStatus
     * @param currentPage
     */
    public void getBillList(String houseId, String statMonth, String billStatus, int currentPage){
        // Sends houseId, statMonth and billStatus, and leaves empty the slot that the search
        // presenter fills with its keyword.
        ApiClient.getApiService().getBillStatisticsList("https://api.landlord.example/bill/getBillStatisticsList", LoginInfo.getInstance().getToken(),
                houseId, statMonth, billStatus, "",  currentPage)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BillInfo>() {
                    // Passes the requested page back so that the view can decide whether to show a
                    // loading dialog; the fragment shows one only for page 1.
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.getBillListStart(currentPage);
                        }
                    }

                    // An exception and a server failure are handled the same way: the view is told
                    // to roll back, then the message is shown as a short toast.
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

                    // The errorCode is ignored; only msg is shown.
                    @Override
                    public void onFail(String errorCode, String msg) {
                        if(mView != null){
                            mView.getBillListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // The list is forwarded unchanged and may be null or empty; the view decides
                    // whether to replace or append it.
                    @Override
                    public void onSuccess(List<BillInfo> list) {
                        if(mView != null){
                            mView.getBillListSuc(list);
                        }
                    }
                });
    }
}

/*
 * Loads data for the finance statistics screen: the whole house list without paging, and the
 * statistics summary for a house, cycle, finance type and date range. Both requests carry the
 * stored login token and run on the io scheduler. Both report on the main thread and are disposed
 * when the fragment reaches ON_DESTROY. The house list call is quiet: it passes on only success
 * and ignores start, failure and exceptions. The summary call passes on start, success and
 * failure, and on failure it also shows the error text as a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.finance.ui.FinanceStatisticsFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FinanceStatisticsPresenter implements FinanceStatisticsContract.Presenter {

    /**
     * Callback target; every callback that uses it checks it for null first.
     */
    private FinanceStatisticsContract.View mView;
    /**
     * Lifecycle owner whose ON_DESTROY disposes both requests.
     */
    private FinanceStatisticsFragment mFragment;

    public FinanceStatisticsPresenter(FinanceStatisticsContract.View view, FinanceStatisticsFragment fragment) {
        mView = view;
        mFragment = fragment;
    }


    /**
     * Fetches all houses in one request. The result reaches the view only through getHouseListSuc;
     * an error or exception gives the view no callback and no toast.
     */
    public void getHouseListNoPage() {
        ApiClient.getApiService().getHouseListNoPage("https://api.rental.example/house/getHouseListNoPage", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<HouseInfo> list) {
                        if (mView != null) {
                            mView.getHouseListSuc(list);
                        }
                    }

                    // Server failures for the house list are dropped here, with no toast and no
                    // view callback.
                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onException(String message) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Passes the five filters unchanged after the token. onStart triggers the view's start
     * callback, and the matching observer callbacks trigger its success or failure callback.
     */
    public void getFinanceStatistics(String houseId, String cycleType, String financeType,
                                     String startDate, String endDate) {
        ApiClient.getApiService().getFinanceStatisticsResult("https://api.rental.example/financeStatistics/getFinanceStatisticsResult", LoginInfo.getInstance().getToken(), houseId, cycleType, financeType, startDate, endDate)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FinanceInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getFinanceStatisticsStart();
                        }
                    }

                    @Override
                    public void onSuccess(FinanceInfo info) {
                        if (mView != null) {
                            mView.getFinanceStatisticsSuc(info);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.getFinanceStatisticsFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getFinanceStatisticsFail();
                        }
                        // Both failure kinds look the same to the view. Only the toast text
                        // differs: onFail shows the server's message, and this method shows the
                        // exception message.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

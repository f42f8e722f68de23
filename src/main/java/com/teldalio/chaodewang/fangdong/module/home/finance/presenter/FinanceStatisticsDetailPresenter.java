/*
 * Requests the finance detail for one item and set of filters and passes the outcome to the view.
 * Each call builds one request with the stored login token, runs it on the io scheduler and
 * delivers results on the main thread. The subscription is tied to the fragment, so it is disposed
 * when the fragment reaches ON_DESTROY. The observer maps start to the view's start callback and
 * success to its success callback. Both failure paths go to the failure callback plus a short
 * toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.finance.ui.FinanceStatisticsDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FinanceStatisticsDetailPresenter implements FinanceStatisticsDetailContract.Presenter {

    /**
     * View that receives the callbacks; each callback checks it for null before using it.
     */
    private FinanceStatisticsDetailContract.View mView;
    /**
     * Lifecycle owner for AutoDispose; the request is disposed when this fragment reaches
     * ON_DESTROY.
     */
    private FinanceStatisticsDetailFragment mFragment;

    public FinanceStatisticsDetailPresenter(FinanceStatisticsDetailContract.View view, FinanceStatisticsDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * The six filter strings are passed to the API in this order after the token, unchanged and
     * unchecked.
     */
    public void getFinanceStatisticsDetail(String item, String houseId, String cycleType,
                                           String financeType, String startDate, String endDate) {
        ApiClient.getApiService().getFinanceStatisticsDetail("https://api.rental.example/financeStatistics/getFinanceStatisticsDetail",
                LoginInfo.getInstance().getToken(), item, houseId, cycleType, financeType, startDate, endDate)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FinanceDetailInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getFinanceStatisticsDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(FinanceDetailInfo info) {
                        if (mView != null) {
                            mView.getFinanceStatisticsDetailSuc(info);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.getFinanceStatisticsDetailFail();
                        }
                        // The toast does not depend on mView, so it still shows when the view
                        // reference is null.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getFinanceStatisticsDetailFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

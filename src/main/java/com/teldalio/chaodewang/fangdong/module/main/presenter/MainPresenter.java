/*
 * Fetches two remote results through ApiClient's service and pushes each to MainContract.View on
 * the main thread. Both requests build the same chain: RetryWithDelay resubscribes after errors,
 * the work runs on the io scheduler, and AutoDispose cancels the subscription when mFragment
 * reaches ON_DESTROY. The fragment therefore has to have a lifecycle before either method is
 * called. The failure callbacks are empty, so a request that finally fails leaves the view
 * untouched.
 */
package com.teldalio.chaodewang.fangdong.module.main.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsAddressInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.main.MainFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Null is tolerated: both success paths check it before forwarding, so with no view the
     * results are simply dropped.
     */
    private MainContract.View mView;
    /**
     * Used only as the lifecycle owner whose ON_DESTROY ends both requests.
     */
    private MainFragment mFragment;

    public MainPresenter(MainContract.View mView, MainFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * Passes a complete address string to the service method rather than a path; on success the
     * list reaches getAllAreaListSuc unchanged.
     */
    public void getAllAreaList() {
        String methodName = "https://api.rental.example/other/getAllAreaList";
        ApiClient.getApiService().getAllAreaList(methodName)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<ProvinceEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<ProvinceEntity> resultList) {
                        if (mView != null) {
                            mView.getAllAreaListSuc(resultList);
                        }
                    }

                    @Override
                    public void onException(String info) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Uses a plain RxJava Observer, so the response object reaches onNext directly instead of
     * going through BaseListObserver.
     */
    public void getWsAddress() {
        String url = "https://cn-dispa.coolkit.cn/dispatch/app";
        ApiClient.getApiService().getWsAddress(url)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<WsAddressInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WsAddressInfo wsAddressInfo) {
                        if (mView != null) {
                            mView.getWsAddressInfoSuc(wsAddressInfo);
                        }
                    }

                    // An error that gets past RetryWithDelay ends here, and the view is never
                    // told.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

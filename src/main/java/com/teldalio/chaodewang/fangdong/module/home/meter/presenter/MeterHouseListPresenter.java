/*
 * Requests an unpaged list of houses with the current login token and reports the outcome to a
 * MeterHouseListContract.View. The request runs on an IO thread and retries through
 * RetryWithDelay. Its callbacks arrive on the Android main thread, and the request is disposed
 * through AutoDispose once the given fragment reaches ON_DESTROY, which is why the fragment is
 * kept beside the view.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterHouseListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeterHouseListPresenter implements MeterHouseListContract.Presenter {
    private MeterHouseListContract.View mView;

    /**
     * Used only as the lifecycle owner for AutoDispose, so its ON_DESTROY event ends any request
     * still in flight and no callback reaches a destroyed screen.
     */
    private MeterHouseListFragment mFragment;

    public MeterHouseListPresenter(MeterHouseListContract.View view, MeterHouseListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    @Override
    public void getHouseListByNormalNoPage() {
        // The token is read from the LoginInfo singleton at call time, so a change of login
        // affects only later calls.
        ApiClient.getApiService().getHouseListByNormalNoPage("https://api.rental.example/house/getHouseListByNormalNoPage",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseInfo>() {
                    @Override
                    public void onStart() {
                        // Each view call is guarded because mView may be null, and a null view
                        // simply drops the result.
                        if (mView != null) mView.getHouseListStart();
                    }

                    @Override
                    public void onSuccess(List<HouseInfo> houseInfoList) {
                        if (mView != null) mView.getHouseListSuc(houseInfoList);
                    }

                    // A server-reported failure and an exception both end in the same
                    // getHouseListFail, and unlike MeterPresenter no message is shown to the user
                    // here.
                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) mView.getHouseListFail();
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getHouseListFail();
                    }

                    // Nothing runs on finish, so any loading state shown at start has to be
                    // cleared in the success or fail handler.
                    @Override
                    public void onFinish() {
                    }
                });
    }
}

/*
 * Fetches one page of the house list per call. The page number is passed back with the start and
 * success callbacks so the view knows which page a result belongs to. Errors go to RetryWithDelay.
 * The request runs on the IO scheduler and reports on the main thread, and AutoDispose ends it
 * when the fragment reaches ON_DESTROY. Failures mark the list as failed and toast the message.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HousePresenter implements HouseContract.Presenter {

    private HouseContract.View mView;
    private HouseFragment mFragment;

    public HousePresenter(HouseContract.View view, HouseFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取房屋列表
     */
    public void getHouseList(final int pageIndex) {
        // pageIndex is sent as given. No range is checked here, so the numbering of the first page
        // is whatever the server expects.
        ApiClient.getApiService().getHouseList("https://api.rental.example/house/getHouseList", LoginInfo.getInstance().getToken(), pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            // pageIndex is final so both onStart and onSuccess can report it, for
                            // example telling a first-page load apart from a later page.
                            mView.getHouseListStart(pageIndex);
                        }
                    }

                    @Override
                    public void onSuccess(List<HouseInfo> result) {
                        if (mView != null) {
                            // BaseListObserver delivers a List instead of a single object. It is
                            // forwarded unchanged with its page number.
                            mView.getHouseListSuc(pageIndex, result);
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

}

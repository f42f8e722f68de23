/*
 * Fetches cities for the city picker. One call searches the city list by keyword and the other
 * loads hot cities. Results go to the view through ChooseCityListContract. Both requests run on
 * the io scheduler and deliver on the main thread. Both are disposed at the fragment's ON_DESTROY.
 * The search shows a toast on failure, while the hot-city load ignores failures entirely.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.ChooseCityListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChooseCityListPresenter implements ChooseCityListContract.Presenter {
    /**
     * Checked for null before each delivery.
     */
    private ChooseCityListContract.View mView;
    /**
     * Serves only as the AutoDispose lifecycle owner.
     */
    private ChooseCityListFragment mFragment;

    public ChooseCityListPresenter(ChooseCityListContract.View view, ChooseCityListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取搜索城市列表
     *
     * @param keyword
     */
    public void getCityList(final String keyword) {
        // Each call starts an independent request, so overlapping searches can deliver in any
        // order. Returning the keyword with the results lets the view ignore stale ones.
        ApiClient.getApiService()
                .getCityList("https://api.rental.example/other/getCityList", keyword)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<CityInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<CityInfo> cityInfoList) {
                        if (mView == null) {
                            return;
                        }
                        // The final keyword captured for this call is passed back unchanged
                        // alongside the server's list.
                        mView.getCityListSuc(keyword, cityInfoList);
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Only a toast is shown. The view gets no failure callback, so any loading
                    // state it holds is not reset from here.
                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 获取热门城市
     */
    public void getHotCityList() {
        // Same pipeline as getCityList but with no parameters. The result is typed as
        // CityListBean, the flat city entry, rather than grouped CityInfo.
        ApiClient.getApiService()
                .getHotCityList("https://api.rental.example/other/getHotCityList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<CityInfo.CityListBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<CityInfo.CityListBean> t) {
                        if (mView == null) {
                            return;
                        }
                        // Delivered straight to the view with no filtering.
                        mView.getHotCityListSuc(t);
                    }

                    @Override
                    public void onException(String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Server-side failures are also ignored for this request.
                    @Override
                    public void onFail(String code, String msg) {
                    }
                });
    }
}

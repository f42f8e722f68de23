/*
 * Loads one page of HouseSourceInfo entries for the current token and passes it to a
 * HouseSourceListContract.View, tagged with the page index asked for. getHouseSourceList runs the
 * call on an IO thread, delivers callbacks on the main thread, and is disposed when the stored
 * fragment reaches ON_DESTROY. A BaseListObserver is used, so success hands over a List rather
 * than a single entity.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseSourceListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HouseSourceListPresenter implements HouseSourceListContract.Presenter {

    private HouseSourceListContract.View mView;
    private HouseSourceListFragment mFragment;

    public HouseSourceListPresenter(HouseSourceListContract.View view, HouseSourceListFragment mFragment) {
        this.mView = view;
        this.mFragment = mFragment;
    }

    /**
     * pageIndex is captured by the observer and echoed into the start and success callbacks, so
     * the view can match each result to its request. For example, a reply for page 2 arrives as
     * getHouseSourceListSuc(2, list). The index is passed to the API unchanged, and whether pages
     * count from 0 or 1 is up to the caller.
     */
    public void getHouseSourceList(int pageIndex) {
        // The token is read once when the request is built. RetryWithDelay(100, 1500) governs
        // resubscription after an error, the same setting as the QiNiu config fetch.
        ApiClient.getApiService().getHouseSourceList("https://api.rental.example/housingInformation/getHousingList", LoginInfo.getInstance().getToken(), pageIndex).retryWhen(new RetryWithDelay(100, 1500)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseSourceInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.getHouseSourceListStart(pageIndex);
                    }

                    @Override
                    public void onSuccess(List<HouseSourceInfo> listResult) {
                        if (null != mView)
                            mView.getHouseSourceListSuc(pageIndex, listResult);
                    }

                    // Failures carry no page index, so the view has to track which load failed.
                    // msg is always toasted.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.getHouseSourceListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getHouseSourceListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Loads the houses a notice can be sent to and reports the outcome to a HouseChooseContract.View.
 * getNoticeHouseList sends the current login token and runs the request on the IO scheduler. It
 * delivers callbacks on the main thread and ties the subscription to the fragment's lifecycle.
 * Each callback checks the view for null before use, and both failure paths also show a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.notice.ui.HouseChooseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HouseChoosePresenter implements HouseChooseContract.Presenter {

    private HouseChooseContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so the request is disposed when this
     * fragment reaches ON_DESTROY and no callback arrives after that.
     */
    private HouseChooseFragment mFragment;

    public HouseChoosePresenter(HouseChooseContract.View view, HouseChooseFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * retryWhen hands each error to RetryWithDelay, which decides whether to resubscribe before
     * any error reaches the observer.
     */
    public void getNoticeHouseList() {
        ApiClient.getApiService().getNoticeHouseList("https://api.rental.example/landlordNotice/getHouseList", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseChooseInfo>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getHouseListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<HouseChooseInfo> list) {
                        if (mView != null) {
                            mView.getHouseListSuc(list);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // The server code is ignored; the view is told first, then only the
                        // message is toasted.
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

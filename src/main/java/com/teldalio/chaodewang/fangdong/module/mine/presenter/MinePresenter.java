/*
 * Loads three independent pieces of data for MineFragment and hands each result to a
 * MineContract.View: user info, page info chosen by a type string, and give-day info. Each request
 * passes an absolute endpoint string to the API service and retries through RetryWithDelay. Each
 * runs on an IO thread, delivers on the main thread and is disposed at the fragment's ON_DESTROY.
 * Only getUser reports start and failure to the view; the other two touch the view only on success
 * and ignore errors.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.GiveDayInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineUserInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.MineFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter implements MineContract.Presenter {
    private MineContract.View mView;
    /**
     * Only the lifecycle owner for AutoDispose; results go to mView.
     */
    private MineFragment mFragment;

    public MinePresenter(MineContract.View mView, MineFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * 获取用户基本信息
     */
    public void getUser() {
        // retryWhen hands each upstream error to RetryWithDelay, which decides whether to
        // resubscribe. The failure callbacks run only once it stops retrying. There is no
        // throttleFirst on these reads, and the token travels as its own argument rather than in a
        // map.
        ApiClient.getApiService().getUser("https://api.rental-app.example/user/getUser", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MineUserInfo>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getUserStart();
                        }
                    }

                    @Override
                    public void onSuccess(MineUserInfo mineUserInfo) {
                        if (mView != null) {
                            mView.getUserSuc(mineUserInfo);
                        }

                    }


                    // A failure clears the loading state through getUserFail and shows errMsg as a
                    // toast.
                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) {
                            mView.getUserFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.getUserFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 查看协议和更多
     */
    public void getPageInfo(String type) {
        // The type string is forwarded unchanged and selects which page the server returns. The
        // retry and lifecycle handling match getUser.
        ApiClient.getApiService().getPageInfo("https://api.rental-app.example/other/getPageInfo", type)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {

                    @Override
                    public void onStart() { }

                    @Override
                    public void onSuccess(AgreementInfo agreementInfo) {
                        if (mView != null) {
                            mView.getPageInfoSuc(agreementInfo);
                        }

                    }


                    // Errors here are dropped with no toast and no view call, so the view keeps
                    // whatever it showed before.
                    @Override
                    public void onFail(String errCode, String errMsg) { }

                    @Override
                    public void onException(String errMsg) { }

                    @Override
                    public void onFinish() {}
                });
    }

    /**
     * 获取赠送天数
     */
    public void getGiveDay() {
        // This request sends no token, only the endpoint string.
        ApiClient.getApiService().getGiveDay("https://api.rental-app.example/meal/getGiveDayNew")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<GiveDayInfo>() {

                    @Override
                    public void onStart() { }

                    @Override
                    public void onSuccess(GiveDayInfo giveDayInfo) {
                        if (mView != null) {
                            mView.getGiveDay(giveDayInfo);
                        }

                    }


                    // As in getPageInfo, failures are silent and leave the view untouched.
                    @Override
                    public void onFail(String errCode, String errMsg) { }

                    @Override
                    public void onException(String errMsg) { }

                    @Override
                    public void onFinish() {}
                });
    }
}

/*
 * Fetches the renter list for an optional search key and reports progress to a
 * RenterManageListContract.View. getRenterList sends the login token and the key to a fixed
 * endpoint and retries through RetryWithDelay. It subscribes on the io scheduler and observes on
 * the main thread, so every view callback runs on the UI thread. AutoDispose disposes the
 * subscription when the fragment reaches ON_DESTROY. Each call is an independent request, so rapid
 * calls, such as one per keystroke, can each deliver a success. Results therefore arrive in
 * whatever order the requests finish. Failures and exceptions both end in getRenterListFail plus a
 * toast of the message.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterManageInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.renter.ui.RenterManageListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RenterManageListPresenter implements RenterManageListContract.Presenter {

    /**
     * The fragment passes itself both as this view and as the lifecycle owner held in mFragment.
     */
    private RenterManageListContract.View mView;
    private RenterManageListFragment mFragment;

    public RenterManageListPresenter(RenterManageListContract.View view, RenterManageListFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The fragment passes an empty key for the first load with a dialog, and the typed text with
     * no dialog.
     */
    public void getRenterList(String key, boolean showDialog) {
        ApiClient.getApiService().getRenterList("https://api.landlord.example/renter/getRenterList",
                LoginInfo.getInstance().getToken(), key)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RenterManageInfo>() {
                    @Override
                    public void onStart() {
                        // showDialog is captured from the call, so onStart shows the dialog only
                        // when that particular call asked for it.
                        if (mView != null) {
                            mView.getRenterListStart(showDialog);
                        }
                    }

                    @Override
                    public void onSuccess(List<RenterManageInfo> data) {
                        // Success hands the list on unchanged, and the view decides how to treat a
                        // null or empty result.
                        if (mView != null) {
                            mView.getRenterListSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        if (mView != null) {
                            mView.getRenterListFail();
                        }
                        // The toast is outside the null check, so the message is shown even
                        // without a view.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        // Exceptions and server failures end the same way, so the view only has to
                        // cancel its loading dialog.
                        if (mView != null) {
                            mView.getRenterListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

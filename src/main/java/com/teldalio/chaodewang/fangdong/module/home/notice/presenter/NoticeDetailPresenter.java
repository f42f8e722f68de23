/*
 * Loads one notice by id and deletes a notice, reporting each stage to a
 * NoticeDetailContract.View. Both calls send the current login token, run the request on the IO
 * scheduler, observe on the main thread and are disposed when the fragment reaches ON_DESTROY. The
 * load retries through RetryWithDelay; the delete is not retried and passes through throttleFirst
 * instead. Every failure calls the view's fail method behind a null check and then toasts the
 * message.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.notice.ui.NoticeDetailFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NoticeDetailPresenter implements NoticeDetailContract.Presenter {

    private NoticeDetailContract.View mView;
    /**
     * Held only as the AutoDispose lifecycle owner; the shown code never uses it to reach the
     * screen's views.
     */
    private NoticeDetailFragment mFragment;

    public NoticeDetailPresenter(NoticeDetailContract.View view, NoticeDetailFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * The id goes straight into the request with the token, and on success the parsed NoticeInfo
     * is handed to the view unchanged.
     */
    public void getNoticeDetail(int id) {
        // retryWhen feeds each error to RetryWithDelay, which decides whether to resubscribe, so
        // onFail or onException only sees an error it lets through.
        ApiClient.getApiService().getNoticeDetail("https://api.rental.example/landlordNotice/getLandlordNoticeDetail", LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<NoticeInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getNoticeDetailStart();
                        }
                    }

                    @Override
                    public void onSuccess(NoticeInfo data) {
                        if (mView != null) {
                            mView.getNoticeDetailSuc(data);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // The error code is not used; the view is told first, then the message is
                        // toasted even when the view is null.
                        if (mView != null) {
                            mView.getNoticeDetailFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getNoticeDetailFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds a map with the keys token and id, where id is boxed to Integer, for the delete call.
     */
    public void deleteNotice(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        // throttleFirst passes the first emission and drops any others within the next 3 seconds.
        // No retryWhen is applied, so a failed delete reports failure at once.
        ApiClient.getApiService().deleteNotice(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.deleteStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.deleteSuc();
                        }
                    }

                    // Toasts the server's success message; the view learns of success separately
                    // through deleteSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

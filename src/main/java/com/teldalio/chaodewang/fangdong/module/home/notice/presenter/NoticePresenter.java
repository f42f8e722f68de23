/*
 * Drives the notice screen: it fetches the QiNiu config for an image upload, loads notices page by
 * page, clears notices and adds a notice, reporting each stage to a NoticeContract.View. Every
 * request runs on the IO scheduler, delivers callbacks on the main thread and is disposed when the
 * fragment reaches ON_DESTROY. The two reads retry through RetryWithDelay, while the three writes
 * send a token-bearing map through throttleFirst and are not retried. Each callback checks the
 * view for null, and all failures except those of the QiNiu config request also show a toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.notice.ui.NoticeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NoticePresenter implements NoticeContract.Presenter {

    private NoticeContract.View mView;
    /**
     * Held only as the AutoDispose lifecycle owner.
     */
    private NoticeFragment mFragment;

    public NoticePresenter(NoticeContract.View view, NoticeFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * requestCode and imgPath are not sent; the observer captures them and returns them with the
     * config, so the view can match the response to the image it asked about.
     */
    public void getQiNiuConfig(int requestCode, String imgPath) {
        // Unlike the other calls here, this request sends no token.
        ApiClient.getApiService().getQiNiuConfig("https://api.rental.example/other/getQiNiuConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QNYInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getQiNiuConfigStart();
                        }
                    }

                    @Override
                    public void onSuccess(QNYInfo data) {
                        if (mView != null) {
                            mView.getQiNiuConfigSuc(data, requestCode, imgPath);
                        }
                    }

                    // Unlike the other requests, this path shows no toast, so getQiNiuConfigFail
                    // is the only sign of failure; the code and message are dropped.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getQiNiuConfigFail();
                        }
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getQiNiuConfigFail();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * pageIndex is sent as given, with no bounds check, and echoed to getNoticeListSuc. This lets
     * the view tell which page each list is for, even if the responses for two pages arrive out of
     * order.
     */
    public void getNoticeList(int pageIndex) {
        // retryWhen feeds each error to RetryWithDelay, which decides whether to resubscribe; only
        // errors it passes on reach onFail or onException.
        ApiClient.getApiService().getNoticeList("https://api.rental.example/landlordNotice/getLandlordNoticeList", LoginInfo.getInstance().getToken(), pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<NoticeInfo>() {

                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getNoticeListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<NoticeInfo> list) {
                        if (mView != null) {
                            mView.getNoticeListSuc(pageIndex, list);
                        }
                    }

                    // The server code is ignored; the view is told of the failure before the
                    // message is toasted.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getNoticeListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getNoticeListFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Puts only the token in the map; no id or page is passed.
     */
    public void cleanNotice() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        // throttleFirst lets the first emission through and drops others in the following 3
        // seconds. With no retryWhen, a failed clear is reported straight away.
        ApiClient.getApiService().cleanNotice(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.cleanStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.cleanSuc();
                        }
                    }

                    // Toasts the server's success message; the view learns of success separately
                    // through cleanSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.cleanFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.cleanFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * houseIdList and imgPath go into the map as arrays, the latter under the key imageList. Empty
     * or null arrays are put in as given, since nothing here checks them.
     */
    public void addNotice(String title, String content, int[] houseIdList, String[] imgPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("title", title);
        params.put("content", content);
        params.put("houseIdList", houseIdList);
        params.put("imageList", imgPath);
        // Uses the same write pipeline as cleanNotice: throttled, not retried and bound to the
        // lifecycle.
        ApiClient.getApiService().addNotice(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.addSuc();
                        }
                    }

                    // Success toasts the server message here, while addSuc tells the view.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // Errors arrive with a message only; the view is told, then the message is
                    // toasted.
                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

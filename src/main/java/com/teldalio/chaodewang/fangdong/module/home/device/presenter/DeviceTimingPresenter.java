/*
 * Loads the timing list of one type and switches one timing's status on or off, forwarding results
 * to DeviceTimingContract.View. Both requests run on the io scheduler, report on the main thread
 * and are disposed when the fragment reaches ON_DESTROY. The list read is retried through
 * RetryWithDelay. The status write is not retried and is throttled with throttleFirst. Each
 * failure calls the matching fail callback and shows the message as a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceTimingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceTimingPresenter implements DeviceTimingContract.Presenter {
    /**
     * Set only by the constructor; all callbacks go here after a null check.
     */
    private DeviceTimingContract.View mView;
    /**
     * Serves only as the lifecycle owner that scopes both subscriptions.
     */
    private DeviceTimingFragment mFragment;

    public DeviceTimingPresenter(DeviceTimingContract.View view, DeviceTimingFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * type is sent with the token as a request argument. b is never sent; the observer captures it
     * and passes it only to getTimingListStart.
     */
    public void getTimingList(int type, boolean b) {
        ApiClient.getApiService().getTimingList("https://api.rental-demo.example/accessControlDevice/getTimingList"
                , type, LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DeviceTimingInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.getTimingListStart(b);
                        }
                    }

                    @Override
                    public void onSuccess(List<DeviceTimingInfo> dataList) {
                        if (null != mView) {
                            mView.getTimingListSuc(dataList);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView) {
                            mView.getTimingListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getTimingListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends token, id, mid and the new status b. position is never sent; it and b are returned in
     * updateStatusSuc or updateStatusFail so the view can act on the right item. For example,
     * updateStatus(7, mid, true, 2) reports (2, true) on success and on failure alike.
     */
    public void updateStatus(int id, String mid, boolean b, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", mid);
        params.put("status", b);

        // This write is not resubscribed on error. throttleFirst passes the first emission and
        // drops any further ones within the next three seconds.
        ApiClient.getApiService().updateStatus(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.updateStatusStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData bean) {
                        if (null != mView) {
                            mView.updateStatusSuc(position, b);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView) {
                            mView.updateStatusFail(position, b);
                        }
                        // The toast is outside the null check, so it appears even without a view.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.updateStatusFail(position, b);
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

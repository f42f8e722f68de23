/*
 * Loads, saves and deletes a device's cycle timing through the API service and passes each result
 * to the view interface. Each of the three methods builds one request, runs it on the io scheduler
 * and delivers results on the Android main thread. Each request is bound to the fragment with
 * AutoDispose, so it is disposed when the fragment reaches ON_DESTROY. Every call sends the token
 * held by the LoginInfo singleton. A failure or exception calls the view's fail callback and shows
 * the message as a short toast, and the view is null-checked before every callback.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCycleTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceTimeLoopFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceTimeLoopPresenter implements DeviceTimeLoopContract.Presenter {
    /**
     * Receives every result callback. It is set only in the constructor, so the null checks guard
     * only against a null view passed in.
     */
    private DeviceTimeLoopContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so late results are dropped once this
     * fragment reaches ON_DESTROY.
     */
    private DeviceTimeLoopFragment mFragment;

    public DeviceTimeLoopPresenter(DeviceTimeLoopContract.View view, DeviceTimeLoopFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Fetches the cycle timing for the given id. The parsed DeviceCycleTimingInfo goes to
     * getCycleTimingDetailSuc, and a failure gives getCycleTimingDetailFail plus a toast.
     */
    public void getCycleTimingDetail(int id) {
        // The read passes the request path, token and id as separate arguments instead of a
        // parameter map. retryWhen resubscribes a failed request as RetryWithDelay decides, so the
        // error callbacks see only the errors it lets through.
        ApiClient.getApiService().getCycleTimingInfo("https://api.rental-demo.example/accessControlDevice/getCycleTimingInfo"
                , LoginInfo.getInstance().getToken(), id)
                        .retryWhen(new RetryWithDelay(100, 1500))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<DeviceCycleTimingInfo>() {
                            @Override
                            public void onStart() {
                                if (null != mView) {
                                    mView.getCycleTimingDetailStart();
                                }
                            }

                            @Override
                            public void onSuccess(DeviceCycleTimingInfo bean) {
                                if (null != mView) {
                                    mView.getCycleTimingDetailSuc(bean);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                if (null != mView) {
                                    mView.getCycleTimingDetailFail();
                                }
                                // The toast is outside the null check, so the message is shown
                                // even when no view is attached.
                                ToastUtils.showShort(msg);
                            }

                            @Override
                            public void onException(String msg) {
                                if (null != mView) {
                                    mView.getCycleTimingDetailFail();
                                }
                                ToastUtils.showShort(msg);
                            }

                            // Left empty, so the view learns that the request ended only from the
                            // success or fail callbacks.
                            @Override
                            public void onFinish() {

                            }
                        });
    }

    /**
     * Sends token, id and every field of timingInfo as one parameter map. timingInfo must not be
     * null, because each getter is called on it directly.
     */
    public void updateCycleTiming(int id, DeviceCycleTimingInfo timingInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", timingInfo.getMid());
        params.put("type", timingInfo.getType());
        params.put("startDo", timingInfo.getStartDo());
        params.put("startFrequency", timingInfo.getStartFrequency());
        params.put("endDo", timingInfo.getEndDo());
        params.put("endFrequency", timingInfo.getEndFrequency());
        params.put("time", timingInfo.getTime());
        // status comes from the boolean getter isStatus(), so it goes into the map as a Boolean,
        // not a string.
        params.put("status", timingInfo.isStatus());

        // This write has no retryWhen, unlike the read, so a failed save is not resubscribed.
        // throttleFirst passes the first emission and drops any further ones within the next three
        // seconds.
        ApiClient.getApiService().updateCycleTiming(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.updateCycleTimingStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData bean) {
                        if (null != mView) {
                            mView.updateCycleTimingSuc();
                        }
                    }

                    // Shows the server's success message as a toast. It does not call the view;
                    // that happens in onSuccess.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView) {
                            mView.updateCycleTimingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.updateCycleTimingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Deletes the cycle timing identified by id and mid, sending only those two and the token. It
     * calls the service's deleteTiming and reports through the updateCycleTiming callbacks, so the
     * view handles a successful delete the same way as a save.
     */
    public void deleteCycleTiming(int id, String mid) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", mid);

        // Uses the same throttling, scheduling and lifecycle scope as the save, and is not retried
        // either.
        ApiClient.getApiService().deleteTiming(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.updateCycleTimingStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData bean) {
                        if (null != mView) {
                            mView.updateCycleTimingSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView) {
                            mView.updateCycleTimingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.updateCycleTimingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

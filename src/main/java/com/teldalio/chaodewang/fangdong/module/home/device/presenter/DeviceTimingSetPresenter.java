/*
 * Loads one timing, saves it as a new or edited entry, and deletes it, passing each result to
 * DeviceTimingSetContract.View. Each request runs on the io scheduler, reports on the main thread
 * and is disposed when the fragment reaches ON_DESTROY. Only the detail read is retried; the
 * writes are throttled with throttleFirst. Add, edit and delete all report through the same
 * updateTiming callbacks, and every failure also shows its message as a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.ApiService;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceTimingSetFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceTimingSetPresenter implements DeviceTimingSetContract.Presenter {
    /**
     * Set only in the constructor, so the null checks matter only if a null view was passed in.
     */
    private DeviceTimingSetContract.View mView;
    /**
     * Used only to scope each subscription to this fragment's lifecycle.
     */
    private DeviceTimingSetFragment mFragment;

    public DeviceTimingSetPresenter(DeviceTimingSetContract.View view, DeviceTimingSetFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Fetches one timing by id and mid, with the stored token, and passes the resulting
     * DeviceTimingInfo to getTimingDetailSuc.
     */
    public void getTimingDetail(int id, String mid) {
        // retryWhen resubscribes a failed read as RetryWithDelay decides, so getTimingDetailFail
        // runs only for errors it lets through.
        ApiClient.getApiService().getTimingDetail("https://api.rental-demo.example/accessControlDevice/getTimingDetail"
                , LoginInfo.getInstance().getToken(), id, mid)
                        .retryWhen(new RetryWithDelay(100, 1500))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<DeviceTimingInfo>() {
                            @Override
                            public void onStart() {
                                if (null != mView) {
                                    mView.getTimingDetailStart();
                                }
                            }

                            @Override
                            public void onSuccess(DeviceTimingInfo bean) {
                                if (null != mView) {
                                    mView.getTimingDetailSuc(bean);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                if (null != mView) {
                                    mView.getTimingDetailFail();
                                }
                                // The toast runs whether or not a view is attached.
                                ToastUtils.showShort(msg);
                            }

                            @Override
                            public void onException(String msg) {
                                if (null != mView) {
                                    mView.getTimingDetailFail();
                                }
                                ToastUtils.showShort(msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
    }

    /**
     * Builds one parameter map from timingInfo and sends it to updateTiming or addTiming depending
     * on mode. timingInfo must not be null, because each getter is called on it.
     */
    public void addTiming(int id, DeviceTimingInfo timingInfo, String mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", timingInfo.getMid());
        params.put("action", timingInfo.getAction());
        params.put("outlet", timingInfo.getOutlet());
        params.put("type", timingInfo.getType());
        params.put("time", timingInfo.getTime());
        // repeatDays is put into the map exactly as getRepeatDays returns it, with no conversion
        // here.
        params.put("repeatDays", timingInfo.getRepeatDays());

        // Despite its name, this holds the API service itself, and both branches call their
        // request method on it.
        ApiService observable = ApiClient.getApiService();
        // "detail" edits an existing timing, anything else adds a new one
        if ("detail".equals(mode)) {
            // Edit path: the same map, including id and mid, goes to updateTiming. Because the
            // constant is on the left of equals, a null mode fails the test and takes the add
            // branch instead of throwing.
            observable.updateTiming(params)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<EmptyData>() {
                        @Override
                        public void onStart() {
                            if (null != mView) {
                                mView.updateTimingStart();
                            }
                        }

                        @Override
                        public void onSuccess(EmptyData bean) {
                            if (null != mView) {
                                mView.updateTimingSuc();
                            }
                        }

                        // Toasts the server's success message without touching the view.
                        @Override
                        public void onSuccessMsg(String msg) {
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onException(String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } else {
            // Add path: the chain and callbacks match the edit branch and only the service method
            // differs, so a change to one branch's handling must be made in the other too.
            observable.addTiming(params)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<EmptyData>() {
                        @Override
                        public void onStart() {
                            if (null != mView) {
                                mView.updateTimingStart();
                            }
                        }

                        @Override
                        public void onSuccess(EmptyData bean) {
                            if (null != mView) {
                                mView.updateTimingSuc();
                            }
                        }

                        @Override
                        public void onSuccessMsg(String msg) {
                            // Toasts the server's success message without touching the view.
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onException(String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Deletes by id and mid only, with the token. It reports through the updateTiming callbacks,
     * so the view treats a successful delete like a save.
     */
    public void deleteTiming(int id, String mid) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", mid);

        // Throttled with throttleFirst like the other writes and not resubscribed on error.
        ApiClient.getApiService().deleteTiming(params)
                    .throttleFirst(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<EmptyData>() {
                        @Override
                        public void onStart() {
                            if (null != mView) {
                                mView.updateTimingStart();
                            }
                        }

                        @Override
                        public void onSuccess(EmptyData bean) {
                            if (null != mView) {
                                mView.updateTimingSuc();
                            }
                        }

                        @Override
                        public void onSuccessMsg(String msg) {
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onException(String msg) {
                            if (null != mView) {
                                mView.updateTimingFail();
                            }
                            ToastUtils.showShort(msg);
                        }

                        // Left empty; completion is signalled only through the success or fail
                        // callbacks.
                        @Override
                        public void onFinish() {

                        }
                    });
    }
}

/*
 * Sends an add-meter-device request for a room and reports its progress to the view.
 * addMeterDevice builds a form map from the login token, the room id and the device number. The
 * call runs on an io thread, and results arrive on the main thread. The subscription is tied to
 * the fragment's ON_DESTROY, so it is disposed then. BaseObserver's hooks map onto addStart,
 * addSuc and addFail, and server messages appear as toasts.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterDeviceAddFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MeterDeviceAddPresenter implements MeterDeviceAddContract.Presenter {

    /**
     * Used only as the lifecycle owner that AutoDispose watches.
     */
    private MeterDeviceAddFragment mFragment;
    /**
     * May be null; every hook checks it before calling.
     */
    private MeterDeviceAddContract.View mView;

    public MeterDeviceAddPresenter(MeterDeviceAddContract.View view, MeterDeviceAddFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    public void addMeterDevice(String roomId, String deviceNumber) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("roomId", roomId);
        map.put("deviceNumber", deviceNumber);

        ApiClient.getApiService().addMeterDevice(map)
                .throttleFirst(3, TimeUnit.SECONDS)   //防止重复请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //回调在主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData info) {
                        if (mView != null) {
                            mView.addSuc();
                        }
                    }

                    // Shows the message that BaseObserver passes on success; the view is notified
                    // separately through addSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Left empty, so any loading state the view shows after addStart ends only
                    // through addSuc or addFail.
                    @Override
                    public void onFinish() {

                    }

                    // The result code is ignored. The view gets addFail, and the server's message
                    // is toasted.
                    @Override
                    public void onFail(String code, String resultMsg) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(resultMsg);
                    }

                    // Calls the same addFail as onFail, so the view cannot tell an exception from
                    // a server-reported failure; only the toast text differs.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.addFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

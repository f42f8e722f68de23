/*
 * Backs the meter screen with three requests: the intelligent device info list, the meter readings
 * of one house between two dates, and saving edited readings. Each call builds an RxJava chain
 * that does its network work on an IO thread, delivers to the main thread and is tied to the
 * fragment's ON_DESTROY through AutoDispose. Each chain maps the observer callbacks onto start,
 * success and fail methods of MeterContract.View. Failures also show the server or exception
 * message as a short toast. The two reads retry through RetryWithDelay, while the save does not
 * retry and is throttled instead.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.meter.ui.MeterFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MeterPresenter implements MeterContract.Presenter {
    private MeterContract.View mView;

    /**
     * Used only as the lifecycle owner for AutoDispose, so pending requests are disposed when this
     * fragment reaches ON_DESTROY.
     */
    private MeterFragment mFragment;

    public MeterPresenter(MeterContract.View view, MeterFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    @Override
    public void getDeviceList() {
        // This read sends no token, unlike the other two requests in this class.
        ApiClient.getApiService().getIntelligentDeviceInfoList("https://api.rental.example/other/getIntelligentDeviceInfoList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<IntelligentDeviceInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getDeviceListStart();
                    }

                    @Override
                    public void onSuccess(List<IntelligentDeviceInfo> list) {
                        if (mView != null) mView.getDeviceListSuc(list);
                    }

                    // The toast sits outside the null check, so the message still appears after
                    // the view reference is gone.
                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) mView.getDeviceListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getDeviceListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * beginDate and endDate are passed through unchanged, and nothing here checks their format or
     * order.
     */
    @Override
    public void getMeterList(String houseId, String beginDate, String endDate) {
        // The token is taken from the LoginInfo singleton when the request is built, not when the
        // presenter is created.
        ApiClient.getApiService().getMeterList("https://api.rental.example/meterReadingItem/getMeterReadingItemList",
                LoginInfo.getInstance().getToken(),
                houseId, beginDate, endDate)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<MeterInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getMeterListStart();
                    }

                    @Override
                    public void onSuccess(List<MeterInfo> meterInfoList) {
                        if (mView != null) mView.getMeterListSuc(meterInfoList);
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) mView.getMeterListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getMeterListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Sends the readings as one map whose keys are token, houseId and meterReadingItemDtoList, and
     * the list object itself is placed under the last key.
     */
    @Override
    public void updateMeter(String houseId, List<MeterInfo> meterInfoList) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("houseId", houseId);
        params.put("meterReadingItemDtoList", meterInfoList);

        // throttleFirst lets through only the first item in each three-second window. There is no
        // retryWhen in this chain, so a failed save is not retried here.
        ApiClient.getApiService().updateMeter(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))

                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.updateStart();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) mView.updateSuc();
                    }

                    // Only this observer overrides onSuccessMsg, and it shows the server's message
                    // as a toast without touching the view.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Both failure paths call updateFail and show the message, so the view cannot
                    // tell a server rejection from an exception.
                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) mView.updateFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.updateFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

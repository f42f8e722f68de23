/*
 * Runs the two network calls of the house-binding screen: loading the houses a device can be bound
 * to, and binding the device to one of them. Each stage is reported back through
 * BindHouseContract.View. Both requests read the login token at call time, do their work on an IO
 * thread, deliver callbacks on the main thread, and are disposed when the fragment reaches
 * ON_DESTROY. The list request is resubscribed through RetryWithDelay, while the bind request
 * passes through throttleFirst. In both, a failure notifies the view and also shows the error text
 * as a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.BindHouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.BindHouseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindHousePresenter implements BindHouseContract.Presenter {
    /**
     * Receives every callback; each use is null-checked because the constructor stores whatever
     * reference it is given, including null.
     */
    private BindHouseContract.View mView;
    /**
     * Lifecycle owner for AutoDispose: its ON_DESTROY event disposes both requests, so no callback
     * touches a destroyed fragment.
     */
    private BindHouseFragment mFragment;

    public BindHousePresenter(BindHouseContract.View mView, BindHouseFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    /**
     * 获取可绑定房源列表
     *
     * @param deviceId
     */
    public void getBindHouseList(String deviceId) {
        // The endpoint address is passed as an argument, along with the current token from the
        // LoginInfo singleton and the device id. retryWhen re-sends the request whenever the
        // RetryWithDelay handler allows another attempt.
        ApiClient.getApiService().getBindHouseList("https://api.rental-app.example/accessControlDevice/getBindHouseList"
                , LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BindHouseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getHouseListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<BindHouseInfo> data) {
                        if (mView != null) {
                            mView.getHouseListSuc(data);
                        }
                    }

                    // onFail, which carries a code, and onException end the same way: the view is
                    // told the list failed and the message is toasted. The code is not used.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.getHouseListFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    // Left empty, so the view gets no separate end signal; any loading state set
                    // in getHouseListStart must be cleared by the success or failure callbacks.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 绑定房源
     *
     * @param deviceId
     * @param houseId
     */
    public void deviceBindHouse(String deviceId, String houseId) {
        // The bind request body is a map keyed by the server field names token, deviceId and
        // houseId.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("houseId", houseId);
        // throttleFirst lets the first result through and drops any further items from this stream
        // within the next three seconds.
        ApiClient.getApiService().deviceBindHouse(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.bindHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.bindHouseSuc();
                        }
                    }

                    // The server's success text is toasted here; onSuccess only tells the view
                    // that the bind worked.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.bindHouseFail();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onException(String e) {
                        if (mView != null) {
                            mView.bindHouseFail();
                        }
                        ToastUtils.showShort(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

/*
 * Submits a device rename, together with a list of channel name changes, and reports the outcome
 * to a view. updateDeviceName packs the login token, numeric id, new name and channel list into
 * one parameter map. It runs the request on the IO scheduler and delivers the callbacks on the
 * main thread. The fragment given to the constructor serves only as the lifecycle scope that
 * disposes the request at ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceSetNameFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSetNamePresenter implements DeviceSetNameContract.Presenter{

    private DeviceSetNameContract.View mView;
    private DeviceSetNameFragment mFragment;

    /**
     * The view may be null; each callback that uses it checks first. The fragment is used only to
     * build the AutoDispose scope.
     */
    public DeviceSetNamePresenter(DeviceSetNameContract.View view,DeviceSetNameFragment fragment){
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * deviceName is final so that the observer can return the submitted name through updateSuc,
     * since the EmptyData response holds no name. The id is sent as an int under the key id,
     * unlike the string deviceId used by the other presenters.
     */
    public void updateDeviceName(int id,final String deviceName, List<DeviceDetailInfo.SwitchesListBean> updateChannelNameList){
        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("token", LoginInfo.getInstance().getToken());
        baseParam.put("id",id);
        baseParam.put("deviceName",deviceName);
        baseParam.put("updateChannelNameList",updateChannelNameList);
        ApiClient.getApiService()
                .updateDeviceName(baseParam)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.updateStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.updateSuc(deviceName);
                        }
                    }

                    @Override
                    public void onSuccessMsg(String message) {
                        ToastUtils.showShort(message);
                    }

                    // Failures are not toasted here, unlike in the volume and settings presenters.
                    // The raw code and error text go straight to the view, which is left to
                    // display them.
                    @Override
                    public void onFail(String code, String error) {
                        if (mView != null) {
                            mView.updateFail(code,error);
                        }
                    }

                    // The view is told only that an exception happened; the msg argument is not
                    // passed on or shown.
                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.updateException();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Turns device-detail actions into API requests and routes each response back to a
 * DeviceDetailCameraContract view. Every method builds its request from the token held in
 * LoginInfo plus its own arguments, runs the call on the IO scheduler, delivers callbacks on the
 * Android main thread, and binds the subscription to the fragment so it is disposed at ON_DESTROY.
 * The read in getAccessControl is retried through RetryWithDelay, while each write operation
 * passes through throttleFirst instead. Results reach the view through BaseObserver hooks, every
 * view call is guarded by a null check, and several failure paths also show errMsg as a short
 * toast.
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
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.DeviceDetailCameraFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceDetailCameraPresenter implements DeviceDetailCameraContract.Presenter {

    /**
     * Target of every start, success and failure callback below; each use is preceded by a null
     * check, so a null view silently skips the update while toasts still appear.
     */
    private DeviceDetailCameraContract.View mView;
    /**
     * Used only as the lifecycle owner passed to AndroidLifecycleScopeProvider, so every in-flight
     * request is disposed when the fragment reaches ON_DESTROY and no callback runs against a
     * destroyed screen.
     */
    private DeviceDetailCameraFragment mFragment;

    /**
     * Stores the callback target and the lifecycle owner that every request method in this class
     * depends on.
     */
    public DeviceDetailCameraPresenter(DeviceDetailCameraContract.View view, DeviceDetailCameraFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads the device detail for deviceId with the token read from LoginInfo at call time. isBack
     * is captured by the anonymous observer and handed only to getAccessControlStart; success
     * passes the DeviceDetailInfo to getAccessControlSuc, and both failure hooks call
     * getAccessControlFail and toast errMsg.
     */
    public void getAccessControl(String deviceId, boolean isBack) {
        // Errors first go to RetryWithDelay through retryWhen, which decides whether the request
        // is resubscribed before a failure reaches the observer; subscribeOn puts the network call
        // on the IO pool and observeOn moves the callbacks to the main thread, where view updates
        // must run.
        ApiClient.getApiService().getAccessControl("https://api.rental.example/accessControlDevice/getAccessControl", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DeviceDetailInfo>() {

                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.getAccessControlStart(isBack);
                        }
                    }

                    @Override
                    public void onSuccess(DeviceDetailInfo entity) {
                        if (null != mView) {
                            mView.getAccessControlSuc(entity);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (null != mView) {
                            mView.getAccessControlFail();
                        }
                        // The toast does not depend on the view, so it is shown even when mView is
                        // null.
                        ToastUtils.showShort(errMsg);
                    }

                    // Handled the same way as onFail; this hook receives only a message, no error
                    // code.
                    @Override
                    public void onException(String errMsg) {
                        if (null != mView) {
                            mView.getAccessControlFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends an operation to the device; the operation is also passed under the given channel key
     * in "operateTypeParams".
     */
    public void updateDeviceThingStatus(String deviceId, String operateType, String channel) {
        // Worked example: deviceId "d1", operateType "open" and channel "ch1" give a body of
        // token, deviceId "d1", operateType "open" and operateTypeParams {"ch1": "open"}, so the
        // operation appears both at the top level and nested under the channel.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("operateType", operateType);

        // A raw map lets any channel string become a key; it is nested as one value of the outer
        // map rather than merged into it.
        Map paramMap = new HashMap<>();
        paramMap.put(channel, operateType);
        map.put("operateTypeParams", paramMap);

        // throttleFirst passes the first emission and drops any further ones arriving within 3
        // seconds of it.
        ApiClient.getApiService().updateDeviceThingStatus(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    // Passes back the request's own three arguments; the EmptyData entity is not
                    // read.
                    @Override
                    public void onSuccess(EmptyData entity) {
                        if (null != mView) {
                            mView.updateSuc(deviceId, operateType, channel);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onException(String errMsg) {

                    }

                    // Runs the BaseObserver handling first, then reports errCode through
                    // childControlFail and toasts errMsg; volumeGateControl and childControl use
                    // the same sequence.
                    @Override
                    public void onFailExpired(String errCode, String errMsg) {
                        super.onFailExpired(errCode, errMsg);
                        if (null != mView) {
                            mView.childControlFail(errCode);
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends a volume or gate operation to the device.
     *
     * @param deviceId
     * @param op
     */
    public void volumeGateControl(String deviceId, String op) {
        // Sends op for deviceId with the current token. The outcomes that reach the user are a
        // toast of the server message in onSuccessMsg and, in onFailExpired, childControlFail plus
        // a toast; onStart, onSuccess, onFail, onException and onFinish are empty.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("op", op);

        ApiClient.getApiService().volumeGateControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {


                    @Override
                    public void onSuccess(EmptyData entity) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // The base handling runs before the message is toasted.
                        super.onSuccessMsg(msg);
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onException(String errMsg) {

                    }

                    @Override
                    public void onFailExpired(String errCode, String errMsg) {
                        super.onFailExpired(errCode, errMsg);
                        if (null != mView) {
                            mView.childControlFail(errCode);
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the child value for deviceId, boxed to Integer in the map; on success childControlSuc
     * receives the same deviceId and child, and onFailExpired reports errCode through
     * childControlFail and toasts errMsg.
     */
    public void childControl(String deviceId, int child) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("child", child);
        ApiClient.getApiService().childControl(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData entity) {
                        if (null != mView) {
                            mView.childControlSuc(deviceId, child);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onException(String errMsg) {

                    }

                    @Override
                    public void onFailExpired(String errCode, String errMsg) {
                        super.onFailExpired(errCode, errMsg);
                        if (null != mView) {
                            mView.childControlFail(errCode);
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Posts to the bindMonitor endpoint with monitorDeviceId set to an empty string. The view gets
     * unbindStart when the request starts, then unbindSuc or unbindFail, and both failure hooks
     * also toast errMsg.
     */
    public void unbindMonitor(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("monitorDeviceId", "");
        ApiClient.getApiService().bindMonitor(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (null != mView) {
                            mView.unbindStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData entity) {
                        if (null != mView) {
                            mView.unbindSuc();
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (null != mView) {
                            mView.unbindFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (null != mView) {
                            mView.unbindFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends nums for deviceId to the curtainSetClose endpoint. Every observer hook is empty, so
     * the outcome is not forwarded to the view or shown as a toast.
     */
    public void curtainSetClose(String deviceId, int nums) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("nums", nums);
        ApiClient.getApiService().curtainSetClose(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData entity) {

                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {

                    }

                    @Override
                    public void onException(String errMsg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Runs the home screen's network calls and passes each result to HomeContract.View: index data,
 * the access-control list, device commands, an access token, the SMS code, login, the update
 * config and device service-meal orders with payment. Each method builds its request and
 * subscribes on the io scheduler. Callbacks are delivered on the Android main thread, and
 * AutoDispose ties the subscription to the fragment so it is disposed at ON_DESTROY. Most methods
 * read the session token from LoginInfo. Login takes two calls in order: getPublicKey supplies the
 * key that userLogin needs to wrap its payload.
 */
package com.teldalio.chaodewang.fangdong.module.home;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.HomeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UpdateConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.util.AESUtils;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.MD5Utils;
import com.teldalio.chaodewang.fangdong.util.RSAEncrypt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Target of every callback; each callback checks it for null before use, so a null view skips
     * the view update but still shows any toast.
     */
    private HomeContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so pending requests are disposed when the
     * fragment reaches ON_DESTROY.
     */
    private HomeFragment mFragment;

    HomePresenter(HomeContract.View view, HomeFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Loads the landlord index data with the session token. Start, success and failure are each
     * reported to the view, so it can show and clear a loading state.
     */
    void getLandlordIndexData() {
        // retryWhen resubscribes, and so re-sends the request, when RetryWithDelay allows it after
        // an error; only errors that reach the observer after that call onFail or onException.
        ApiClient.getApiService().getLandlordIndexData("https://api.landlord.example/index/getLandlordIndexData", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HomeInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getLandlordIndexDataStart();
                        }
                    }

                    @Override
                    public void onSuccess(HomeInfo homeInfo) {
                        if (mView != null) {
                            mView.getLandlordIndexDataSuc(homeInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getLandlordIndexDataFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getLandlordIndexDataFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Fetches the commonly used access-control devices. Only success reaches the view; every other
     * callback is empty, so a failure leaves the current list unchanged and shows no message.
     */
    void getCommonUseAccessControlList(boolean isRepeat) {
        // The third argument is the inverse of isRepeat: a call with isRepeat = true sends false,
        // and one with isRepeat = false sends true.
        ApiClient.getApiService().getCommonUseAccessControlList("https://api.landlord.example/accessControlDevice/getCommonUseAccessControlList", LoginInfo.getInstance().getToken(), !isRepeat)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<AccessControlInfo>() {
                    @Override
                    public void onSuccess(List<AccessControlInfo> infos) {
                        if (mView != null) {
                            mView.getAccessControlListSuc(infos);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends a device state change. The body holds the token, deviceId and operateType, plus a
     * nested map that repeats operateType under the caller's key. For example, key "power" and
     * operateType "on" produce operateTypeParams {power: on}.
     */
    void updateDeviceThingStatus(final String deviceId, final String operateType, final String key) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("deviceId", deviceId);
        data.put("operateType", operateType);
        Map<String, Object> operateTypeParams = new HashMap<>();
        operateTypeParams.put(key, operateType);
        data.put("operateTypeParams", operateTypeParams);
        // throttleFirst passes the first response and drops any further items that arrive within 3
        // seconds of it.
        ApiClient.getApiService().updateDeviceThingStatus(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.updateSuc(deviceId, operateType, key);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends a gate control operation op for a device. Every callback is empty, so the view gets no
     * notice of success or failure.
     */
    void volumeGateControl(String deviceId, String op) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("deviceId", deviceId);
        data.put("op", op);
        ApiClient.getApiService().volumeGateControl(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the child setting for a device, an int passed through unchanged. On success the view
     * gets the same deviceId and child back, since the response carries no data.
     */
    void childControl(final String deviceId, final int child) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("deviceId", deviceId);
        data.put("child", child);
        ApiClient.getApiService().childControl(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if (mView != null) {
                            mView.childControlSuc(deviceId, child);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests an access token for the current session. RetryWithDelay is built with 5 and 1000
     * here, against 100 and 1500 for the index data. Only the resulting UserInfo reaches the view;
     * failures are silent.
     */
    void getAccessToken() {
        ApiClient.getApiService().getAccessToken("https://api.landlord.example/user/getAccessToken", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(5, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (mView != null) {
                            mView.getAccessTokeSuc(userInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Asks the server to send a verification code to the phone number. The text view is captured
     * so that, on success, the view can act on that same control. Failures only show a toast and
     * never call the view.
     */
    void landlordGetVerifyCode(final QMUIAlphaTextView tvGetCode, final String number) {
        Map<String, String> data = new HashMap<>();
        data.put("telephone", number);
        // The sign field is MD5Utils.md5 of the phone number alone, so the same number always
        // yields the same sign.
        data.put("sign", MD5Utils.md5(number));
        ApiClient.getApiService().landlordGetVerifyCode(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if (mView != null) {
                            mView.sendCodeSuc(tvGetCode);
                        }
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * First login step: gets the public key for a phone number, signed the same way as the code
     * request. On success the view receives the key along with the telephone and verifyCode.
     * userLogin takes exactly that trio.
     */
    void getPublicKey(final String telephone, final String verifyCode) {
        Map<String, String> data = new HashMap<>();
        data.put("telephone", telephone);
        data.put("sign", MD5Utils.md5(telephone));
        ApiClient.getApiService().getPublicKey(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getPublicKeyStart();
                        }
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if (mView != null) {
                            mView.getPublicKeySuc(publicKeyInfo, telephone, verifyCode);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Second login step. It signs the credentials and wraps them twice: with a fresh 16-character
     * key from AESUtils, then with RSAEncrypt using the public key. Only the phone number and the
     * wrapped blob are sent.
     */
    void userLogin(final String publicKey, final String telephone, final String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        // A new key is generated on each call and captured by the observer below. A response can
        // therefore only be decoded by the call that produced its request.
        String aesKey = AESUtils.generateString(16);
        // The TreeMap orders keys by String.compareTo, so Gson writes them alphabetically: aesKey,
        // loginType, password, telephone, verifyCode. The signed JSON text stays the same on each
        // call for the same values.
        Map<String, Object> temp = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        temp.put("telephone", telephone);
        temp.put("password", "");
        temp.put("loginType", "telephone");
        temp.put("verifyCode", verifyCode);
        temp.put("aesKey", aesKey);
        // The signature covers the five fields before "sign" is added. Adding it afterwards puts
        // "sign" between password and telephone in the serialized map.
        String sign = ApiSecurityExample.sha256(aesKey, new Gson().toJson(temp));
        temp.put("sign", sign);
        // The inner layer is the full map, sign included, passed through AESUtils.getBase64Encoder
        // with the generated key. The key is also placed beside it so both are wrapped together by
        // RSAEncrypt on the next step.
        data.put("data", AESUtils.getBase64Encoder(new Gson().toJson(temp), aesKey));
        data.put("aesKey", aesKey);
        String encrypt = RSAEncrypt.encrypt(new Gson().toJson(data), publicKey);
        // The outer body carries telephone in plain form next to the RSA-wrapped data and is sent
        // as a JSON request body.
        params.put("telephone", telephone);
        params.put("data", encrypt);
        RequestBody requestBody = RequestBody.create(new Gson().toJson(params), MediaType.parse("application/json; charset=utf-8"));
        ApiClient.getApiService().userLogin(requestBody)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PublicKeyInfo stringObjectMap) {
                        String base64 = AESUtils.getBase64Decoder(stringObjectMap.getData(), aesKey);
                        UserInfo userInfo = new Gson().fromJson(base64, UserInfo.class);
                        if (mView != null) {
                            mView.loginSuc(userInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.loginFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.loginFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Reads the app update config. The identifier argument is a fixed string and no token is sent,
     * so this works without a login. RetryWithDelay is built with 50 and 1500, and only success
     * reaches the view.
     */
    void getAppUpdateConfig() {
        ApiClient.getApiService().getAppUpdateConfig("https://api.landlord.example/appUpdateConfig/getAppUpdateConfig", "androidLandlord")
                .retryWhen(new RetryWithDelay(50, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UpdateConfigInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(UpdateConfigInfo updateConfigInfo) {
                        if (mView != null) {
                            mView.getAppUpdateConfigSuc(updateConfigInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads the device service meal info with the session token. RetryWithDelay is built with 5
     * and 1000, only success reaches the view, and failures are silent.
     */
    void getDeviceServiceMeal() {
        ApiClient.getApiService().getDeviceServiceMeal("https://api.landlord.example/deviceServiceMealOrder/getDeviceServiceMeal", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(5, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DeviceServiceMealInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(DeviceServiceMealInfo deviceServiceMealInfo) {
                        if (mView != null) {
                            mView.getDeviceServiceMealSuc(deviceServiceMealInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onException(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Creates an order for the meal with the given id, tagging orderSource as "app". The returned
     * OrderInfo goes to the view, as is. The view is told when the request starts, succeeds or
     * fails, so it can block repeat submits.
     */
    void addDeviceMealOrder(final int id) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("orderSource", "app");
        data.put("id", id);
        ApiClient.getApiService().addDeviceMealOrder(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.addDeviceMealOrderStart();
                        }
                    }

                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        if (mView != null) {
                            mView.addDeviceMealOrderSuc(orderInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.addDeviceMealOrderFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.addDeviceMealOrderFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests payment parameters for an existing order number. The WxPayInfo result goes to the
     * view, while either kind of failure tells the view and shows the message.
     */
    void deviceMealOrderWxPay(final String orderNumber) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("orderNumber", orderNumber);
        ApiClient.getApiService().deviceMealOrderWxPay(data)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxPayInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(WxPayInfo wxPayInfo) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPaySuc(wxPayInfo);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPayFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.deviceMealOrderWxPayFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }
}

/*
 * Runs the register screen's network calls in the same pattern as LoginPresenter: requests on the
 * io scheduler, results on the main thread, disposal when the RegisterFragment reaches ON_DESTROY,
 * and null-guarded calls to RegisterContract.View. Registration needs an RSA public key string.
 * getPublicKey delivers a PublicKeyInfo to the view, and userRegister takes the key as its first
 * argument to encrypt a signed, AES-encrypted payload, then decrypts the reply with the same AES
 * key. getPageInfo retries failed requests, while the key, code, register and WeChat calls use
 * throttleFirst and toast server messages on failure.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.login.ui.RegisterFragment;
import com.teldalio.chaodewang.fangdong.util.AESUtils;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.MD5Utils;
import com.teldalio.chaodewang.fangdong.util.RSAEncrypt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * May be null; view callbacks are then skipped, while toasts still appear.
     */
    private RegisterContract.View mView;
    /**
     * Typed as RegisterFragment, which AndroidLifecycleScopeProvider.from accepts as the lifecycle
     * owner whose ON_DESTROY ends every subscription.
     */
    private RegisterFragment mFragment;

    public RegisterPresenter(RegisterContract.View view, RegisterFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取协议数据
     */
    public void getPageInfo(String key) {
        // Loads the agreement text for key and retries through RetryWithDelay. Only a success is
        // forwarded, because the failure handlers here are empty.
        ApiClient.getApiService().getPageInfo("https://api.rental-app.example/other/getPageInfo", key)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AgreementInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(AgreementInfo agreementInfo) {
                        if(mView!=null){
                            mView.getPageInfoSuc(agreementInfo);
                        }
                    }

                    @Override
                    public void onFail(String failCode, String message) {

                    }

                    @Override
                    public void onException(String message) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    public void getPublicKey(String phone) {
        // The same signed request as LoginPresenter.getPublicKey: telephone plus its MD5Utils
        // digest as sign.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("sign", MD5Utils.md5(phone));

        // Subscribed on io and observed on the main thread, so the handlers below can call the
        // view directly.
        ApiClient.getApiService().getPublicKey(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        // getPublicKeyStart is closed by getPublicKeySuc or by getPublicKeyFail;
                        // both failure handlers take the fail path and toast the message.
                        if(mView!=null){
                            mView.getPublicKeyStart();
                        }
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if(mView!=null){
                            mView.getPublicKeySuc(publicKeyInfo);
                        }
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        if(mView!=null){
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if(mView!=null){
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    //获取验证码
    public void landlordGetVerifyCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("sign", MD5Utils.md5(phone));

        // Success gives sendCodeSuc and a fixed toast; the failure handlers below only toast the
        // server message.
        ApiClient.getApiService().landlordGetVerifyCode(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if(mView!=null){
                            mView.sendCodeSuc();
                        }
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    //注册
    public void userRegister(String publicKey, String telephone, String password, String verifyCode) {
        // Builds the same three-layer body as LoginPresenter.userLogin: signed fields, AES under a
        // per-call key, then RSA over the data and the key.
        Map<String, String> requestMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();

        // Final so that onSuccess can decrypt the reply with the key that was sent.
        final String aesKey = AESUtils.generateString(16);

        Comparator<String> strSort = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        };
        // The sorted map serializes as aesKey, loginType, password, telephone, verifyCode, which
        // is the exact text that gets signed.
        Map<String, String> map = new TreeMap<>(strSort);
        map.put("telephone", telephone);
        map.put("password", password);
        // loginType is fixed to telephone here, whereas the login presenter takes it as a
        // parameter.
        map.put("loginType", "telephone");
        map.put("verifyCode", verifyCode);
        map.put("aesKey", aesKey);
        // The sign is computed before it is inserted, so it covers only the other five fields; it
        // then sits between password and telephone in the serialized order.
        map.put("sign", ApiSecurityExample.sha256(aesKey, new Gson().toJson(map)));

        dataMap.put("data", AESUtils.getBase64Encoder(new Gson().toJson(map),aesKey));
        dataMap.put("aesKey", aesKey);
        // dataMap holds the AES-encrypted fields and the AES key, and its JSON is encrypted with
        // publicKey; only telephone stays outside, in requestMap.
        String encryptData = RSAEncrypt.encrypt(new Gson().toJson(dataMap), publicKey);
        requestMap.put("telephone", telephone);
        requestMap.put("data", encryptData);

        // Posted as a raw JSON body with UTF-8 content type.
        RequestBody body = RequestBody.create(new Gson().toJson(requestMap), MediaType.parse("application/json; charset=utf-8"));

        ApiClient.getApiService().userRegister(body)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo o) {
                        // Decrypts the reply's data with this call's aesKey and parses it as
                        // UserInfo; a null from Gson would be passed to registerSuc unchanged.
                        String decrypt = AESUtils.getBase64Decoder(o.getData(), aesKey);
                        UserInfo userInfo = new Gson().fromJson(decrypt, UserInfo.class);
                        if (mView != null) {
                            mView.registerSuc(userInfo);
                        }
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        // Both failure kinds end the register attempt for the view and toast the
                        // message.
                        if(mView!=null){
                            mView.registerFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if(mView!=null){
                            mView.registerFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    //微信登录
    public void wxLogin(String code) {
        // The same WeChat login call as on the login screen; the result is used directly as
        // UserInfo, with no AES step.
        ApiClient.getApiService().wxLogin("https://api.rental-app.example/user/landlordWeChatLogin", code)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onStart() {
                        // wxLoginStart is followed by wxLoginSuc, or by wxLoginFail from either
                        // failure handler.
                        if(mView!=null){
                            mView.wxLoginStart();
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo o) {
                        if(mView!=null){
                            mView.wxLoginSuc(o);
                        }
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        if(mView!=null){
                            mView.wxLoginFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if(mView!=null){
                            mView.wxLoginFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

/*
 * Drives the login screen's network calls. Each public method builds a request through ApiClient's
 * service, runs it on the RxJava io scheduler and delivers the result on the Android main thread.
 * AutoDispose ties every subscription to the fragment, so it is disposed at ON_DESTROY. Results go
 * back through null-guarded LoginContract.View callbacks, and failures of the key, code, login and
 * WeChat requests also show the server message as a toast. Password login takes two steps:
 * getPublicKey hands a PublicKeyInfo to the view, and userLogin takes an RSA public key string to
 * wrap a signed, AES-encrypted payload whose reply it decrypts with the same AES key.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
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

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Receives every result; it may be null, in which case each callback skips the view while the
     * toasts still appear.
     */
    private LoginContract.View mView;
    /**
     * Lifecycle owner for AutoDispose: each request started here is disposed when this fragment
     * reaches ON_DESTROY, after which the observer gets nothing more.
     */
    private BaseFragment mFragment;

    public LoginPresenter(LoginContract.View view,BaseFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取协议数据
     */
    public void getPageInfo(String key) {
        // Fetches the agreement page for key, resubscribing through RetryWithDelay with the
        // arguments 100 and 1500 before an error reaches the observer. Only a success is
        // forwarded, because this observer's onFail and onException do nothing.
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

    public void getWxConfig() {
        // Loads the WeChat configuration with the same retry and threading as getPageInfo and
        // passes it to getWxConfigSuc; its failure handlers are empty as well.
        ApiClient.getApiService().getWxConfig("https://api.rental-app.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(WxConfigInfo wxConfigInfo) {
                        if(mView!=null){
                            mView.getWxConfigSuc(wxConfigInfo);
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
        // The request carries telephone plus a sign that is the MD5Utils digest of the same phone
        // string, so both must come from one value.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("sign", MD5Utils.md5(phone));

        // throttleFirst passes the first response on this chain and drops any further item that
        // arrives within three seconds of it.
        ApiClient.getApiService().getPublicKey(map)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        // getPublicKeyStart is answered by getPublicKeySuc on success or by
                        // getPublicKeyFail from either failure handler, so the view always gets a
                        // closing call for the request.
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
                        // The toast sits outside the null check, so the server message shows even
                        // when no view is attached.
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
        // Sends the same telephone-and-MD5-sign map as getPublicKey, but through the verify-code
        // service call.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("sign", MD5Utils.md5(phone));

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
                        // The reply is typed PublicKeyInfo, but its content is never read; a
                        // success only notifies the view and shows a fixed toast.
                        if(mView!=null){
                            mView.sendCodeSuc();
                        }
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        // Failures only toast the message; this method makes no view callback for
                        // them.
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

    //登录
    public void userLogin(String publicKey, String telephone, String password, String verifyCode, String loginType) {
        // requestMap is the outer JSON body, dataMap is the envelope that gets RSA-encrypted, and
        // map holds the fields that are signed.
        Map<String, String> requestMap = new HashMap<>();
        Map<String, String> dataMap = new HashMap<>();

        // A new key string is requested from AESUtils for every call. It is final because the
        // observer captures it to decrypt the reply.
        final String aesKey = AESUtils.generateString(16);

        // Natural String order. Combined with the TreeMap, this makes Gson write the keys
        // alphabetically, so the signed JSON has a fixed field order whatever order the puts use.
        Comparator<String> strSort = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        };
        Map<String, String> map = new TreeMap<>(strSort);
        map.put("telephone", telephone);
        map.put("password", password);
        map.put("loginType", loginType);
        map.put("verifyCode", verifyCode);
        map.put("aesKey", aesKey);
        // The sign is computed by ApiSecurityExample.sha256 from aesKey and the JSON of the five
        // fields, which serialize in the order aesKey, loginType, password, telephone, verifyCode.
        // Once sign is inserted, the map serializes as aesKey, loginType, password, sign,
        // telephone, verifyCode. Any field added before this line changes what is signed.
        map.put("sign", ApiSecurityExample.sha256(aesKey, new Gson().toJson(map)));

        // The signed map is encrypted by AESUtils under aesKey. The key itself travels beside it
        // in dataMap, and RSAEncrypt then encrypts the whole dataMap JSON with publicKey.
        dataMap.put("data", AESUtils.getBase64Encoder(new Gson().toJson(map),aesKey));
        dataMap.put("aesKey", aesKey);
        String encryptData = RSAEncrypt.encrypt(new Gson().toJson(dataMap), publicKey);
        // Only telephone stays outside the encryption, next to the encrypted data string.
        requestMap.put("telephone", telephone);
        requestMap.put("data", encryptData);

        // Sent as a raw UTF-8 JSON body rather than as form fields.
        RequestBody body = RequestBody.create(new Gson().toJson(requestMap), MediaType.parse("application/json; charset=utf-8"));

        ApiClient.getApiService().userLogin(body)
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
                        // The reply's data field is decrypted with this call's aesKey and parsed
                        // as UserInfo. Gson returns null for a null input, and that null would be
                        // passed on to loginSuc.
                        String decrypt = AESUtils.getBase64Decoder(o.getData(), aesKey);
                        UserInfo userInfo = new Gson().fromJson(decrypt, UserInfo.class);
                        if (mView != null) {
                            mView.loginSuc(userInfo);
                        }
                    }

                    @Override
                    public void onFail(String failCode, String message) {
                        // A server rejection and an exception are handled alike: loginFail, then
                        // the message as a toast.
                        if(mView!=null){
                            mView.loginFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if(mView!=null){
                            mView.loginFail();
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
        // The WeChat code is sent as given, and the reply already arrives as UserInfo, so no key
        // or AES step is involved, unlike userLogin.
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

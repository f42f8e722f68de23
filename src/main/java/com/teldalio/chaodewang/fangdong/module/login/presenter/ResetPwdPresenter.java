/*
 * Builds and sends the two requests of the password-reset screen and reports each outcome to the
 * view. getPublicKey fetches a key for a phone number, and the view is expected to pass that key
 * back into resetPwd, which signs, encrypts and posts the new password. Both calls run on the io
 * scheduler and deliver on the main thread. They are disposed when the fragment reaches
 * ON_DESTROY, so no callbacks arrive after the screen is destroyed. Each observer checks mView for
 * null and maps start, success, failure and exception onto the matching view method, toasting
 * server and exception messages.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.module.login.ui.ResetPwdFragment;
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

public class ResetPwdPresenter implements ResetPwdContract.Presenter {
    /**
     * Callback target for request outcomes; every observer below checks it for null before calling
     * it.
     */
    private ResetPwdContract.View mView;
    /**
     * Used only as the lifecycle owner whose ON_DESTROY event disposes the in-flight requests.
     */
    private ResetPwdFragment mFragment;

    public ResetPwdPresenter(ResetPwdContract.View view, ResetPwdFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    @Override
    public void getPublicKey(String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("telephone", phone);
        // The request signature is the MD5 of the phone number, so the map carries the number
        // twice, once plain and once hashed.
        param.put("sign", MD5Utils.md5(phone));
        ApiClient.getApiService().getPublicKey(param)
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
                    public void onSuccess(PublicKeyInfo info) {
                        if (mView != null) {
                            mView.getPublicKeySuc(info);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getPublicKeyFail();
                        }
                        // The server message is toasted whether or not a view is attached.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void resetPwd(String pubKey, String phone, String pwd, String code) {
        Map<String, Object> param = new HashMap<>();
        Map<String, String> aesMap = new HashMap<>();
        // A new 16-character key is made on every call; it is placed both inside the signed
        // payload and in the outer wrapper.
        String aesKey = AESUtils.generateString(16);
        // A TreeMap with natural String order makes Gson emit the keys sorted, so the signed JSON
        // always has the order aesKey, loginType, password, telephone, verifyCode.
        Map<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        map.put("telephone", phone);
        map.put("password", pwd);
        map.put("loginType", "");
        map.put("verifyCode", code);
        map.put("aesKey", aesKey);
        // The signature covers only the five fields above, because sign is inserted afterwards;
        // the JSON that is then encrypted has six keys, with sign falling between password and
        // telephone.
        String sign = ApiSecurityExample.sha256(aesKey, new Gson().toJson(map));
        map.put("sign", sign);
        // There are two layers: the sorted map is encrypted with aesKey into data, then the JSON
        // of data and aesKey is passed to RSAEncrypt with the key from getPublicKey; only
        // telephone travels outside the encrypted value.
        aesMap.put("data", AESUtils.getBase64Encoder(new Gson().toJson(map), aesKey));
        aesMap.put("aesKey", aesKey);
        String data = RSAEncrypt.encrypt(new Gson().toJson(aesMap), pubKey);
        param.put("telephone", phone);
        param.put("data", data);
        RequestBody requestBody = RequestBody.create(new Gson().toJson(param), MediaType.parse("application/json; charset=utf-8"));
        ApiClient.getApiService().resetPassword(requestBody)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.resetPwdStart();
                        }
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo info) {
                        if (mView != null) {
                            mView.resetPwdSuc();
                        }
                        ToastUtils.showShort("密码设置成功");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.resetPwdFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.resetPwdFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

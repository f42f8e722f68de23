/*
 * Drives the phone-binding screen. getPublicKey and landlordGetVerifyCode send the phone number
 * with its MD5 as sign, and bindPhone sends telephone, code and openId signed and encrypted. Each
 * call throttles with throttleFirst, runs its request on the io scheduler and delivers results on
 * the main thread. It is disposed when mFragment reaches ON_DESTROY and reports to mView through
 * BindPhoneContract.View. bindPhone takes the public key string as pukInfo for its RSA step. It
 * keeps its AES key in a local, so the same key decodes the reply.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.result.ApiResult;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.module.login.ui.BindPhoneFragment;
import com.teldalio.chaodewang.fangdong.util.AESUtils;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.MD5Utils;
import com.teldalio.chaodewang.fangdong.util.RSAEncrypt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhonePresenter implements BindPhoneContract.Presenter {

    /**
     * Every callback checks it for null, so a presenter built with a null view still sends its
     * requests and shows toasts.
     */
    private BindPhoneContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose, so pending requests end at its ON_DESTROY.
     */
    private BindPhoneFragment mFragment;

    public BindPhonePresenter(BindPhoneContract.View view, BindPhoneFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * The sign is only the MD5 of the phone number, so client and server must hash exactly the
     * same telephone string.
     */
    public void getPublicKey(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("sign", MD5Utils.md5(phone));
        Observable<ApiResult<PublicKeyInfo>> observable = ApiClient.getApiService().getPublicKey(params);
        observable.throttleFirst(3, TimeUnit.SECONDS)   //解决按钮重复点击//节流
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

                    // Server failures and exceptions both end in getPublicKeyFail plus a toast of
                    // the message. The toast still shows when mView is null.
                    @Override
                    public void onFail(String code, String message) {
                        if (mView != null) {
                            mView.getPublicKeyFail();
                        }
                        ToastUtils.showShort(message);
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


    /**
     * 获取short验证码
     */
    public void landlordGetVerifyCode(String phone) {
        // Makes the same phone-plus-MD5 request shape as getPublicKey. On success it only calls
        // sendCodeSuc, and the PublicKeyInfo payload is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("sign", MD5Utils.md5(phone));

        Observable<ApiResult<PublicKeyInfo>> observable = ApiClient.getApiService().landlordGetVerifyCode(params);
        observable.throttleFirst(3, TimeUnit.SECONDS)   //解决按钮重复点击//节流
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo info) {
                        if (mView != null) {
                            mView.sendCodeSuc();
                        }
                        ToastUtils.showShort("发送成功");
                    }

                    // Failures only toast the message; the view gets no callback.
                    @Override
                    public void onFail(String code, String message) {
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


    /**
     * 绑定手机号
     */
    public void bindPhone(String pukInfo, String telephone, String verifyCode, String openId) {
        // Outer body: telephone in clear plus the RSA-encrypted envelope under data.
        Map<String, Object> requestMap = new HashMap<>();// 最外层传的

        // 加密前的，按键名排序
        Map<String, Object> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Plain String order, the same as a TreeMap with no comparator. Because of it Gson
                // writes keys alphabetically, so the signed JSON has a fixed key order.
                return first.compareTo(second);
            }
        });
        // Holds the AES-encrypted payload and the AES key; its JSON is what gets RSA-encrypted.
        Map<String, Object> params2 = new HashMap<>();// 加密后的

        // aesKey
        String aes = AESUtils.generateString(16);
        //加密参数
        params.put("telephone", telephone);
        // These four entries are signed. The TreeMap orders them aesKey, openId, telephone,
        // verifyCode in the JSON.
        params.put("verifyCode", verifyCode);
        params.put("openId", openId);
        params.put("aesKey", aes);

        // The hash is taken before sign is added, so it covers only the four fields. The server
        // must rebuild the same sorted JSON to check it.
        String hmac = ApiSecurityExample.sha256(aes, new Gson().toJson(params));
        // 签名值  data 请求参数 参数加签
        params.put("sign", hmac);

        // Now five entries, with sign sorted between openId and telephone. This JSON goes with aes
        // to AESUtils.getBase64Encoder to make data.
        String jsonStr = new Gson().toJson(params);
        // aesKey  aes加密密钥
        String data = AESUtils.getBase64Encoder(jsonStr, aes);

        // aes is sent next to data so the receiver can decode data once the RSA layer is removed.
        params2.put("data", data); // 参数加密后的值
        params2.put("aesKey", aes); // aes密钥

        // JSON of data and aesKey, the text RSAEncrypt encrypts with pukInfo.
        String info = new Gson().toJson(params2);
        String content = info;


        // rsa加密
        String encryptStr = RSAEncrypt.encrypt(content, pukInfo);

        // Only telephone is sent outside the encryption, alongside the encrypted string.
        requestMap.put("telephone", telephone);
        requestMap.put("data", encryptStr);

        // Sent as a JSON request body, unlike the other two calls, which pass a Map to the API
        // service.
        RequestBody requestBody = RequestBody.create(new Gson().toJson(requestMap), MediaType.parse("application/json; charset=utf-8"));

        Observable<ApiResult<PublicKeyInfo>> observable = ApiClient.getApiService().bindPhone(requestBody);
        observable.throttleFirst(3, TimeUnit.SECONDS)   //解决按钮重复点击//节流
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.bindStart();
                        }
                    }

                    // The reply's data is decoded with the aes generated for this same call, which
                    // the observer captures, and is then parsed into UserInfo. A later bindPhone
                    // call makes a fresh key, so each reply must be decoded by its own observer.
                    @Override
                    public void onSuccess(PublicKeyInfo info) {
                        // 用aes密钥解密返回数据
                        UserInfo userInfo = new Gson().fromJson(AESUtils.getBase64Decoder(info.getData(), aes), UserInfo.class);
                        if (mView != null) {
                            mView.bindSuc(userInfo);
                        }
                    }

                    // As in getPublicKey, both failure paths call bindFail and toast the message.
                    @Override
                    public void onFail(String code, String message) {
                        if (mView != null) {
                            mView.bindFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.bindFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


}

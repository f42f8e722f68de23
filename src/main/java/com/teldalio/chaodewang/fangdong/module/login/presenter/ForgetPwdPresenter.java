/*
 * Requests a verification code for the forgot-password screen. landlordGetVerifyCode sends the
 * phone number with its MD5 as sign, throttles with throttleFirst, runs the request on the io
 * scheduler and delivers results on the main thread. The subscription is disposed when mFragment
 * reaches ON_DESTROY. On success it calls sendCodeSuc on mView and toasts a sent notice; on
 * failure it only toasts the server message.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.result.ApiResult;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.module.login.ui.ForgetPwdFragment;
import com.teldalio.chaodewang.fangdong.util.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {

    /**
     * Checked for null before use; sendCodeSuc is the only method called on it.
     */
    private ForgetPwdContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose.
     */
    private ForgetPwdFragment mFragment;

    public ForgetPwdPresenter(ForgetPwdContract.View view, ForgetPwdFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }


    /**
     * 获取short验证码
     */
    public void landlordGetVerifyCode(String phone) {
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

                    // Failure makes no view callback, so the screen learns of it only through the
                    // toast.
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


}

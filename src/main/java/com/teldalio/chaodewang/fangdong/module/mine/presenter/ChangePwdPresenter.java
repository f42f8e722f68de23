/*
 * Sends an old and a new password, a type value and the stored login token to setPassword, and
 * reports the start, success or failure to a ChangePwdContract.View. The call runs on an IO thread
 * and delivers its results on the main thread. It is disposed at the fragment's ON_DESTROY. Both
 * error paths call updateFail and show a toast of errMsg.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.mine.ui.ChangePwdFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangePwdPresenter implements ChangePwdContract.Presenter {
    private ChangePwdContract.View mView;
    /**
     * Kept only to give AutoDispose a lifecycle to watch.
     */
    private ChangePwdFragment mFragment;

    public ChangePwdPresenter(ChangePwdContract.View mView, ChangePwdFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }

    public void setPassword(String oldPassword, String password, String type) {
        // All three arguments are put into the body exactly as given, with no checks here.
        // Together with the token they make four entries, and type is passed through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        map.put("type", type);
        // The same chain as the other write requests: throttleFirst keeps only the first emission
        // within three seconds, the work runs on IO with results on main, and the subscription is
        // disposed at ON_DESTROY.
        ApiClient.getApiService().setPassword(map)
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
                            mView.updateSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // A failure ends the view's pending state through updateFail, and the
                        // message is also toasted.
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String errMsg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

/*
 * Submits a new display name with the stored login token to updateUserInfo, and reports the start,
 * success or failure to a ChangeNameContract.View. The network call runs on an IO thread and the
 * callbacks on the main thread. The subscription ends at the fragment's ON_DESTROY. Server or
 * transport errors call updateFail and show errMsg as a toast.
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
import com.teldalio.chaodewang.fangdong.module.mine.ui.ChangeNameFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangeNamePresenter implements ChangeNameContract.Presenter {
    private ChangeNameContract.View mView;
    /**
     * Serves only as the lifecycle source for AutoDispose; no method is called on it here.
     */
    private ChangeNameFragment mFragment;

    public ChangeNamePresenter(ChangeNameContract.View mView, ChangeNameFragment mFragment) {
        this.mView = mView;
        this.mFragment = mFragment;
    }
    /**
     * 修改名字
     */
    public void updateUserName(String name) {
        // Only the token and the name go into the body. The token is fetched from LoginInfo at
        // call time.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("name", name);
        // Within three seconds, throttleFirst keeps only the first emission of this stream. The
        // subscription is disposed when the fragment reaches ON_DESTROY.
        ApiClient.getApiService().updateUserInfo(map)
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
                        // The reply carries no data, so updateSuc receives the name captured from
                        // this method's parameter. It gets what was submitted, not a value
                        // returned by the server.
                        if (mView != null) {
                            mView.updateSuc(name);
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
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

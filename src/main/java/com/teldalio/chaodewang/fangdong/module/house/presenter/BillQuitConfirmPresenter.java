/*
 * Sends the quit confirmation for a bill and reports its progress to the confirmation screen.
 * confirmQuit first checks its own time gate in mLastConfirmQuitTime, then posts the token, bill
 * id and pay method. The callbacks, delivered on the main thread, clear that gate on every failure
 * path and leave it set on success.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillQuitConfirmFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BillQuitConfirmPresenter implements BillQuitConfirmContract.Presenter {

    private BillQuitConfirmContract.View mView;
    private BillQuitConfirmFragment mFragment;
    /**
     * elapsedRealtime in ms of the last accepted confirmQuit call; 0 means no gate, which holds
     * initially and after any failure, so the next call is sent at once.
     */
    private long mLastConfirmQuitTime;

    public BillQuitConfirmPresenter(BillQuitConfirmContract.View view, BillQuitConfirmFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * quitPayMethod is sent under the key "payMethod". Write request: a call within 3 s of the
     * last one is ignored unless that one failed, and a request is never retried, so a failure is
     * reported once and the confirmation is not resent.
     */
    public void confirmQuit(int billId, String quitPayMethod) {
        // elapsedRealtime counts from boot and does not move when the wall clock is changed, so
        // the gap computed below depends only on elapsed time.
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 10000 ms and 12000 ms give a gap of 2000, under 3000, so the second
        // returns without a request; a call at 13000 ms gives exactly 3000 and goes through.
        if (mLastConfirmQuitTime != 0 && now - mLastConfirmQuitTime < TimeUnit.SECONDS.toMillis(3)) {
            return;
        }
        // Set before the request is built, so a second call arriving while this one is still in
        // flight is already blocked.
        mLastConfirmQuitTime = now;
        Map<String, Object> param = new HashMap<>();
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("billId", billId);
        param.put("payMethod", quitPayMethod);
        ApiClient.getApiService().confirmQuit(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.confirmQuitStart();
                        }
                    }

                    // Success leaves mLastConfirmQuitTime set, so a further call within 3 s of a
                    // confirmed quit is still dropped.
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) {
                            mView.confirmQuitSuc();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String res_message) {
                        ToastUtils.showShort(res_message);
                    }

                    // A hint is handled as a failure: BaseObserver's own showHint runs first, then
                    // the gate is cleared and confirmQuitFail is called.
                    @Override
                    public void showHint(String res_message) {
                        super.showHint(res_message);
                        mLastConfirmQuitTime = 0;
                        if (mView != null) {
                            mView.confirmQuitFail();
                        }
                    }

                    @Override
                    public void onFail(String res_code, String res_message) {
                        mLastConfirmQuitTime = 0;
                        if (mView != null) {
                            mView.confirmQuitFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        mLastConfirmQuitTime = 0;
                        if (mView != null) {
                            mView.confirmQuitFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

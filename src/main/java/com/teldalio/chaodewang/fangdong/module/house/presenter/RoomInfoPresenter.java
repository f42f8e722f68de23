/*
 * Sends a delete-room request for one room id and reports its progress back to the view.
 * deleteRoom builds the request map, runs the call on an IO thread, delivers the callbacks on the
 * main thread and ties the subscription to the fragment's lifecycle. The BaseObserver callbacks
 * map start to deleteRoomStart, success to deleteRoomSuc, and hint, failure and exception all to
 * deleteRoomFail; failure and exception also toast their message.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.module.house.ui.RoomInfoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RoomInfoPresenter implements RoomInfoContract.Presenter{

    /**
     * The view receives the callbacks, while the fragment only supplies the lifecycle that
     * disposes the request.
     */
    private RoomInfoContract.View mView;
    private RoomInfoFragment mFragment;

    public RoomInfoPresenter(RoomInfoContract.View view, RoomInfoFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    @Override
    public void deleteRoom(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("roomId", id);

        // throttleFirst lets the first emission through and drops any others within 3 seconds of
        // it; AutoDispose disposes the subscription when the fragment reaches ON_DESTROY, so later
        // callbacks are not delivered.
        ApiClient.getApiService().deleteRoom(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        // Each callback checks mView for null before using it, since the
                        // constructor stores whatever view it is given.
                        if (mView != null) {
                            mView.deleteRoomStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData value) {
                       if (mView != null) {
                           mView.deleteRoomSuc();
                       }
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // A success message only shows a toast; the view gets no extra call here.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void showHint(String msg) {
                        // The superclass handling runs first, then the view is told the delete
                        // failed.
                        super.showHint(msg);
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String message) {
                        if (mView != null) {
                            mView.deleteRoomFail();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

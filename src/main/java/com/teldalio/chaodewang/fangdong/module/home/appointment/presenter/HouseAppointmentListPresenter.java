/*
 * Loads reservation pages filtered by status and page index, and sends cancel, complete or delete
 * requests for one reservation. Each call reads the token from LoginInfo at the moment it runs.
 * All requests run on the io scheduler, deliver on the main thread and are disposed at the
 * fragment's ON_DESTROY. List results go to the paged callbacks. The three mutations share the
 * update callbacks and toast any server message on success or failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseAppointmentInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseAppointmentListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HouseAppointmentListPresenter implements HouseAppointmentListContract.Presenter {
    /**
     * Null-checked in every callback before use.
     */
    private HouseAppointmentListContract.View mView;
    /**
     * Lifecycle owner for AutoDispose only.
     */
    private HouseAppointmentListFragment mFragment;

    public HouseAppointmentListPresenter(HouseAppointmentListContract.View view, HouseAppointmentListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 预约房源列表
     */
    public void getHouseAppointmentList(String status, final int pageIndex) {
        // Only the list query goes through RetryWithDelay. The three mutations below have none, so
        // each of them reports a failure after a single attempt.
        ApiClient.getApiService()
                .getHouseAppointmentList("https://api.rental.example/housingInformation/getReservationHouseList", LoginInfo.getInstance().getToken(), status, pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<HouseAppointmentInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            // The page index is passed through so the view can, for example, show
                            // a full refresh for the first page and a footer loader for later
                            // ones.
                            mView.getHouseAppointmentListStart(pageIndex);
                        }
                    }

                    @Override
                    public void onSuccess(List<HouseAppointmentInfo> t) {
                        if (mView != null) {
                            // The pageIndex final parameter ties the page to its results even when
                            // requests for different pages overlap.
                            mView.getHouseAppointmentListSuc(pageIndex, t);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Failure is reported to the view before the toast so it can stop its loading
                    // indicator.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.getHouseAppointmentListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getHouseAppointmentListFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 用户取消预约
     */
    public void cancelReservation(String reservationId, String cancelReason) {
        // Sent as a single request map: token, the reservation id and the free-text cancel reason.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("reservationId", reservationId);
        map.put("cancelReason", cancelReason);
        // throttleFirst(3, SECONDS) forwards the first emission and drops any further ones for
        // three seconds.
        ApiClient.getApiService()
                .cancelReservation(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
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
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                });
    }

    /**
     * 用户完成预约
     */
    public void completeReservation(String reservationId) {
        // Same request shape as cancel, without a reason field.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("reservationId", reservationId);
        // Identical pipeline and callbacks to cancelReservation. Only the endpoint and the request
        // map differ.
        ApiClient.getApiService()
                .completeReservation(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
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
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                });
    }

    /**
     * 用户删除预约
     */
    public void deleteReservation(String reservationId) {
        // Body holds only the token and the reservation id.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("reservationId", reservationId);
        // Shares its pipeline and update callbacks with cancel and complete, so the view handles
        // all three the same way.
        ApiClient.getApiService()
                .deleteReservation(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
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
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.updateFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                });
    }
}

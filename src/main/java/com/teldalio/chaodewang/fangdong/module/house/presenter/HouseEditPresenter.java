/*
 * Loads a house's editable data and saves changes for the edit screen. getEditHouseInfo sends
 * errors to RetryWithDelay and hands the EditHouseInfo result to the view. editHouse posts a map
 * of fields through throttleFirst, with no retry. Both run the request on the IO scheduler and
 * report on the main thread. Each view call is guarded by a null check, failure messages are
 * toasted, and AutoDispose ends the subscription when the fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EditHouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.HouseEditFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no state besides the view and fragment. Each call makes a new request and subscription.
 */
public class HouseEditPresenter implements HouseEditContract.Presenter {

    private HouseEditContract.View mView;
    /**
     * Used only as the AutoDispose lifecycle owner, so callbacks stop once this fragment reaches
     * ON_DESTROY.
     */
    private HouseEditFragment mFragment;

    public HouseEditPresenter(HouseEditContract.View view, HouseEditFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取房屋编辑信息
     */
    public void getEditHouseInfo(String id) {
        // Sends the current token and the house id along with the endpoint address. Errors go to
        // RetryWithDelay, which decides whether to resubscribe before the observer sees the error.
        ApiClient.getApiService().getEditHouseInfo("https://api.rental.example/house/getEditHouseInfo", LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EditHouseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getEditHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EditHouseInfo result) {
                        if (mView != null) {
                            // Hands the server's EditHouseInfo to the view unchanged. This
                            // presenter keeps no copy of it.
                            mView.getEditHouseSuc(result);
                        }
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.getEditHouseFail();
                        }
                        // The toast sits outside the null check, so the message appears even
                        // without an attached view. onFail and onException end the same way.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getEditHouseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    /**
     * 房屋编辑
     */
    public void editHouse(String id, String name, String position, String address, double lat, double lng, String code, String street) {
        // Maps the arguments to the server's field names: lat becomes latitude, lng becomes
        // longitude, code becomes adCode and street becomes streetId. The doubles are boxed into
        // the map.
        Map<String, Object> editHouseParams = new HashMap<>();
        editHouseParams.put("token", LoginInfo.getInstance().getToken());
        editHouseParams.put("id", id);
        editHouseParams.put("name", name);
        editHouseParams.put("position", position);
        editHouseParams.put("address", address);
        editHouseParams.put("latitude", lat);
        editHouseParams.put("longitude", lng);
        editHouseParams.put("adCode", code);
        editHouseParams.put("streetId", street);
        // throttleFirst passes the first emission and drops any more within the next 3 seconds.
        // Without a retry operator, a failed save is reported once and not repeated.
        ApiClient.getApiService().editHouse(editHouseParams)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.editHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (mView != null) {
                            mView.editHouseSuc();
                        }
                    }

                    // Only this write toasts the server's success message; editHouseSuc itself
                    // receives no text.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String status, String msg) {
                        if (mView != null) {
                            mView.editHouseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.editHouseFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }
}

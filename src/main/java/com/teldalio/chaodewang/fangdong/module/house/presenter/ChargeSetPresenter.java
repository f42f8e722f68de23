/*
 * Loads the list of available pay items and submits a new house, with its pay items and rooms,
 * through the shared API service, reporting progress to a ChargeSetContract.View. Both requests
 * run on the IO scheduler, call back on the main thread and are disposed at the fragment's
 * ON_DESTROY. The list load is retried through RetryWithDelay; the add request is not. Add
 * failures pass the server status to the view, so the view can handle a room-capacity error itself
 * while the toast for that case is suppressed.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomNumEditChildInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.add.ChargeSetFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChargeSetPresenter implements ChargeSetContract.Presenter {

    /**
     * Null-checked in every callback; with no view attached, results are dropped while toasts
     * still show.
     */
    private ChargeSetContract.View mView;
    /**
     * Serves only as the lifecycle owner for AutoDispose.
     */
    private ChargeSetFragment mFragment;

    public ChargeSetPresenter(ChargeSetContract.View view, ChargeSetFragment fragment) {
        //与fragment相结合
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Takes no room or token argument, unlike the room pay-item load; the whole response list is
     * handed to getPayItemInfoListSuc.
     */
    public void getPayItemList(){
        ApiClient.getApiService().getPayItemList("https://api.rental.example/payItem/getPayItemList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//到线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))//关联生命周期，防止内存泄露
                .subscribe(new BaseListObserver<PayItemInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.getPayItemInfoListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<PayItemInfo> payItemInfoList) {
                        if(mView != null){
                            mView.getPayItemInfoListSuc(payItemInfoList);
                        }
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        if(mView != null){
                            mView.getPayItemInfoListFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onException(String errorMsg) {
                        if(mView != null){
                            mView.getPayItemInfoListFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Packs every argument, the login token included, into one map under fixed keys. Latitude and
     * longitude are boxed as Double, and both lists are stored as the same references the caller
     * passed.
     */
    public void addHouse(String name, String position, String address, double latitude, double longitude, String adCode, String streetId, List<PayItemInfo> list, List<RoomNumEditChildInfo> roomList) {
        Map<String,Object> params = new HashMap<>();
        params.put("token",LoginInfo.getInstance().getToken());
        params.put("name",name);
        params.put("position",position);
        params.put("address",address);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        params.put("adCode",adCode);
        params.put("streetId",streetId);
        params.put("payItemList",list);
        params.put("roomList",roomList);

        ApiClient.getApiService().addHouse(params)
                .throttleFirst(3, TimeUnit.SECONDS)//仅允许 3 秒内的第一次点击
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//到线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))//关联生命周期，防止内存泄露
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.addHouseStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if(mView != null){
                            mView.addHouseSuc();
                        }
                    }

                    // The success message is only toasted; addHouseSuc carries no data because the
                    // response is EmptyData.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // The view is told first in every case and gets both status and message; then,
                    // for status roomCapacityError, the method returns before the toast. For
                    // example, roomCapacityError gives addHouseFail with no toast, while any other
                    // status gives addHouseFail and a toast of errorMsg.
                    @Override
                    public void onFail(String status, String errorMsg) {
                        if(mView != null){
                            mView.addHouseFail(status, errorMsg);
                        }
                        if("roomCapacityError".equals(status)){//房间容量错误时不提示
                            return;
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    // Exceptions carry no status, so the view gets addHouseException without
                    // arguments and the message is always toasted.
                    @Override
                    public void onException(String errorMsg) {
                        if(mView != null){
                            mView.addHouseException();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

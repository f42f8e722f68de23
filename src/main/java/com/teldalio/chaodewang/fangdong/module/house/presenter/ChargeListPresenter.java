/*
 * Loads the pay items of one room and deletes pay-item groups through the shared API service,
 * reporting each request's progress to a ChargeListContract.View. Each request runs on the IO
 * scheduler, delivers its callbacks on the main thread and is disposed when the fragment reaches
 * ON_DESTROY, so callbacks stop once the fragment is destroyed. Results reach the view as start,
 * success or failure calls, each guarded by a null check. Failure messages are also shown as short
 * toasts whether or not a view is attached.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomPayItemInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.ChargeListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChargeListPresenter implements ChargeListContract.Presenter {

    /**
     * Receives every progress callback; when it is null, results are dropped but error toasts
     * still appear.
     */
    private ChargeListContract.View mView;
    /**
     * Serves only as the lifecycle owner that scopes each request's disposal to ON_DESTROY.
     */
    private ChargeListFragment mFragment;

    public ChargeListPresenter(ChargeListContract.View view, ChargeListFragment fragment) {
        //与fragment相结合
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Fetches the pay items for roomId with the current login token; retryWhen hands each error to
     * RetryWithDelay, which decides whether to resubscribe before a failure can reach the
     * observer.
     */
    public void getRoomPayItemList(String roomId){
        ApiClient.getApiService().getRoomPayItemList("https://api.rental.example/payItem/getRoomPayItemList",
                LoginInfo.getInstance().getToken(), roomId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//到线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))//关联生命周期，防止内存泄露
                .subscribe(new BaseListObserver<RoomPayItemInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.getRoomPayItemListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<RoomPayItemInfo> roomPayItemInfoList) {
                        if(mView != null){
                            mView.getRoomPayItemListSuc(roomPayItemInfoList);
                        }
                    }

                    // onFail, which also receives a status, and onException end the same way: the
                    // view hears getRoomPayItemListFail and the message is toasted.
                    @Override
                    public void onFail(String status, String errorMsg) {
                        if(mView != null){
                            mView.getRoomPayItemListFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onException(String errorMsg) {
                        if(mView != null){
                            mView.getRoomPayItemListFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Deletes by projectGroup rather than by a single item. The token and group go into one map
     * passed whole to deleteRoomPayItem. Unlike the list load, this request has no retry step, so
     * the first error goes straight to the observer.
     */
    public void deleteRoomPayItem(String projectGroup){
        Map<String,Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("projectGroup", projectGroup);

        ApiClient.getApiService().deleteRoomPayItem(params)
                .throttleFirst(3, TimeUnit.SECONDS)//仅允许 3 秒内的第一次点击
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//到线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))//关联生命周期，防止内存泄露
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if(mView != null){
                            mView.deleteStart();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {
                        if(mView != null){
                            mView.deleteSuc();
                        }
                    }

                    // A success message is only toasted; the view learns of success through
                    // deleteSuc alone.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // A hint keeps the base handling from super.showHint and is then treated as a
                    // failed delete, so the view receives deleteFail just as on onFail or
                    // onException.
                    @Override
                    public void showHint(String hint) {
                        super.showHint(hint);

                        if(mView != null){
                            mView.deleteFail();
                        }
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        if(mView != null){
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onException(String errorMsg) {
                        if(mView != null){
                            mView.deleteFail();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}

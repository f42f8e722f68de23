/*
 * Loads the room list for one pay item of a house and saves an edited room list back, reporting
 * each stage to a ChargeEditContract.View. Both calls run on the io scheduler, deliver on the main
 * thread and are disposed when the fragment reaches ON_DESTROY. The read is retried through
 * RetryWithDelay, while the edit is throttled and not retried. The edit takes FloorRoomListBean
 * entries, the nested type of the RoomChooseInfo items the read returns, so a caller can send back
 * rooms taken from that result.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.ChargeRoomEditFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChargeEditPresenter implements ChargeEditContract.Presenter{
    private ChargeEditContract.View mView;
    /**
     * Used only as the AutoDispose lifecycle owner.
     */
    private ChargeRoomEditFragment mFragment;

    public ChargeEditPresenter(ChargeEditContract.View view, ChargeRoomEditFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * Both houseId and payItemID travel as strings alongside the token. The list reaches
     * getPayItemRoomListSuc unchanged, and errors call getPayItemRoomListFail and toast the
     * message, even when mView is null.
     */
    public void getPayItemRoomInfo(String houseId, String payItemID) {
        // retryWhen resubscribes on errors as RetryWithDelay decides, and retries resend the token
        // read at call time.
        ApiClient.getApiService().getPayItemRoomInfo("https://api.rental.example/payItem/getNewPayItemRoomInfo", LoginInfo.getInstance().getToken(), houseId, payItemID)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<RoomChooseInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getPayItemRoomListStart();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<RoomChooseInfo> list) {
                        if (mView != null) {
                            mView.getPayItemRoomListSuc(list);
                        }
                    }

                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.getPayItemRoomListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getPayItemRoomListFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Saves rooms for one projectGroup of a house. The room list is put into the map by reference
     * and sent without any check, so an empty list is submitted as is.
     */
    public void editRoomPayItem(String houseId, String projectGroup, List<RoomChooseInfo.FloorRoomListBean> roomList) {
        Map<String, Object> param = new HashMap<>();
        // The token is read from LoginInfo when the map is built.
        param.put("token", LoginInfo.getInstance().getToken());
        param.put("houseId", houseId);
        param.put("projectGroup", projectGroup);
        param.put("roomList", roomList);

        // throttleFirst drops further emissions within 3 seconds on this stream, and with no
        // retryWhen a failed edit is not resent.
        ApiClient.getApiService().editRoomPayItem(param)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.editStart();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData dataInfo) {
                        if (mView != null) {
                            mView.editSuc();
                        }
                    }

                    // The success message is toasted apart from editSuc, which takes no data
                    // because the response is EmptyData.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Failure and exception both call editFail and toast the message, whether or
                    // not mView is set.
                    @Override
                    public void onFail(String result, String msg) {
                        if (mView != null) {
                            mView.editFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.editFail();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}

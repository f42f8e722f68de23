/*
 * Fetches a QNYInfo config, loads a HouseSourceSetInfo for one house id, and saves one room's
 * fields with a publish or unpublish flag. Each result is reported to a HouseReleaseContract.View.
 * Every call runs on an IO thread, delivers callbacks on the main thread, and is disposed when the
 * stored fragment reaches ON_DESTROY. Each call reports a start callback followed by success or
 * failure. The three calls share only the view and the fragment, and nothing shown here forces an
 * order between them.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseReleaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HouseReleasePresenter implements HouseReleaseContract.Presenter {

    private HouseReleaseContract.View mView;
    private HouseReleaseFragment mFragment;

    public HouseReleasePresenter(HouseReleaseContract.View view, HouseReleaseFragment mFragment) {
        this.mView = view;
        this.mFragment = mFragment;
    }

    /**
     * 获取七牛云配置
     */
    public void getQiNiuConfig() {
        // No token is passed here, unlike the other requests in these presenters. RetryWithDelay
        // is built with 100 and 1500 rather than the 5 and 1000 of the setting loads, so this
        // fetch resubscribes under a different policy.
        ApiClient.getApiService().getQiNiuConfig("https://api.rental.example/other/getQiNiuConfig").retryWhen(new RetryWithDelay(100, 1500)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QNYInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.getQiNiuConfigStart();
                    }

                    @Override
                    public void onSuccess(QNYInfo result) {
                        if (null != mView)
                            mView.getQiNiuConfigSuc(result);
                    }

                    // Failures here only call getQiNiuConfigFail. Unlike every other failure
                    // handler in these presenters, this one does not toast msg.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.getQiNiuConfigFail();
                        }
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getQiNiuConfigFail();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * 获取单个设置信息
     */
    public void getSingleSetting(String houseId) {
        // The token is read once when the request is built, and every retry reuses it.
        // RetryWithDelay(5, 1000) decides whether an error leads to another subscription.
        ApiClient.getApiService().getSingleSetting("https://api.rental.example/housingInformation/getSingleSetting", LoginInfo.getInstance().getToken(), houseId).retryWhen(new RetryWithDelay(5, 1000)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HouseSourceSetInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.getSingleSettingStart();
                    }

                    @Override
                    public void onSuccess(HouseSourceSetInfo result) {
                        if (null != mView)
                            mView.getSingleSettingSuc(result);
                    }

                    // This override sends a failure that carries a HouseSourceSetInfo to the view
                    // with its data and message, through the two-argument getSingleSettingFail.
                    // super is called first so the base observer's handling still runs.
                    @Override
                    public void onFailSet(HouseSourceSetInfo listResult, String msg) {
                        super.onFailSet(listResult, msg);
                        if (null != mView)
                            mView.getSingleSettingFail(listResult,msg);
                    }

                    // Failures without data fall back to the no-argument getSingleSettingFail and
                    // always toast msg.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView) {
                            mView.getSingleSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getSingleSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    /**
     * 保存单个房源信息
     */
    public void saveSingleSetting(String id, String houseId, String roomId,
                                  String roomTypeId, List<HouseSourceSetInfo.PictureListBean> roomPictureList, int roomNums, int hallNums,
                                  int kitchenNums, int toiletNums, String roomArea, String rentMoney,
                                  String checkInDate, String description, List<String> supportingFacilitiesIdList, List<HouseSourceSetInfo.ShowTagsListBean> showTagsList, String telephone, boolean publishFlag) {
        // The token travels inside the map, which is the save call's only argument. Compared with
        // the batch save, this map adds roomId, roomPictureList and checkInDate and has no
        // roomIdList.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", id);
        map.put("houseId", houseId);
        map.put("roomId", roomId);
        map.put("roomTypeId", roomTypeId);
        map.put("roomPictureList", roomPictureList);
        map.put("roomNums", roomNums);
        map.put("hallNums", hallNums);
        map.put("kitchenNums", kitchenNums);
        map.put("toiletNums", toiletNums);
        map.put("roomArea", roomArea);
        map.put("rentMoney", rentMoney);
        map.put("checkInDate", checkInDate);
        map.put("description", description);
        map.put("supportingFacilitiesIdList", supportingFacilitiesIdList);
        map.put("showTagsList", showTagsList);
        map.put("telephone", telephone);
        // The boolean is sent as a string. For example, publishFlag true puts "publish" under the
        // publishFlag key, and false puts "unPublished".
        map.put("publishFlag", publishFlag ? "publish" : "unPublished");
        // Saving is not retried, so one failure is reported once. throttleFirst passes the first
        // emission of this stream and drops any others that arrive within three seconds of it.
        ApiClient.getApiService().saveSingleSetting(map).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.saveStart();
                    }

                    @Override
                    public void onSuccess(EmptyData result) {
                        if (null != mView)
                            mView.saveSuc();
                    }

                    // onSuccessMsg only toasts msg. The view learns of success through saveSuc
                    // alone.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.saveFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // Exceptions are reported exactly like business failures: saveFail plus a
                    // toast of msg.
                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.saveFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}

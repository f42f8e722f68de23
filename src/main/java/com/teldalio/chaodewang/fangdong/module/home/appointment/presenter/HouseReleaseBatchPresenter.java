/*
 * Loads and saves the batch setting of a house for a HouseReleaseBatchContract.View.
 * getBatchSetting fetches a HouseSourceSetInfo by house id and retries on error. saveBatchSetting
 * packs the edited fields and a list of room ids into one map and sends it without retries. Both
 * run the call on an IO thread and deliver callbacks on the main thread. Both are disposed when
 * the stored fragment reaches ON_DESTROY. The view hears of each call through a start callback,
 * then a success or failure callback.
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
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.HouseReleaseBatchFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HouseReleaseBatchPresenter implements HouseReleaseBatchContract.Presenter {

    private HouseReleaseBatchContract.View mView;
    private HouseReleaseBatchFragment mFragment;

    public HouseReleaseBatchPresenter(HouseReleaseBatchContract.View view, HouseReleaseBatchFragment mFragment) {
        this.mView = view;
        this.mFragment = mFragment;
    }


    /**
     * 获取批量设置信息
     */
    public void getBatchSetting(String houseId) {
        // The token is captured when the request is built, and the same request is reused by every
        // retry. RetryWithDelay(5, 1000) governs resubscription after an error, the same setting
        // as the batch room load.
        ApiClient.getApiService().getBatchSetting("https://api.rental.example/housingInformation/getBatchSetting", LoginInfo.getInstance().getToken(), houseId).retryWhen(new RetryWithDelay(5, 1000)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HouseSourceSetInfo>() {
                    @Override
                    public void onStart() {
                        if (null != mView)
                            mView.getBatchSettingStart();
                    }

                    @Override
                    public void onSuccess(HouseSourceSetInfo result) {
                        if (null != mView)
                            mView.getBatchSettingSuc(result);
                    }

                    // This override sends a failure that carries a HouseSourceSetInfo to the view
                    // with its data and message, through the two-argument getBatchSettingFail.
                    // super is called first so the base observer's handling of this case still
                    // runs.
                    @Override
                    public void onFailSet(HouseSourceSetInfo listResult, String msg) {
                        super.onFailSet(listResult, msg);
                        if (null != mView)
                            mView.getBatchSettingFail(listResult,msg);
                    }

                    // Failures without data use the no-argument getBatchSettingFail. They always
                    // toast msg, whether or not a view is attached.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.getBatchSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (null != mView) {
                            mView.getBatchSettingFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * 批量保存
     */
    public void saveBatchSetting(String id, String houseId, String roomTypeId, int roomNums, int hallNums,
                                 int kitchenNums, int toiletNums, String roomArea, String rentMoney,
                                 String description, List<String> supportingFacilitiesIdList, List<HouseSourceSetInfo.ShowTagsListBean> showTagsList, String telephone, List<String> roomIdList) {
        // All fields, including the token, go into one map, and that map is the only argument of
        // the save call. Each key here therefore names a field the save sends. Counts are stored
        // as ints, while area and rent are put in as the strings given, unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", id);
        map.put("houseId", houseId);
        map.put("roomTypeId", roomTypeId);
        map.put("roomNums", roomNums);
        map.put("hallNums", hallNums);
        map.put("kitchenNums", kitchenNums);
        map.put("toiletNums", toiletNums);
        map.put("roomArea", roomArea);
        map.put("rentMoney", rentMoney);
        map.put("description", description);
        map.put("supportingFacilitiesIdList", supportingFacilitiesIdList);
        map.put("showTagsList", showTagsList);
        map.put("telephone", telephone);
        map.put("roomIdList", roomIdList);
        // Unlike the load, saving is not retried, so a failed save is reported once. throttleFirst
        // passes the first emission of this stream and drops any others that arrive within three
        // seconds of it.
        ApiClient.getApiService().saveBatchSetting(map).throttleFirst(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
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

                    // onSuccessMsg only toasts msg and does not call the view, which hears of
                    // success through saveSuc.
                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    // Both failure paths call saveFail and toast msg, so the view cannot tell a
                    // rejected save from an exception.
                    @Override
                    public void onFail(String code, String msg) {
                        if (null != mView){
                            mView.saveFail();
                        }
                        ToastUtils.showShort(msg);
                    }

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

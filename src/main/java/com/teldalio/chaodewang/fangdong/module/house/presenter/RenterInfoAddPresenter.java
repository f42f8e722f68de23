/*
 * Sends add, edit and delete requests for a renter's details, and fetches QNYInfo configuration
 * for the same screen. All three renter requests report through one shared set of callbacks,
 * changeRenterStart, changeRenterSuc and changeRenterFail, so the callback alone does not say
 * which operation finished. Add and delete pass through throttleFirst with no retry, while edit
 * and the config fetch use retryWhen with RetryWithDelay. Every request runs on the io scheduler,
 * calls back on the main thread and is disposed when the fragment reaches ON_DESTROY.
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
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.RenterInfoAddFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RenterInfoAddPresenter implements RenterInfoAddContract.Presenter {
    private RenterInfoAddContract.View mView;
    /**
     * Used only as the lifecycle owner that ends every subscription at ON_DESTROY.
     */
    private RenterInfoAddFragment mFragment;

    public RenterInfoAddPresenter(RenterInfoAddContract.View view, RenterInfoAddFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * Creates a renter under leaseId. The region goes out as three separate ids, provinceId,
     * cityId and countyId, and papersFront and papersVerso are sent as the given strings alongside
     * papersNumber.
     */
    public void addRenter(int leaseId, String name, String telephone, int provinceId, int cityId, int countyId, String papersNumber, String papersFront, String papersVerso) {
        Map<String, Object> params = new HashMap<>();
        // Every renter request reads the current login token from LoginInfo when the method runs.
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("leaseId", leaseId);
        params.put("name", name);
        params.put("telephone", telephone);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("countyId", countyId);
        params.put("papersNumber", papersNumber);
        params.put("papersFront", papersFront);
        params.put("papersVerso", papersVerso);
        // throttleFirst passes the first emission and drops others within 3 seconds. Without
        // retryWhen a failed add is not resubscribed, so the add request is sent once per call.
        ApiClient.getApiService().addRenter(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.changeRenterStart();
                    }

                    // The EmptyData body is ignored, and success reaches the view with no payload.
                    @Override
                    public void onSuccess(EmptyData leasePayItemInfo) {
                        if (mView != null) mView.changeRenterSuc();
                    }

                    // Toasts the success message after the base class has handled it.
                    // changeRenterSuc itself receives no text.
                    @Override
                    public void onSuccessMsg(String msg) {
                        super.onSuccessMsg(msg);
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        // Both failure paths report changeRenterFail and toast the error text. The
                        // toast still runs if mView is null.
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Updates an existing renter with the same fields as addRenter, keyed by renterId instead of
     * leaseId.
     */
    public void editRenter(int renterId, String name, String telephone, int provinceId, int cityId, int countyId, String papersNumber, String papersFront, String papersVerso) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("renterId", renterId);
        params.put("name", name);
        params.put("telephone", telephone);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("countyId", countyId);
        params.put("papersNumber", papersNumber);
        params.put("papersFront", papersFront);
        params.put("papersVerso", papersVerso);
        // Unlike add and delete, this request is wrapped in retryWhen with RetryWithDelay(100,
        // 1500) and has no throttle, so an error may resubscribe and resend the same edit before
        // changeRenterFail runs.
        ApiClient.getApiService().editRenter(params)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.changeRenterStart();
                    }

                    @Override
                    public void onSuccess(EmptyData leasePayItemInfo) {
                        if (mView != null) mView.changeRenterSuc();
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        super.onSuccessMsg(msg);
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Deletes the renter with renterId. Only the token and id are sent.
     */
    public void deleteRenter(int renterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("renterId", renterId);
        ApiClient.getApiService().deleteRenter(params)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.changeRenterStart();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (mView != null) mView.changeRenterSuc();
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        super.onSuccessMsg(msg);
                        ToastUtils.showShort(msg);
                    }

                    // Only the delete observer overrides showHint. After the base handling it also
                    // calls changeRenterFail, so the view treats a hint the same as a failed
                    // change.
                    @Override
                    public void showHint(String message) {
                        super.showHint(message);
                        if (mView != null) mView.changeRenterFail();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.changeRenterFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * The same config fetch as RenterEnterPresenter: requestCode and path come back unchanged in
     * getQiNiuConfigSuc, and failures show no toast.
     */
    public void getQiNiuConfig(int requestCode, String path) {
        ApiClient.getApiService().getQiNiuConfig("https://api.rental.example/other/getQiNiuConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<QNYInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) mView.getQiNiuConfigStart();
                    }

                    @Override
                    public void onSuccess(QNYInfo qnyInfo) {
                        if (mView != null) mView.getQiNiuConfigSuc(qnyInfo, requestCode, path);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getQiNiuConfigFail();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

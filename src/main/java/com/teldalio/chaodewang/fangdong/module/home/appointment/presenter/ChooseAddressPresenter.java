/*
 * Looks up address details for a chosen location by calling the geocoder endpoint with a key and
 * the location. The lookup result is reported to the view through ChooseAddressContract. The
 * request runs on the io scheduler and is delivered on the main thread. It is disposed when the
 * fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserverMap;
import com.teldalio.chaodewang.fangdong.api.result.entity.LocationInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.appointment.ui.ChooseAddressFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChooseAddressPresenter implements ChooseAddressContract.Presenter {
    /**
     * Every callback checks this for null before calling the view.
     */
    private ChooseAddressContract.View mView;
    /**
     * Used only as the lifecycle owner for AutoDispose.
     */
    private ChooseAddressFragment mFragment;

    public ChooseAddressPresenter(ChooseAddressContract.View view, ChooseAddressFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * 获取选中位置的地址信息
     */
    public void getLocationInfo(String location, String key, String addressPath) {
        // addressPath is not sent. It is handed back unchanged on success so the view can tell
        // which selection the result belongs to. Failed attempts are resubscribed through
        // RetryWithDelay before onFail or onException fires.
        ApiClient.getApiService()
                .getLocationInfo("https://apis.map.qq.com/ws/geocoder/v1/", key, location)
                .retryWhen(new RetryWithDelay(5, 1000))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserverMap<LocationInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getLocationInfoStart();
                        }
                    }

                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        if (mView != null) {
                            // The addressPath captured in this call is passed through to the view.
                            mView.getLocationInfoSuc(locationInfo, addressPath);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView != null) {
                            mView.getLocationInfoFail();
                        }
                        // The server message is shown as a toast even if the view is null. The
                        // same happens in onException.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getLocationInfoFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                });
    }
}

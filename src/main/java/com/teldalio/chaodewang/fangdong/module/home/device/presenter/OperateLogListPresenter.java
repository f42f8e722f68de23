/*
 * Fetches one page of operation logs for a device mid and reports it to
 * OperateLogListContract.View. The request carries the stored token and runs on the io scheduler.
 * It is retried through RetryWithDelay and disposed when the fragment reaches ON_DESTROY. A
 * failure calls getLogListFail and shows a short toast.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.home.device.ui.OperateLogListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OperateLogListPresenter implements OperateLogListContract.Presenter {
    private OperateLogListContract.View mView;
    private OperateLogListFragment mFragment;

    public OperateLogListPresenter(OperateLogListContract.View view, OperateLogListFragment fragment) {
        mView = view;
        mFragment = fragment;
    }

    /**
     * pageIndex is sent to the server and also captured by the observer, so the start and success
     * callbacks receive the value that was requested. For example, getOperateLogList(mid, 3)
     * reports getLogListStart(3) and then getLogListSuc(3, list). getLogListFail gets no page
     * number.
     */
    public void getOperateLogList(String mid, int pageIndex) {
        ApiClient.getApiService().getOperateLogList("https://api.rental-demo.example/accessControlDevice/getOperateLogList"
                , LoginInfo.getInstance().getToken(), mid, pageIndex)
                        .retryWhen(new RetryWithDelay(100, 1500))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseListObserver<OperateLogInfo>() {
                            @Override
                            public void onStart() {
                                if (null != mView) {
                                    mView.getLogListStart(pageIndex);
                                }
                            }

                            @Override
                            public void onSuccess(List<OperateLogInfo> dataList) {
                                if (null != mView) {
                                    mView.getLogListSuc(pageIndex, dataList);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                if (null != mView) {
                                    mView.getLogListFail();
                                }
                                // The toast runs even when mView is null.
                                ToastUtils.showShort(msg);
                            }

                            @Override
                            public void onException(String msg) {
                                if (null != mView) {
                                    mView.getLogListFail();
                                }
                                ToastUtils.showShort(msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
    }
}

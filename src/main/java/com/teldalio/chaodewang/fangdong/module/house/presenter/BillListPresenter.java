/*
 * Loads one page of bills filtered by a status code and passes it to the list screen. getBillList
 * sends the current token, status and page index, resubscribes on error through RetryWithDelay,
 * runs on the io scheduler, delivers on the main thread, and is disposed when the fragment reaches
 * ON_DESTROY. Start, success and failure map onto the three View callbacks, each behind a null
 * check on mView.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.house.ui.bill.BillListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BillListPresenter implements BillListContract.Presenter {

    private BillListContract.View mView;
    private BillListFragment mFragment;

    public BillListPresenter(BillListContract.View view, BillListFragment fragment) {
        this.mView = view;
        this.mFragment = fragment;
    }

    /**
     * pageIndex is final and captured by this call's observer, so getBillListSuc reports the page
     * that list answers even when several page loads overlap; status only filters the request and
     * is not passed back.
     */
    public void getBillList(int status, final int pageIndex) {
        ApiClient.getApiService().getBillList("https://server.example/bill/getBillList", LoginInfo.getInstance().getToken(), status, pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<BillInfo>() {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.getBillListStart();
                        }
                    }

                    @Override
                    public void onSuccess(List<BillInfo> billInfoList) {
                        if (mView != null) {
                            mView.getBillListSuc(pageIndex, billInfoList);
                        }
                    }

                    // Both failure paths call getBillListFail without the page index, then toast
                    // the message even when no view is attached.
                    @Override
                    public void onFail(String res_code, String res_message) {
                        if (mView != null) {
                            mView.getBillListFail();
                        }
                        ToastUtils.showShort(res_message);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) {
                            mView.getBillListFail();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}

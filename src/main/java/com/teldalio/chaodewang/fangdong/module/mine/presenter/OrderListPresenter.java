/*
 * Loads one page of past meal orders at a time and hands it to a view. getOrderList sends the
 * session token and page index, retries failures through RetryWithDelay, runs the request on the
 * IO scheduler and delivers results on the main thread. AutoDispose ends the subscription when the
 * fragment reaches ON_DESTROY.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.observer.BaseListObserver;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.module.mine.ui.OrderListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter {

    /**
     * May be null; every callback checks it, while failure toasts are shown regardless.
     */
    private OrderListContract.View mView;
    private OrderListFragment mFragment;

    public OrderListPresenter(OrderListContract.View view , OrderListFragment fragment){
        mView = view;
        mFragment = fragment;
    }

    /**
     * The anonymous observer captures pageIndex and passes it back with the list, so each result
     * names the page it came from even if several requests are in flight; for getOrderList(2) the
     * view gets getOrderListSuc(2, list).
     */
    public void getOrderList(int pageIndex) {
        ApiClient.getApiService().getOrderList("https://api.rental.example/meal/getHistoryMealOrderList", LoginInfo.getInstance().getToken(), pageIndex)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<OrderInfo>() {
                    @Override
                    public void onStart() {
                        if(mView != null)mView.getOrderListStart();
                    }


                    @Override
                    public void onSuccess(List<OrderInfo> list) {
                        if (mView != null) mView.getOrderListSuc(pageIndex,list);
                    }

                    // The failure code is ignored; only the message is toasted.
                    @Override
                    public void onFail(String code, String msg) {
                        if (mView != null) mView.getOrderListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(String msg) {
                        if (mView != null) mView.getOrderListFail();
                        ToastUtils.showShort(msg);
                    }

                    @Override public void onFinish() {
                    }
                });
    }

}

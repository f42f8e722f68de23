/*
 * Callbacks OrderListPresenter reports to; getOrderListSuc receives the page index the request
 * used alongside that page's orders.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;

import java.util.List;

public class OrderListContract {
    interface Presenter{

    }

    public interface View{

        void getOrderListStart();

        public void getOrderListSuc(int index, List<OrderInfo> list);

        void getOrderListFail();


    }
}

/*
 * Defines the view callbacks for loading the current meal order, requesting a WeChat-style pay
 * object, and adding a capacity order, with an empty presenter interface.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;

public class OrderAddContract {

    interface Presenter {

    }

    public interface View {
        void getCurrentMealOrderStart();

        void getCurrentMealOrderFail();

        /**
         * Payment has success and failure callbacks but no start callback, unlike the two order
         * requests.
         */
        void mealOrderWxPayFail();

        void addCapacityOrderStart();

        void addCapacityOrderFail();

        void getCurrentMealOrderSuc(OrderInfo orderInfo);

        void mealOrderWxPaySuc(WxPayInfo orderInfo);

        void addCapacityOrderSuc(OrderInfo orderInfo);
    }
}

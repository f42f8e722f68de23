/*
 * Declares the callbacks OrderPresenter reports to: meal lookup, meal order creation, Wx payment
 * and new-order lookup each get Start, Suc and Fail methods, except payment, which has no Start.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.MealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;

public class OrderContract {
    interface Presenter{

    }

    public interface View{
        void getMealStart();

        void getMealSuc(MealInfo data);

        void getMealFail();

        void addMealOrderStart();

        void addMealOrderSuc(OrderInfo data);

        void addMealOrderFail();

        void mealOrderWxPaySuc(WxPayInfo data);

        void mealOrderWxPayFail();

        void getNewMealOrderStart();

        void getNewMealOrderSuc(OrderInfo data);

        void getNewMealOrderFail();
    }
}

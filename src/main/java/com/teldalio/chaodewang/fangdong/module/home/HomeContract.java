/*
 * Declares the callbacks a home screen view must implement to receive the results of its requests.
 * Several requests report through a Start, Suc and Fail trio, while others report success only.
 */
package com.teldalio.chaodewang.fangdong.module.home;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HomeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UpdateConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;

import java.util.List;

public class HomeContract {
    /**
     * The callbacks carry the result data on success. The Fail methods take no arguments, so they
     * carry no error details.
     */
    public interface View {
        void getAppUpdateConfigSuc(UpdateConfigInfo item);

        void getPublicKeyStart();
        /**
         * Besides the key info item, the modulus and exponent come in as two separate strings.
         */
        void getPublicKeySuc(PublicKeyInfo item, String modulus, String exponent);
        void getPublicKeyFail();

        void loginSuc(UserInfo item);
        void loginFail();

        void updateSuc(String downloadUrl, String appVersion, String appDescription);

        void getLandlordIndexDataStart();
        void getLandlordIndexDataSuc(HomeInfo item);
        void getLandlordIndexDataFail();

        void getAccessControlListSuc(List<AccessControlInfo> item);

        /**
         * The device id and an int action code are passed back, so the view can tell which row and
         * which action succeeded.
         */
        void childControlSuc(String deviceId, int act);

        void getAccessTokeSuc(UserInfo item);
        void getDeviceServiceMealSuc(DeviceServiceMealInfo item);

        void addDeviceMealOrderStart();
        void addDeviceMealOrderSuc(OrderInfo orderInfo);
        void addDeviceMealOrderFail();

        void deviceMealOrderWxPaySuc(WxPayInfo item);
        void deviceMealOrderWxPayFail();

        /**
         * The view that was tapped is passed back, so the implementation can update that exact
         * widget.
         */
        void sendCodeSuc(QMUIAlphaTextView tvSendCode);
    }

    /**
     * This interface declares no methods, so it places no requirements on a presenter.
     */
    interface Presenter {
    }
}

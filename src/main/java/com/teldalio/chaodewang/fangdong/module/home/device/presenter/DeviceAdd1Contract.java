/*
 * Declares the single callback through which a screen receives the agreement page info it asked
 * for.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;

public class DeviceAdd1Contract {
    public interface View {
        void getPageInfoSuc(AgreementInfo info);
    }

    interface Presenter {

    }

}

/*
 * Defines the callbacks a proxy-binding view receives, plus an empty package-private presenter
 * interface.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

public class BindProxyContract {

    interface Presenter {

    }

    public interface View {
        void bindProxyStart();

        void bindProxyFail();

        void bindProxySuc();
    }
}

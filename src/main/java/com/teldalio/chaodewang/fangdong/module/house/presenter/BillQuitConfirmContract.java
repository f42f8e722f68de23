/*
 * Callbacks for the quit confirmation request: start, success, failure; Presenter is an empty
 * marker.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

public class BillQuitConfirmContract {

    public interface View {
        void confirmQuitStart();
        void confirmQuitSuc();
        void confirmQuitFail();
    }

    interface Presenter {
    }
}

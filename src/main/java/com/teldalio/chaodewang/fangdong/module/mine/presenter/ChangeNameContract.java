/*
 * Defines the callbacks a name-change view receives; the success callback carries the new name as
 * a String.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

public class ChangeNameContract {

    interface Presenter {

    }

    public interface View {
        void updateStart();

        void updateFail();

        void updateSuc(String data);
    }
}

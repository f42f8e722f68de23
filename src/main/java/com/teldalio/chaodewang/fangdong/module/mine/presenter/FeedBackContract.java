/*
 * Defines the three callbacks a feedback-submission view receives.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

public class FeedBackContract {

    interface Presenter {

    }

    public interface View {
        void submitStart();

        void submitSuc();

        void submitFail();
    }
}

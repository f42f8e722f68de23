/*
 * Declares the callbacks a notice-detail screen implements for loading one notice and deleting it,
 * each with start, success and failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;

public class NoticeDetailContract {

    interface Presenter {

    }

    public interface View {
        void getNoticeDetailStart();

        void getNoticeDetailSuc(NoticeInfo data);

        void getNoticeDetailFail();

        void deleteStart();

        void deleteSuc();

        void deleteFail();
    }
}

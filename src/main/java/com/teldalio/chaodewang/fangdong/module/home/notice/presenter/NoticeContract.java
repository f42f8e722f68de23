/*
 * Declares the callbacks a notice screen implements to follow four requests: the QiNiu config, a
 * page of notices, clearing notices and adding one. Each request has start, success and failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;

import java.util.List;

public class NoticeContract {
    interface Presenter {

    }

    public interface View {
        void getQiNiuConfigStart();

        /**
         * requestCode and imgPath are the values passed to getQiNiuConfig, handed back unchanged.
         */
        void getQiNiuConfigSuc(QNYInfo data, int requestCode, String imgPath);

        void getQiNiuConfigFail();

        void getNoticeListStart();

        void getNoticeListSuc(int pageIndex, List<NoticeInfo> list);

        void getNoticeListFail();

        void cleanStart();

        void cleanSuc();

        void cleanFail();

        void addStart();

        void addSuc();

        void addFail();
    }
}
